/*
 * Shows the winning screen of a puzzle whose save defaults to a 4x4 grid. On each resume it reads
 * the finished game from the "gameSave44" preferences, updates the best (lowest) move count and
 * shows the picture, the moves and the best score. The two button handlers reset those preferences
 * to a fresh-game state, keeping only the size, the best score and the empty-cell offset, then
 * open the next screen and close this one. Menu music starts in onResume and stops in onPause,
 * while the click sound made in onCreate is released in onDestroy.
 */
package com.torrirel.imagepuzzle44;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

public class YouWin extends Activity{
    int pic =0;
    MediaPlayer mediaSound_move;
    /**
     * Copies of the saved values; onResume fills them, and the button handlers write dimension,
     * highScore and empty_cell_location back.
     */
    int dimension,imageID,highScore,moves,empty_cell_location;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mediaSound_move = MediaPlayer.create(this, R.raw.hit);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.you_win44);
        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (OptionActivity.is_music_on) {
            Music.play(this, R.raw.menu);
        }

        SharedPreferences sharedPreferences = getSharedPreferences("gameSave44", MODE_PRIVATE);
        dimension = sharedPreferences.getInt("dimension", 4);
        // These defaults apply whenever the keys are missing, for example after a button handler
        // has cleared the preferences.
        imageID = sharedPreferences.getInt("imageID", R.drawable.impuzzle44_0);
        moves = sharedPreferences.getInt("moves", 0);
        highScore = sharedPreferences.getInt("highScore", 0);
        empty_cell_location = sharedPreferences.getInt("saveEmpty_cell_location", 1);

        // highScore record only when player win
        if (highScore > moves && moves >= 30) {
            // Lower is better, and a run under 30 moves never counts. Example: stored 50 and 40
            // moves gives 40; stored 0 (no record yet) and 45 moves gives 45; 20 moves leaves the
            // stored value as it is.
            highScore = moves;
        } else if (highScore == 0 && moves >= 30){
            highScore = moves;
        }
        // Stored at once, so a record also survives leaving this screen by Back.
        sharedPreferences.edit().putInt("highScore", highScore).apply();

        ImageView imageView = findViewById(R.id.you_win_image);
        TextView movesText = findViewById(R.id.you_win_text);
        TextView highScoreText = findViewById(R.id.highScore_text);

        // imageID is used directly as a drawable resource id.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageID);
        imageView.setImageBitmap(bitmap);

        movesText.setText("Move: "+moves);
        highScoreText.setText(""+highScore);

        pic = imageID ;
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

    public void onBtnClick(View view){
        SharedPreferences sharedPreferences = getSharedPreferences("gameSave44", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() drops imageID and moves, so the next reader of "gameSave44" gets their defaults;
        // dimension, highScore and the empty-cell offset are written back in the same edit.
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();
        Intent intent = new Intent(this,ImageSelection.class);
        startActivity(intent);
        finish();
        if (OptionActivity.is_sound_on) {
            mediaSound_move.start();
        }
    }
    public void onBtnClick_3(View view) {
        SharedPreferences sharedPreferences = getSharedPreferences("gameSave44", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();
        if (OptionActivity.is_sound_on) {
            mediaSound_move.start();
        }
        // Same reset as onBtnClick, but the sound plays before the options screen is opened.
        startActivity(new Intent(this, OptionActivity.class));
        finish();
    }
}
