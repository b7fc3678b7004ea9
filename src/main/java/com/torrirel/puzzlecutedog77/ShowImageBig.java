/*
 * Shows one picture as the background of a full-screen image button, chosen by the integer extra
 * "picNumbers". The button fills the display height at a 1.68 width-to-height ratio, or the full
 * width when that ratio would not fit. onCreate reads the music and sound switches from the
 * "MUSIC_GAME" preferences, prepares a click sound, maps the picture number to a drawable and lays
 * the button out from the display size. Tapping the button closes the screen and plays the click
 * sound when sound is on. Background music is started in onResume and stopped in onPause through
 * Music, and the click player is handed to Music.release in onDestroy.
 */
package com.torrirel.puzzlecutedog77;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrirel.puzzlecutedog.Music;
import com.torrirel.puzzlecutedog.R;

public class ShowImageBig extends Activity {

	/**
	 * Parameters of the image button, fetched in onCreate and edited in place for size, centering
	 * and side margins.
	 */
	RelativeLayout.LayoutParams layoutparams;
	/**
	 * Display size in pixels, read once in onCreate; these values set the button's width, height
	 * and margins.
	 */
	private int screenWidth;
	private int screenHeight;

	SharedPreferences preferences;
	/**
	 * Both flags start false but are overwritten in onCreate from preferences, where a missing key
	 * counts as true.
	 */
	boolean is_music_on = false;
	boolean is_sound_on = false;
	/**
	 * Click sound built from R.raw.fire; it is started on tap and passed to Music.release in
	 * onDestroy.
	 */
	MediaPlayer mediaSound_move;
	/**
	 * Picture number from the launching intent, 0 when the extra is absent; values 0 to 90 select
	 * a drawable.
	 */
	int pic = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image_big77);
		// music pref
		preferences = getSharedPreferences("MUSIC_GAME", MODE_PRIVATE);
		// The private "MUSIC_GAME" file is read once here, so a switch changed while this screen
		// is open takes effect only on the next launch.
		is_music_on = preferences.getBoolean("is_music_on", true);
		is_sound_on = preferences.getBoolean("is_sound_on", true);

		// MediaPlayer.create returns a prepared player, so start() can be called directly in the
		// click handler.
		mediaSound_move = MediaPlayer.create(this, R.raw.fire);

		Intent intent = getIntent();
		// The key must match the one the caller put in the intent; a missing extra yields 0, which
		// shows pic0.
		pic = intent.getIntExtra("picNumbers", 0);

		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		// getSize fills size with the display dimensions in pixels, so width and height follow the
		// current orientation.
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;

		ImageButton iv = this.findViewById(R.id.btn_showimagesmall);
		// Each case N sets the background to drawable picN, and the assignment to pic keeps the
		// same value.
		switch (pic) {
		case 0:
			pic = 0;
			iv.setBackgroundResource(R.drawable.pic0);
			break;
		case 1:
			pic = 1;
			iv.setBackgroundResource(R.drawable.pic1);
			break;
		case 2:
			pic = 2;
			iv.setBackgroundResource(R.drawable.pic2);
			break;
		case 3:
			pic = 3;
			iv.setBackgroundResource(R.drawable.pic3);
			break;
		case 4:
			pic = 4;
			iv.setBackgroundResource(R.drawable.pic4);
			break;
		case 5:
			pic = 5;
			iv.setBackgroundResource(R.drawable.pic5);
			break;
		case 6:
			pic = 6;
			iv.setBackgroundResource(R.drawable.pic6);
			break;
		case 7:
			pic = 7;
			iv.setBackgroundResource(R.drawable.pic7);
			break;
		case 8:
			pic = 8;
			iv.setBackgroundResource(R.drawable.pic8);
			break;
		case 9:
			pic = 9;
			iv.setBackgroundResource(R.drawable.pic9);
			break;
		case 10:
			pic = 10;
			iv.setBackgroundResource(R.drawable.pic10);
			break;
		case 11:
			pic = 11;
			iv.setBackgroundResource(R.drawable.pic11);
			break;
		case 12:
			pic = 12;
			iv.setBackgroundResource(R.drawable.pic12);
			break;
		case 13:
			pic = 13;
			iv.setBackgroundResource(R.drawable.pic13);
			break;
		case 14:
			pic = 14;
			iv.setBackgroundResource(R.drawable.pic14);
			break;
		case 15:
			pic = 15;
			iv.setBackgroundResource(R.drawable.pic15);
			break;
		case 16:
			pic = 16;
			iv.setBackgroundResource(R.drawable.pic16);
			break;
		case 17:
			pic = 17;
			iv.setBackgroundResource(R.drawable.pic17);
			break;
		case 18:
			pic = 18;
			iv.setBackgroundResource(R.drawable.pic18);
			break;
		case 19:
			pic = 19;
			iv.setBackgroundResource(R.drawable.pic19);
			break;
		case 20:
			pic = 20;
			iv.setBackgroundResource(R.drawable.pic20);
			break;
		case 21:
			pic = 21;
			iv.setBackgroundResource(R.drawable.pic21);
			break;
		case 22:
			pic = 22;
			iv.setBackgroundResource(R.drawable.pic22);
			break;
		case 23:
			pic = 23;
			iv.setBackgroundResource(R.drawable.pic23);
			break;
		case 24:
			pic = 24;
			iv.setBackgroundResource(R.drawable.pic24);
			break;
		case 25:
			pic = 25;
			iv.setBackgroundResource(R.drawable.pic25);
			break;
		case 26:
			pic = 26;
			iv.setBackgroundResource(R.drawable.pic26);
			break;
		case 27:
			pic = 27;
			iv.setBackgroundResource(R.drawable.pic27);
			break;
		case 28:
			pic = 28;
			iv.setBackgroundResource(R.drawable.pic28);
			break;
		case 29:
			pic = 29;
			iv.setBackgroundResource(R.drawable.pic29);
			break;
		case 30:
			pic = 30;
			iv.setBackgroundResource(R.drawable.pic30);
			break;
		case 31:
			pic = 31;
			iv.setBackgroundResource(R.drawable.pic31);
			break;
		case 32:
			pic = 32;
			iv.setBackgroundResource(R.drawable.pic32);
			break;
		case 33:
			pic = 33;
			iv.setBackgroundResource(R.drawable.pic33);
			break;
		case 34:
			pic = 34;
			iv.setBackgroundResource(R.drawable.pic34);
			break;
		case 35:
			pic = 35;
			iv.setBackgroundResource(R.drawable.pic35);
			break;
		case 36:
			pic = 36;
			iv.setBackgroundResource(R.drawable.pic36);
			break;
		case 37:
			pic = 37;
			iv.setBackgroundResource(R.drawable.pic37);
			break;
		case 38:
			pic = 38;
			iv.setBackgroundResource(R.drawable.pic38);
			break;
		case 39:
			pic = 39;
			iv.setBackgroundResource(R.drawable.pic39);
			break;
		case 40:
			pic = 40;
			iv.setBackgroundResource(R.drawable.pic40);
			break;
		case 41:
			pic = 41;
			iv.setBackgroundResource(R.drawable.pic41);
			break;
		case 42:
			pic = 42;
			iv.setBackgroundResource(R.drawable.pic42);
			break;
		case 43:
			pic = 43;
			iv.setBackgroundResource(R.drawable.pic43);
			break;
		case 44:
			pic = 44;
			iv.setBackgroundResource(R.drawable.pic44);
			break;
		case 45:
			pic = 45;
			iv.setBackgroundResource(R.drawable.pic45);
			break;
		case 46:
			pic = 46;
			iv.setBackgroundResource(R.drawable.pic46);
			break;
		case 47:
			pic = 47;
			iv.setBackgroundResource(R.drawable.pic47);
			break;
		case 48:
			pic = 48;
			iv.setBackgroundResource(R.drawable.pic48);
			break;
		case 49:
			pic = 49;
			iv.setBackgroundResource(R.drawable.pic49);
			break;
		case 50:
			pic = 50;
			iv.setBackgroundResource(R.drawable.pic50);
			break;
		case 51:
			pic = 51;
			iv.setBackgroundResource(R.drawable.pic51);
			break;
		case 52:
			pic = 52;
			iv.setBackgroundResource(R.drawable.pic52);
			break;
		case 53:
			pic = 53;
			iv.setBackgroundResource(R.drawable.pic53);
			break;
		case 54:
			pic = 54;
			iv.setBackgroundResource(R.drawable.pic54);
			break;
		case 55:
			pic = 55;
			iv.setBackgroundResource(R.drawable.pic55);
			break;
		case 56:
			pic = 56;
			iv.setBackgroundResource(R.drawable.pic56);
			break;
		case 57:
			pic = 57;
			iv.setBackgroundResource(R.drawable.pic57);
			break;
		case 58:
			pic = 58;
			iv.setBackgroundResource(R.drawable.pic58);
			break;
		case 59:
			pic = 59;
			iv.setBackgroundResource(R.drawable.pic59);
			break;
		case 60:
			pic = 60;
			iv.setBackgroundResource(R.drawable.pic60);
			break;
		case 61:
			pic = 61;
			iv.setBackgroundResource(R.drawable.pic61);
			break;
		case 62:
			pic = 62;
			iv.setBackgroundResource(R.drawable.pic62);
			break;
		case 63:
			pic = 63;
			iv.setBackgroundResource(R.drawable.pic63);
			break;
		case 64:
			pic = 64;
			iv.setBackgroundResource(R.drawable.pic64);
			break;
		case 65:
			pic = 65;
			iv.setBackgroundResource(R.drawable.pic65);
			break;
		case 66:
			pic = 66;
			iv.setBackgroundResource(R.drawable.pic66);
			break;
		case 67:
			pic = 67;
			iv.setBackgroundResource(R.drawable.pic67);
			break;
		case 68:
			pic = 68;
			iv.setBackgroundResource(R.drawable.pic68);
			break;
		case 69:
			pic = 69;
			iv.setBackgroundResource(R.drawable.pic69);
			break;
		case 70:
			pic = 70;
			iv.setBackgroundResource(R.drawable.pic70);
			break;
		case 71:
			pic = 71;
			iv.setBackgroundResource(R.drawable.pic71);
			break;
		case 72:
			pic = 72;
			iv.setBackgroundResource(R.drawable.pic72);
			break;
		case 73:
			pic = 73;
			iv.setBackgroundResource(R.drawable.pic73);
			break;
		case 74:
			pic = 74;
			iv.setBackgroundResource(R.drawable.pic74);
			break;
		case 75:
			pic = 75;
			iv.setBackgroundResource(R.drawable.pic75);
			break;
		case 76:
			pic = 76;
			iv.setBackgroundResource(R.drawable.pic76);
			break;
		case 77:
			pic = 77;
			iv.setBackgroundResource(R.drawable.pic77);
			break;
		case 78:
			pic = 78;
			iv.setBackgroundResource(R.drawable.pic78);
			break;
		case 79:
			pic = 79;
			iv.setBackgroundResource(R.drawable.pic79);
			break;
		case 80:
			pic = 80;
			iv.setBackgroundResource(R.drawable.pic80);
			break;
		case 81:
			pic = 81;
			iv.setBackgroundResource(R.drawable.pic81);
			break;	
		case 82:
			pic = 82;
			iv.setBackgroundResource(R.drawable.pic82);
			break;
		case 83:
			pic = 83;
			iv.setBackgroundResource(R.drawable.pic83);
			break;
		case 84:
			pic = 84;
			iv.setBackgroundResource(R.drawable.pic84);
			break;
		case 85:
			pic = 85;
			iv.setBackgroundResource(R.drawable.pic85);
			break;
		case 86:
			pic = 86;
			iv.setBackgroundResource(R.drawable.pic86);
			break;
		case 87:
			pic = 87;
			iv.setBackgroundResource(R.drawable.pic87);
			break;
		case 88:
			pic = 88;
			iv.setBackgroundResource(R.drawable.pic88);
			break;
		case 89:
			pic = 89;
			iv.setBackgroundResource(R.drawable.pic89);
			break;
		case 90:
			pic = 90;
			iv.setBackgroundResource(R.drawable.pic90);
			break;
		// No drawable is set here, so a number outside 0 to 90 leaves whatever background the
		// layout gives the button.
		default:
			break;
		}

		// The cast assumes the button's parent in the layout is a RelativeLayout; otherwise it
		// throws ClassCastException.
		layoutparams = (RelativeLayout.LayoutParams) iv.getLayoutParams();

		// Height always equals the display height; only the width is adjusted to keep the ratio.
		layoutparams.height = screenHeight;
		// side margin that centers the image at a 1.68 aspect ratio
		int margin = 0;
		// Checks whether a 1.68:1 box at full height fits across. Example: 1920 by 1080 gives 1814
		// <= 1920, so the width is 1814 and each margin is (1920 - 1814) / 2 = 53. A portrait 1080
		// by 1920 gives 3225 > 1080, so the width is 1080, the margin stays 0 and the box is
		// taller than the ratio.
		if ((int) (screenHeight * 1.68) <= screenWidth) {
			margin = screenWidth - (int) (screenHeight * 1.68);
			// Integer division: with an odd difference, one pixel is not covered by the two
			// margins.
			margin = margin / 2;
			layoutparams.width = (int) (screenHeight * 1.68);
		} else {
			layoutparams.width = screenWidth;
		}
		// The same params object is edited below. Because this still runs in onCreate, before the
		// first layout pass, the rules and margins added afterwards are applied as well.
		iv.setLayoutParams(layoutparams);

		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		// Centering in both directions keeps the box in the middle of the parent when it is
		// narrower than the screen.
		layoutparams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				RelativeLayout.TRUE);

		// Left and right margins are equal, so the box stays centered; top and bottom margins stay
		// 0.
		layoutparams.setMargins(margin, 0, margin, 0);

		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish only asks for the activity to close, so the sound start below still runs
				// in this same click.
				finish();
				// The sound plays only when the sound switch read in onCreate is on.
				if (is_sound_on) {
					mediaSound_move.start();
				}
			}
		});		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music starts each time the screen comes to the front, but only if the music switch was
		// on in onCreate; onPause calls stop again, so the two calls stay paired.
		if (is_music_on) {
			Music.play(this, R.raw.menu);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music.stop is called whether or not music was started in onResume.
		Music.stop(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The click player created in onCreate goes to Music.release only at destruction, after
		// the tap that closed the screen has started it.
		Music.release(mediaSound_move);
	};
}
