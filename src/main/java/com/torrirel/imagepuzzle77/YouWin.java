/*
 * Shows the finished-game screen backed by the gameSave77 preferences. On each resume it reads the
 * last game from them, updates and stores the best move count, and displays the solved image with
 * both counts. Its two buttons reset those preferences, keeping only size, best score and
 * empty-cell setting, then open image selection or options.
 */
package com.torrirel.imagepuzzle77;

import android.app.Activity;
import android.content.Context;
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

public class YouWin extends Activity {

    /**
     * Filled from preferences in onResume; the buttons write dimension, highScore and
     * empty_cell_location back.
     */
    int imageID, moves, dimension, empty_cell_location, highScore;
    int pic = 0;
    MediaPlayer mediaSound_move;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once here and released in onDestroy; both buttons play it when sound is on.
        mediaSound_move = MediaPlayer.create(this, R.raw.hit);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.you_win77);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (OptionActivity.is_music_on)
            Music.play(this, R.raw.menu);

        SharedPreferences gameSetting = getSharedPreferences("gameSave77", Context.MODE_PRIVATE);
        dimension = gameSetting.getInt("dimension", 7);
        imageID = gameSetting.getInt("imageID", R.drawable.impuzzle77_0);
        moves = gameSetting.getInt("moves", 0);
        highScore = gameSetting.getInt("highScore", 0);
        empty_cell_location = gameSetting.getInt("saveEmpty_cell_location", 1);

        // Lower is better, and only games of 30 or more moves count: a stored 120 with 95 moves
        // becomes 95, 20 moves leaves 120, and an unset record (0) takes the first count of 30 or
        // more.
        if(highScore > moves && moves >= 30) {
            highScore = moves;
        }else if(highScore == 0 && moves >= 30){
            highScore = moves;
        }
        // Stored at once, so a record also survives leaving this screen by Back.
        gameSetting.edit().putInt("highScore", highScore).apply();

        ImageView imgView = findViewById(R.id.you_win_image);
        TextView movesText = findViewById(R.id.you_win_text);
        TextView highScoreText = findViewById(R.id.highScore_text);

        imgView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), imageID));
        movesText.setText("Move: " + moves);
        // Shows 0 until a qualifying game has been recorded.
        highScoreText.setText("" + highScore);

        pic = imageID;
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

    public void onBtnClick(View view) {
        SharedPreferences gameSetting = getSharedPreferences("gameSave77", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = gameSetting.edit();
        // clear() drops moves, imageID and every other key, so they read back as their defaults
        // afterwards; only the three values below carry over.
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();

        Intent intent = new Intent(this, ImageSelection.class);
        startActivity(intent);
        finish();

        if (OptionActivity.is_sound_on)
            mediaSound_move.start();
    }

    public void onBtnClick_3(View view) {
        SharedPreferences gameSetting = getSharedPreferences("gameSave77", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = gameSetting.edit();
        // Same reset as onBtnClick, but the click sound starts before leaving for the options
        // screen.
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();
        if (OptionActivity.is_sound_on)
            mediaSound_move.start();
        Intent intent = new Intent(this, OptionActivity.class);
        startActivity(intent);
        finish();

    }

}
