package com.torrirel.imagepuzzle55;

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
 * Win screen for the puzzle saved under "gameSave55". It shows the finished image, the move count
 * and the best score, and resets the save when the player leaves through a button.
 */
public class YouWin extends Activity {

    //variables
    int dimension, imageID, moves, highScore, empty_cell_location;

    // variable for sound button click
    MediaPlayer mediaSound_move;

    // onCreate - called when the activity is created
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize the sound button click
        mediaSound_move = MediaPlayer.create(this, R.raw.hit);

        //hide status bar and heading
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This and the window feature request above must run before setContentView, because window
        // features can't be requested once content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //set layout
        setContentView(R.layout.you_win55);

        // Load Admob banner
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    // when the activity comes to the foreground
    public void onResume() {
        super.onResume();

        // check if the music option is set true
        if (OptionActivity.is_music_on) {
            Music.play(this, R.raw.menu);
        }

        //retrieve data from shared preferences
        SharedPreferences prefs = getSharedPreferences("gameSave55", MODE_PRIVATE);
        dimension = prefs.getInt("dimension", 5);
        imageID = prefs.getInt("imageID", R.drawable.impuzzle55_0);
        moves = prefs.getInt("moves", 0);
        // highScore holds the fewest moves, and 0 means none is recorded yet. A run replaces it
        // only when it took at least 30 moves: 45 moves beats a stored 60, but 20 moves is never
        // recorded.
        highScore = prefs.getInt("highScore", 0);
        // Read only so the button handlers can write it back unchanged.
        empty_cell_location = prefs.getInt("saveEmpty_cell_location", 1);

        // calculate the HighScore
        if(highScore > moves && moves >= 30) highScore = moves;
        else if (highScore == 0 && moves >= 30) highScore = moves;
        // Stored at once, so a record also survives leaving this screen by Back.
        prefs.edit().putInt("highScore", highScore).apply();

        // get the imageview, game winning text and highScore
        ImageView iv = findViewById(R.id.you_win_image);
        TextView youWinText = findViewById(R.id.you_win_text);
        TextView highScoreText = findViewById(R.id.highScore_text);

        // set the imageView and youWinText to show the full image and number of moves took user to win the game
        iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), imageID));
        youWinText.setText("Move: " + moves);

        // set highScoreText on screen
        String str = "" + highScore;
        // Shows "0" when no score has been recorded.
        highScoreText.setText(str);
    }

    public void onPause() {
        super.onPause();
        Music.stop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Music.release(mediaSound_move);
    }

    // button click: reset the saved game and go to image selection
    public void onBtnClick(View v){

        // clear and set the sharedPreferences
        SharedPreferences prefs = getSharedPreferences("gameSave55", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Clearing drops moves, imageID and any saved board, so only the three values below
        // survive. This is also the only place the high score worked out in onResume gets stored.
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();

        startActivity(new Intent(this, ImageSelection.class));
        finish();

        // if the button sound option is true we play the sound
        if (OptionActivity.is_sound_on) {
            mediaSound_move.start();
        }
    }

    // button click: reset the saved game and go to the options menu
    public void onBtnClick_3(View v){

        // clear and set the sharedPreferences
        SharedPreferences prefs = getSharedPreferences("gameSave55", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();

        // we play the sound if its true
        if (OptionActivity.is_sound_on) {
            mediaSound_move.start();
        }

        startActivity(new Intent(this, OptionActivity.class));
        finish();

    }
}
