/*
 * Shows the finished puzzle's picture, the move count and the best score from the "gameSave66"
 * preferences, together with a banner ad and menu music. onResume reloads the saved values each
 * time the screen comes to the front, updates the best score and writes it back at once. Both
 * buttons clear the save but keep the dimension, the best score and the empty cell location, play
 * a click sound if sound is on, and then open image selection or options and finish this screen.
 * onPause stops the music and onDestroy releases the click player.
 */
package com.torrirel.imagepuzzle66;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

	int dimension;

	int imageID;

	int moves;

	int highScore;

	int empty_cell_location;

	int pic = 0;

	MediaPlayer mediaSound_move;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mediaSound_move = MediaPlayer.create(this, R.raw.hit);
		// The title bar has to be removed before setContentView, or the window feature request
		// fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.you_win66);

		// Load banner ad
		AdView av = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		av.loadAd(adRequest);

	}

	@Override
	public void onResume() {
		super.onResume();

		if (OptionActivity.is_music_on) {
			Music.play(this, R.raw.menu);
		}

		SharedPreferences myPref = getSharedPreferences("gameSave66",
				MODE_PRIVATE);

		// If no game was saved, these defaults are used: dimension 6, the first puzzle picture,
		// zero moves, no best score and empty cell 1.
		dimension = myPref.getInt("dimension", 6);
		imageID = myPref.getInt("imageID", R.drawable.impuzzle66_0);
		moves = myPref.getInt("moves", 0);
		highScore = myPref.getInt("highScore", 0);

		empty_cell_location = myPref.getInt("saveEmpty_cell_location", 1);

		// The best score is the fewest moves, and only games of at least 30 moves count, with 0
		// meaning no score yet. With a best of 50 and 40 moves, the best becomes 40; with a best
		// of 0 and 35 moves, it becomes 35; with 20 moves, it stays unchanged.
		if (highScore > moves && moves >= 30) {
			highScore = moves;
		} else if (highScore == 0 && moves >= 30) {
			highScore = moves;
		}
		// Stored at once, so a record also survives leaving this screen by Back.
		myPref.edit().putInt("highScore", highScore).apply();

		ImageView imgView = findViewById(R.id.you_win_image);
		TextView movesText = findViewById(R.id.you_win_text);
		TextView highScoreText = findViewById(R.id.highScore_text);

		imgView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				imageID));

		movesText.setText("Move: " + moves);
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

	// Go back to image selection
	public void onBtnClick(View v) {

		SharedPreferences myPref = getSharedPreferences("gameSave66",
				MODE_PRIVATE);
		Editor editor = myPref.edit();

		// Clear the save game
		editor.clear();

		// Keep these settings
		editor.putInt("dimension", dimension);
		// The editor applies clear before any puts, so these values are kept after the wipe no
		// matter which call comes first.
		editor.putInt("highScore", highScore);
		editor.putInt("saveEmpty_cell_location", empty_cell_location);
		editor.apply();

		Intent intent = new Intent(this, ImageSelection.class);
		startActivity(intent);
		finish();

		if (OptionActivity.is_sound_on) {
			mediaSound_move.start();
		}
	}

	// Open options
	public void onBtnClick_3(View v) {

		SharedPreferences myPref = getSharedPreferences("gameSave66",
				MODE_PRIVATE);
		Editor editor = myPref.edit();

		// Clear the save game
		editor.clear();

		// Keep these settings
		editor.putInt("dimension", dimension);
		// Same reset as the image selection button, so leaving by either button keeps the same
		// settings.
		editor.putInt("highScore", highScore);
		editor.putInt("saveEmpty_cell_location", empty_cell_location);
		editor.apply();

		if (OptionActivity.is_sound_on) {
			mediaSound_move.start();
		}

		startActivity(new Intent(this, OptionActivity.class));
		finish();
	}

}
