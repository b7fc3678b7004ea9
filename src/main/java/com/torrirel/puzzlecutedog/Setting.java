/*
 * Builds a portrait, full-screen settings page in code, with toggles for music and sound effects
 * and a home button, and stores both flags in the "MUSIC_GAME" preferences under "is_music_on" and
 * "is_sound_on". onCreate reads the flags, sizes and places the views from screen metrics, and
 * slides the logo, title and home button into place. onClick dispatches on the numeric view ids
 * set in onCreate, so an id and its case must change together. Each toggle flips the in-memory
 * flag, its icon and the stored value together. The menu track is started on resume when music is
 * on and stopped on pause.
 */
package com.torrirel.puzzlecutedog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Setting extends Activity implements View.OnClickListener {

	private ImageView bg_screen;
	private ImageButton home;
	private ImageButton music_on_off;
	private ImageButton sound_on_off;
	private ImageView logo_image;
	private ImageView title_image;

	RelativeLayout layout;
	RelativeLayout.LayoutParams bg_screen_lp;
	RelativeLayout.LayoutParams home_lp;
	RelativeLayout.LayoutParams logo_lp;
	RelativeLayout.LayoutParams music_lp;
	RelativeLayout.LayoutParams sound_lp;
	RelativeLayout.LayoutParams title_lp;

	/**
	 * Opened in onCreate and reused by both toggle handlers; ShowImageBig reads the same file and
	 * keys.
	 */
	SharedPreferences preferences;

	Display display;
	Point size = new Point();

	/**
	 * HEIGHT, taken from Display.getSize, gives the start offsets of the slide-in animations.
	 */
	int WIDTH, HEIGHT;

	/**
	 * Both flags are loaded from preferences in onCreate, with true as the default when no value
	 * is stored yet.
	 */
	boolean is_music_on = false;
	boolean is_sound_on = false;
	
	MediaPlayer mediaSound_click;
	MediaPlayer mediaSound_move;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both players are created once here and released together in onDestroy.
		mediaSound_click = MediaPlayer.create(Setting.this, R.raw.click);
		mediaSound_move = MediaPlayer.create(Setting.this, R.raw.hit);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		display = getWindowManager().getDefaultDisplay();
		display.getSize(size);
		Log.i("qw", Integer.toString(size.x));
		Log.i("qw", Integer.toString(size.y));
	
		// Window feature requests must come before setContentView, which is called at the end of
		// this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Log.i("", "1");
		Log.i("", "1");

		WIDTH = size.x;
		HEIGHT = size.y;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screen_height = dm.heightPixels;
		int screen_width = dm.widthPixels;

		preferences = getSharedPreferences("MUSIC_GAME", MODE_PRIVATE);
		is_music_on = preferences.getBoolean("is_music_on", true);
		is_sound_on = preferences.getBoolean("is_sound_on",true);

		layout = new RelativeLayout(this);

		home = new ImageButton(this);
		home.setImageResource(R.drawable.home);
		// Id 3 is the case onClick routes to onHomeButtonClicked.
		home.setId(3);
		home.setBackground(null);

		logo_image = new ImageView(this);
		logo_image.setImageResource(R.drawable.currentlogo);
		logo_image.setBackground(null);
		logo_image.setId(4);

		title_image = new ImageView(this);
		title_image.setImageResource(R.drawable.logo_setting);
		title_image.setBackground(null);
		title_image.setId(6);

		bg_screen = new ImageView(this);
		bg_screen.setImageResource(R.drawable.alerticon);
		bg_screen.setScaleY(screen_height);
		bg_screen.setScaleX(screen_width);
		bg_screen.setBackground(null);
		bg_screen.setId(0);

		music_on_off = new ImageButton(this);
		// The icon mirrors the stored flag, so the page opens showing the current state.
		if (is_music_on) {
			music_on_off.setImageResource(R.drawable.music_on_symbol);
			Log.i("", "music is on");
		} else {
			music_on_off.setImageResource(R.drawable.music_off_symbol);
		}
		// Id 21 is matched in onClick and is also the anchor of sound_lp's BELOW rule.
		music_on_off.setId(21);
		music_on_off.setBackground(null);

		sound_on_off = new ImageButton(this);
		if (is_sound_on) {
			sound_on_off.setImageResource(R.drawable.volume_on_symbol);
			Log.i("", "sound is on");
		} else {
			sound_on_off.setImageResource(R.drawable.volume_off_symbol);
		}
		// Id 16 is matched in onClick and is also the anchor of home_lp's BELOW rule.
		sound_on_off.setId(16);
		sound_on_off.setBackground(null);

		// bg screen display
		bg_screen_lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bg_screen_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		bg_screen_lp.setMargins(0, 0, 0, 0);
		Log.i("", "this is wow!!");
		// music button display
		music_lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		music_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		music_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		// The top margin scales with screen width; for example, a 1080-pixel-wide screen gives 36
		// pixels.
		int marginTop = dm.widthPixels / 30;
		music_lp.setMargins(0, marginTop, 50, 0);
		Log.i("", "this is wow!!");

		sound_lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		sound_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		sound_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		sound_lp.addRule(RelativeLayout.BELOW, music_on_off.getId());
		// Fixed extra offsets stack the buttons: with marginTop 36, sound sits 186 pixels from the
		// top and home sits 336, all 50 pixels from the right edge.
		sound_lp.setMargins(0, marginTop + 150, 50, 0);
		Log.i("", "this is wow!!");
		home_lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		home_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		home_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		home_lp.addRule(RelativeLayout.BELOW, sound_on_off.getId());
		home_lp.setMargins(5, marginTop + 300, 50, 10);
		// logo images
		int w_n_h = screen_width / 32;
		title_lp = new RelativeLayout.LayoutParams(w_n_h * 14, w_n_h * 7);
		title_lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		title_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		title_lp.setMargins(50, 10, 2, 0);

		logo_lp = new RelativeLayout.LayoutParams(w_n_h * 14, w_n_h * 14);
		logo_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		logo_lp.addRule(RelativeLayout.BELOW, title_image.getId());
		// The logo's top margin is the title height plus 10 (241 at that width), which keeps it
		// clear of the title.
		logo_lp.setMargins(50, w_n_h * 7 + 10, 2, 10);

		// The logo and title start half a screen height above their place and the home button a
		// third below, then slide in over 1.4 s, 1.6 s and 0.7 s respectively.
		moveViewToScreenCenter(logo_image, 0, HEIGHT * -1 / 2, 1400);
		moveViewToScreenCenter(title_image, 0, HEIGHT * -1 / 2, 1600);
		moveViewToScreenCenter(home, 0, HEIGHT / 3, 700);
		
		home.setOnClickListener(this);
		music_on_off.setOnClickListener(this);
		sound_on_off.setOnClickListener(this);

		// Views are drawn in the order they are added, so bg_screen is drawn first, beneath the
		// others.
		layout.addView(bg_screen, bg_screen_lp);
		layout.addView(home, home_lp);
		layout.addView(logo_image, logo_lp);
		layout.addView(title_image, title_lp);
		layout.addView(music_on_off, music_lp);
		layout.addView(sound_on_off, sound_lp);

		setContentView(layout);

	}

	// set animation

	private void moveViewToScreenCenter(View view, int x, int y, int time) {
		// Animates from offset (x, y) back to zero, so the view starts displaced and ends at its
		// laid-out position; fill-after keeps that end state once the animation is done.
		TranslateAnimation animation = new TranslateAnimation(x, 0, y, 0);
		animation.setDuration(time);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 21:
			onMusicButtonClicked();
			break;
		case 16:
			onVolumeButtonClicked();
			break;
		case 3:
			onHomeButtonClicked();
			break;
		}
	}

	private void onMusicButtonClicked() {
		// The flag, icon and stored value switch together; music stops or the menu track starts
		// right away, and apply writes the preference asynchronously.
		SharedPreferences.Editor editor = preferences.edit();
		if (is_music_on) {
			editor.putBoolean("is_music_on", false);
			is_music_on = false;
			music_on_off
					.setImageResource(R.drawable.music_off_symbol);
		
			Music.stop(this);
		} else {
			editor.putBoolean("is_music_on", true);
			music_on_off.setImageResource(R.drawable.music_on_symbol);
			is_music_on = true;
			Music.play(this, R.raw.menu);
		}
		editor.apply();

	}

	private void onVolumeButtonClicked() {
		// Flips the sound flag, its icon and its stored value; the click sound plays whichever way
		// the flag is switched.
		SharedPreferences.Editor editor = preferences.edit();
		if (is_sound_on) {
			editor.putBoolean("is_sound_on", false);
			is_sound_on = false;
			sound_on_off.setImageResource(R.drawable.volume_off_symbol);
			mediaSound_click.start();

		} else {
			editor.putBoolean("is_sound_on", true);
			sound_on_off.setImageResource(R.drawable.volume_on_symbol);
			is_sound_on = true;

			mediaSound_click.start();
		}
		editor.apply();

	}

	private void onHomeButtonClicked() {

		// Starts OptionActivity without finishing this one; the move sound plays only when sound
		// effects are on.
		startActivity(new Intent(Setting.this, OptionActivity.class));
		if(is_sound_on)
			mediaSound_move.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume, which restarts the menu track only when music is on.
		Music.stop(Setting.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the two players created in onCreate; neither may be used after this.
		Music.release(mediaSound_click, mediaSound_move);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (is_music_on)
			Music.play(Setting.this, R.raw.menu);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
