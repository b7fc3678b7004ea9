/*
 * Shows one picture full-screen, picked by the integer extra "picNumbers", sized to the screen
 * height and kept at a 1.68 width/height ratio when that fits, and closes when the picture is
 * tapped. onCreate reads the music and sound flags from the "MUSIC_GAME" preferences. onResume and
 * the tap handler consult those stored flags, so they are not re-read while this instance lives.
 * Background music is started in onResume when enabled and stopped in onPause, which ties it to
 * the foreground period. The tap sound player made in onCreate is handed to Music.release in
 * onDestroy, so each instance owns one player.
 */
package com.torrirel.puzzlecutedog88;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrirel.puzzlecutedog.Music;
import com.torrirel.puzzlecutedog.R;

public class ShowImageBig extends Activity {
	/**
	 * Created once in onCreate, started by the tap handler and released in onDestroy; it is not
	 * recreated between those calls.
	 */
	MediaPlayer mediaSound_move;
	/**
	 * Both flags stay false only until onCreate overwrites them from preferences.
	 */
	boolean is_music_on = false;
	boolean is_sound_on = false;
	SharedPreferences preferences;
	private int screenHeight;
	private int screenWidth;
	/**
	 * Index of the picture to show, taken from the intent; the switch below reassigns the value it
	 * already holds, so it never changes after onCreate reads it.
	 */
	int pic = 0;
	/**
	 * Kept as a field, but only onCreate reads or writes it.
	 */
	RelativeLayout.LayoutParams layoutparams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image_big88);
		preferences = getSharedPreferences("MUSIC_GAME", Context.MODE_PRIVATE);
		// A missing key yields true, so with no stored choice both music and tap sound are on.
		is_music_on = preferences.getBoolean("is_music_on", true);
		is_sound_on = preferences.getBoolean("is_sound_on", true);
		mediaSound_move = MediaPlayer.create(ShowImageBig.this, R.raw.fire);
		Intent intent = this.getIntent();
		// With no extra the default 0 applies, and picture 0 is shown.
		pic = intent.getIntExtra("picNumbers", 0);
		// Display.getSize fills the Point with the display width and height in pixels; the sizing
		// below depends only on these two values.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		final ImageButton imageBig = findViewById(R.id.btn_showimagesmall);

		// Each value from 0 to 90 maps to the drawable with the same number. Any other value
		// matches no case, so this method sets no background and the button keeps whatever
		// background it already has.
		switch (pic) {
		case 0:
			pic = 0;
			imageBig.setBackgroundResource(R.drawable.pic0);
			break;
		case 1:
			pic = 1;
			imageBig.setBackgroundResource(R.drawable.pic1);
			break;
		case 2:
			pic = 2;
			imageBig.setBackgroundResource(R.drawable.pic2);
			break;
		case 3:
			pic = 3;
			imageBig.setBackgroundResource(R.drawable.pic3);
			break;
		case 4:
			pic = 4;
			imageBig.setBackgroundResource(R.drawable.pic4);
			break;
		case 5:
			pic = 5;
			imageBig.setBackgroundResource(R.drawable.pic5);
			break;
		case 6:
			pic = 6;
			imageBig.setBackgroundResource(R.drawable.pic6);
			break;
		case 7:
			pic = 7;
			imageBig.setBackgroundResource(R.drawable.pic7);
			break;
		case 8:
			pic = 8;
			imageBig.setBackgroundResource(R.drawable.pic8);
			break;
		case 9:
			pic = 9;
			imageBig.setBackgroundResource(R.drawable.pic9);
			break;
		case 10:
			pic = 10;
			imageBig.setBackgroundResource(R.drawable.pic10);
			break;
		case 11:
			pic = 11;
			imageBig.setBackgroundResource(R.drawable.pic11);
			break;
		case 12:
			pic = 12;
			imageBig.setBackgroundResource(R.drawable.pic12);
			break;
		case 13:
			pic = 13;
			imageBig.setBackgroundResource(R.drawable.pic13);
			break;
		case 14:
			pic = 14;
			imageBig.setBackgroundResource(R.drawable.pic14);
			break;
		case 15:
			pic = 15;
			imageBig.setBackgroundResource(R.drawable.pic15);
			break;
		case 16:
			pic = 16;
			imageBig.setBackgroundResource(R.drawable.pic16);
			break;
		case 17:
			pic = 17;
			imageBig.setBackgroundResource(R.drawable.pic17);
			break;
		case 18:
			pic = 18;
			imageBig.setBackgroundResource(R.drawable.pic18);
			break;
		case 19:
			pic = 19;
			imageBig.setBackgroundResource(R.drawable.pic19);
			break;
		case 20:
			pic = 20;
			imageBig.setBackgroundResource(R.drawable.pic20);
			break;
		case 21:
			pic = 21;
			imageBig.setBackgroundResource(R.drawable.pic21);
			break;
		case 22:
			pic = 22;
			imageBig.setBackgroundResource(R.drawable.pic22);
			break;
		case 23:
			pic = 23;
			imageBig.setBackgroundResource(R.drawable.pic23);
			break;
		case 24:
			pic = 24;
			imageBig.setBackgroundResource(R.drawable.pic24);
			break;
		case 25:
			pic = 25;
			imageBig.setBackgroundResource(R.drawable.pic25);
			break;
		case 26:
			pic = 26;
			imageBig.setBackgroundResource(R.drawable.pic26);
			break;
		case 27:
			pic = 27;
			imageBig.setBackgroundResource(R.drawable.pic27);
			break;
		case 28:
			pic = 28;
			imageBig.setBackgroundResource(R.drawable.pic28);
			break;
		case 29:
			pic = 29;
			imageBig.setBackgroundResource(R.drawable.pic29);
			break;
		case 30:
			pic = 30;
			imageBig.setBackgroundResource(R.drawable.pic30);
			break;
		case 31:
			pic = 31;
			imageBig.setBackgroundResource(R.drawable.pic31);
			break;
		case 32:
			pic = 32;
			imageBig.setBackgroundResource(R.drawable.pic32);
			break;
		case 33:
			pic = 33;
			imageBig.setBackgroundResource(R.drawable.pic33);
			break;
		case 34:
			pic = 34;
			imageBig.setBackgroundResource(R.drawable.pic34);
			break;
		case 35:
			pic = 35;
			imageBig.setBackgroundResource(R.drawable.pic35);
			break;
		case 36:
			pic = 36;
			imageBig.setBackgroundResource(R.drawable.pic36);
			break;
		case 37:
			pic = 37;
			imageBig.setBackgroundResource(R.drawable.pic37);
			break;
		case 38:
			pic = 38;
			imageBig.setBackgroundResource(R.drawable.pic38);
			break;
		case 39:
			pic = 39;
			imageBig.setBackgroundResource(R.drawable.pic39);
			break;
		case 40:
			pic = 40;
			imageBig.setBackgroundResource(R.drawable.pic40);
			break;
		case 41:
			pic = 41;
			imageBig.setBackgroundResource(R.drawable.pic41);
			break;
		case 42:
			pic = 42;
			imageBig.setBackgroundResource(R.drawable.pic42);
			break;
		case 43:
			pic = 43;
			imageBig.setBackgroundResource(R.drawable.pic43);
			break;
		case 44:
			pic = 44;
			imageBig.setBackgroundResource(R.drawable.pic44);
			break;
		case 45:
			pic = 45;
			imageBig.setBackgroundResource(R.drawable.pic45);
			break;
		case 46:
			pic = 46;
			imageBig.setBackgroundResource(R.drawable.pic46);
			break;
		case 47:
			pic = 47;
			imageBig.setBackgroundResource(R.drawable.pic47);
			break;
		case 48:
			pic = 48;
			imageBig.setBackgroundResource(R.drawable.pic48);
			break;
		case 49:
			pic = 49;
			imageBig.setBackgroundResource(R.drawable.pic49);
			break;
		case 50:
			pic = 50;
			imageBig.setBackgroundResource(R.drawable.pic50);
			break;
		case 51:
			pic = 51;
			imageBig.setBackgroundResource(R.drawable.pic51);
			break;
		case 52:
			pic = 52;
			imageBig.setBackgroundResource(R.drawable.pic52);
			break;
		case 53:
			pic = 53;
			imageBig.setBackgroundResource(R.drawable.pic53);
			break;
		case 54:
			pic = 54;
			imageBig.setBackgroundResource(R.drawable.pic54);
			break;
		case 55:
			pic = 55;
			imageBig.setBackgroundResource(R.drawable.pic55);
			break;
		case 56:
			pic = 56;
			imageBig.setBackgroundResource(R.drawable.pic56);
			break;
		case 57:
			pic = 57;
			imageBig.setBackgroundResource(R.drawable.pic57);
			break;
		case 58:
			pic = 58;
			imageBig.setBackgroundResource(R.drawable.pic58);
			break;
		case 59:
			pic = 59;
			imageBig.setBackgroundResource(R.drawable.pic59);
			break;
		case 60:
			pic = 60;
			imageBig.setBackgroundResource(R.drawable.pic60);
			break;
		case 61:
			pic = 61;
			imageBig.setBackgroundResource(R.drawable.pic61);
			break;
		case 62:
			pic = 62;
			imageBig.setBackgroundResource(R.drawable.pic62);
			break;
		case 63:
			pic = 63;
			imageBig.setBackgroundResource(R.drawable.pic63);
			break;
		case 64:
			pic = 64;
			imageBig.setBackgroundResource(R.drawable.pic64);
			break;
		case 65:
			pic = 65;
			imageBig.setBackgroundResource(R.drawable.pic65);
			break;
		case 66:
			pic = 66;
			imageBig.setBackgroundResource(R.drawable.pic66);
			break;
		case 67:
			pic = 67;
			imageBig.setBackgroundResource(R.drawable.pic67);
			break;
		case 68:
			pic = 68;
			imageBig.setBackgroundResource(R.drawable.pic68);
			break;
		case 69:
			pic = 69;
			imageBig.setBackgroundResource(R.drawable.pic69);
			break;
		case 70:
			pic = 70;
			imageBig.setBackgroundResource(R.drawable.pic70);
			break;
		case 71:
			pic = 71;
			imageBig.setBackgroundResource(R.drawable.pic71);
			break;
		case 72:
			pic = 72;
			imageBig.setBackgroundResource(R.drawable.pic72);
			break;
		case 73:
			pic = 73;
			imageBig.setBackgroundResource(R.drawable.pic73);
			break;
		case 74:
			pic = 74;
			imageBig.setBackgroundResource(R.drawable.pic74);
			break;
		case 75:
			pic = 75;
			imageBig.setBackgroundResource(R.drawable.pic75);
			break;
		case 76:
			pic = 76;
			imageBig.setBackgroundResource(R.drawable.pic76);
			break;
		case 77:
			pic = 77;
			imageBig.setBackgroundResource(R.drawable.pic77);
			break;
		case 78:
			pic = 78;
			imageBig.setBackgroundResource(R.drawable.pic78);
			break;
		case 79:
			pic = 79;
			imageBig.setBackgroundResource(R.drawable.pic79);
			break;
		case 80:
			pic = 80;
			imageBig.setBackgroundResource(R.drawable.pic80);
			break;
		case 81:
			pic = 81;
			imageBig.setBackgroundResource(R.drawable.pic81);
			break;
		case 82:
			pic = 82;
			imageBig.setBackgroundResource(R.drawable.pic82);
			break;
		case 83:
			pic = 83;
			imageBig.setBackgroundResource(R.drawable.pic83);
			break;
		case 84:
			pic = 84;
			imageBig.setBackgroundResource(R.drawable.pic84);
			break;
		case 85:
			pic = 85;
			imageBig.setBackgroundResource(R.drawable.pic85);
			break;
		case 86:
			pic = 86;
			imageBig.setBackgroundResource(R.drawable.pic86);
			break;
		case 87:
			pic = 87;
			imageBig.setBackgroundResource(R.drawable.pic87);
			break;
		case 88:
			pic = 88;
			imageBig.setBackgroundResource(R.drawable.pic88);
			break;
		case 89:
			pic = 89;
			imageBig.setBackgroundResource(R.drawable.pic89);
			break;
		case 90:
			pic = 90;
			imageBig.setBackgroundResource(R.drawable.pic90);
			break;
		}
		// The cast requires the button's parent to be a RelativeLayout; otherwise it throws
		// ClassCastException.
		layoutparams = (RelativeLayout.LayoutParams) imageBig.getLayoutParams();
		// Height always takes the full screen height; only the width and side margins depend on
		// the branch below.
		layoutparams.height = screenHeight;
		// Keep a 1.68 width/height ratio when it fits, centering with side margins
		int margin = 0;
		// Example for 2400 wide and 1080 high: 1080 × 1.68 = 1814.4, truncated to 1814, which is
		// at most 2400. Width becomes 1814 and each margin is (2400 − 1814) / 2 = 293. For 1080
		// wide and 1920 high, 3225 exceeds 1080, so the width falls back to 1080 with zero margins
		// and the ratio is not kept.
		if ((int)(screenHeight*1.68) <= screenWidth) {
			// Integer division drops an odd leftover pixel. For example, a leftover of 5 gives
			// margins of 2.
			margin = (screenWidth - (int)(screenHeight * 1.68)) / 2;
			layoutparams.width = (int) (screenHeight * 1.68);
		} else {
			layoutparams.width = screenWidth;
		}
		// The rules and margins added after this change the same params object. Because onCreate
		// runs before the first layout pass, they are in place when the view is first laid out.
		imageBig.setLayoutParams(layoutparams);
		imageBig.setScaleType(ImageView.ScaleType.FIT_XY);
		// Centering on both axes, together with equal left and right margins, places the picture
		// in the middle of the screen.
		layoutparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutparams.setMargins(margin, 0, margin, 0);
		imageBig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish only asks for the activity to close, so the sound below still starts. The
				// player is released later, in onDestroy.
				ShowImageBig.this.finish();
				if (is_sound_on) {
					mediaSound_move.start();
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag was read once in onCreate, so a preference change made elsewhere while this
		// activity exists has no effect here until it is created again.
		if (is_music_on) {
			// Called on every resume, including a return from another app, so music starts again
			// each time the flag is on.
			Music.play(this, R.raw.menu);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music is stopped whatever the music flag says, so nothing started by onResume keeps
		// playing once the activity leaves the foreground.
		Music.stop(this);
	}

	@Override
	public void onStop() {
		// No work beyond the superclass; all cleanup is in onPause and onDestroy.
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The tap sound player is handed to Music.release here, at the end of the activity's life,
		// after any tap sound has been started.
		Music.release(mediaSound_move);
	}

}
