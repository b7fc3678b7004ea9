/*
 * Reads the finished game's save file on every resume, updates the stored record, and shows the
 * image, the move count and the record. Its two buttons reset the save and then open either the
 * image chooser or the home screen. The constructor arguments set the save file, the fallback size
 * and image, and the chooser that Play again opens, so a subclass only passes its values. A short
 * hit sound is created in onCreate and freed in onDestroy through Music.release, while the looping
 * menu track follows onResume and onPause.
 */
package com.torrirel.imagepuzzle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torrirel.puzzlecutedog.Music;
import com.torrirel.puzzlecutedog.OptionActivity;
import com.torrirel.puzzlecutedog.R;

/**
 * Win screen of the 3x3 puzzle, backed by "gameSave"; imagepuzzle88 reuses it with its own save
 * file. It shows the finished image, the move count and the best (lowest) move count.
 */
public class YouWin extends Activity {
    private final String saveName;
    /**
     * These fallbacks are used only when the save file has no dimension or imageID.
     */
    private final int defaultDimension;
    private final int defaultImageID;
    private final Class<?> imageSelection;
    MediaPlayer mediaSound_move;
    /**
     * These are copies of the saved values, loaded in onResume and written back by resetSave. A
     * button therefore resets correctly only after onResume has filled them.
     */
    int dimension, imageID, highScore, moves, empty_cell_location;

    public YouWin() {
        // Defaults for the 3x3 puzzle: size 3, its first image, and the 3x3 chooser.
        this("gameSave", 3, R.drawable.impuzzle_0, ImageSelection.class);
    }

    protected YouWin(String saveName, int defaultDimension, int defaultImageID, Class<?> imageSelection) {
        this.saveName = saveName;
        this.defaultDimension = defaultDimension;
        this.defaultImageID = defaultImageID;
        this.imageSelection = imageSelection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaSound_move = MediaPlayer.create(this, R.raw.hit);
        // requestWindowFeature has to come before setContentView, because window features cannot
        // be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.you_win);
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (OptionActivity.is_music_on) {
            Music.play(this, R.raw.menu);
        }

        SharedPreferences prefs = getSharedPreferences(saveName, MODE_PRIVATE);
        dimension = prefs.getInt("dimension", defaultDimension);
        imageID = prefs.getInt("imageID", defaultImageID);
        moves = prefs.getInt("moves", 0);
        highScore = prefs.getInt("highScore", 0);
        // Falls back to 1 when the key is absent, and resetSave carries this value into the next
        // game.
        empty_cell_location = prefs.getInt("saveEmpty_cell_location", 1);

        // Only runs of 30 moves or more count; the fewest of them is the record.
        if (moves >= 30 && (highScore == 0 || highScore > moves)) {
            // For example, a record of 40 with 35 moves becomes 35, and a record of 30 with 45
            // moves stays 30. A record of 0 with 29 moves stays 0, because runs under 30 are
            // ignored.
            highScore = moves;
        }
        // Stored at once, so a record also survives leaving this screen by Back.
        prefs.edit().putInt("highScore", highScore).apply();

        ((ImageView) findViewById(R.id.you_win_image)).setImageBitmap(BitmapFactory.decodeResource(getResources(), imageID));
        ((TextView) findViewById(R.id.you_win_text)).setText("Move: " + moves);
        ((TextView) findViewById(R.id.highScore_text)).setText("" + highScore);
    }

    @Override
    public void onPause() {
        super.onPause();
        Music.stop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Music.release(mediaSound_move);
    }

    /** Keeps only the size, the record and the gap location, as a new game needs. */
    private void resetSave() {
        SharedPreferences.Editor editor = getSharedPreferences(saveName, MODE_PRIVATE).edit();
        // Editor.clear takes effect before the puts in the same apply. This drops the cells,
        // moves, image and newGame flag while the three values put back below survive.
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();
    }

    /**
     * Play again: resets the save, opens this size's image chooser and closes the win screen. The
     * hit sound starts after finish, which is fine because the player is released only in
     * onDestroy, and Music.release lets a playing sound end first.
     */
    public void onBtnClick(View view) {
        resetSave();
        startActivity(new Intent(this, imageSelection));
        finish();
        if (OptionActivity.is_sound_on) {
            mediaSound_move.start();
        }
    }

    /**
     * Home: the same reset, then the home screen instead of the chooser.
     */
    public void onBtnClick_3(View view) {
        resetSave();
        if (OptionActivity.is_sound_on) {
            mediaSound_move.start();
        }
        startActivity(new Intent(this, OptionActivity.class));
        finish();
    }
}
