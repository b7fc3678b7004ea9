/*
 * Shows one picture, chosen by the "picNumbers" intent extra, as the background of a full-height
 * image button, and closes when the button is tapped. onCreate reads the music and sound flags
 * from the same "MUSIC_GAME" preferences that Setting writes, maps the number to a drawable, then
 * sizes the button to the screen height with a width capped by the screen. A tap finishes the
 * activity and plays the move sound when sound effects are on. The menu track is started on resume
 * when music is on and stopped on pause, and the sound player is released on destroy.
 */
package com.torrirel.puzzlecutedog;

import android.app.Activity;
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

public class ShowImageBig extends Activity {
	/**
	 * Full display size from Display.getSize, read once in onCreate and used for sizing the
	 * picture.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * The button's own params object from the XML layout, changed in place rather than replaced.
	 */
	RelativeLayout.LayoutParams layoutparams;
	
	/**
	 * Both flags are overwritten in onCreate with stored values that default to true.
	 */
	boolean is_music_on = false;
	boolean is_sound_on = false;
	SharedPreferences preferences;
	MediaPlayer mediaSound_move;
	/**
	 * Picture number taken from the intent; it stays in the range the switch covers only if the
	 * sender passes 0 to 90.
	 */
	int pic =0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image_big);

		// get shared preferences
		preferences = getSharedPreferences("MUSIC_GAME", MODE_PRIVATE);
		is_music_on = preferences.getBoolean("is_music_on", true);
		is_sound_on = preferences.getBoolean("is_sound_on", true);
		// The fire sound is this activity's tap feedback and is released in onDestroy.
		mediaSound_move = MediaPlayer.create(ShowImageBig.this, R.raw.fire);

		// get pic info

		Intent myintent = this.getIntent();
		// A missing extra gives 0, which maps to pic0.
		pic = myintent.getIntExtra("picNumbers", 0);

		// get screen info
		Display display = this.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		
	

		// Declared final so the anonymous click listener below can capture it.
		final ImageButton btnShowImage = findViewById(R.id.btn_showimagesmall);

		// Each case from 0 to 90 sets drawable picN for number N and stores N back into pic. A
		// number outside 0 to 90 matches no case, so the button keeps whatever background the
		// layout gives it. Showing a new picture needs both a new case here and its drawable.
		switch (pic) {
		case 0:
			pic = 0;
			btnShowImage.setBackgroundResource(R.drawable.pic0);
			break;
		case 1:
			pic = 1;
			btnShowImage.setBackgroundResource(R.drawable.pic1);
			break;
		case 2:
			pic = 2;
			btnShowImage.setBackgroundResource(R.drawable.pic2);
			break;
		case 3:
			pic = 3;
			btnShowImage.setBackgroundResource(R.drawable.pic3);
			break;
		case 4:
			pic = 4;
			btnShowImage.setBackgroundResource(R.drawable.pic4);
			break;
		case 5:
			pic = 5;
			btnShowImage.setBackgroundResource(R.drawable.pic5);
			break;
		case 6:
			pic = 6;
			btnShowImage.setBackgroundResource(R.drawable.pic6);
			break;
		case 7:
			pic = 7;
			btnShowImage.setBackgroundResource(R.drawable.pic7);
			break;
		case 8:
			pic = 8;
			btnShowImage.setBackgroundResource(R.drawable.pic8);
			break;
		case 9:
			pic = 9;
			btnShowImage.setBackgroundResource(R.drawable.pic9);
			break;
		case 10:
			pic = 10;
			btnShowImage.setBackgroundResource(R.drawable.pic10);
			break;
		case 11:
			pic = 11;
			btnShowImage.setBackgroundResource(R.drawable.pic11);
			break;
		case 12:
			pic = 12;
			btnShowImage.setBackgroundResource(R.drawable.pic12);
			break;
		case 13:
			pic = 13;
			btnShowImage.setBackgroundResource(R.drawable.pic13);
			break;
		case 14:
			pic = 14;
			btnShowImage.setBackgroundResource(R.drawable.pic14);
			break;
		case 15:
			pic = 15;
			btnShowImage.setBackgroundResource(R.drawable.pic15);
			break;
		case 16:
			pic = 16;
			btnShowImage.setBackgroundResource(R.drawable.pic16);
			break;
		case 17:
			pic = 17;
			btnShowImage.setBackgroundResource(R.drawable.pic17);
			break;
		case 18:
			pic = 18;
			btnShowImage.setBackgroundResource(R.drawable.pic18);
			break;
		case 19:
			pic = 19;
			btnShowImage.setBackgroundResource(R.drawable.pic19);
			break;
		case 20:
			pic = 20;
			btnShowImage.setBackgroundResource(R.drawable.pic20);
			break;
		case 21:
			pic = 21;
			btnShowImage.setBackgroundResource(R.drawable.pic21);
			break;
		case 22:
			pic = 22;
			btnShowImage.setBackgroundResource(R.drawable.pic22);
			break;
		case 23:
			pic = 23;
			btnShowImage.setBackgroundResource(R.drawable.pic23);
			break;
		case 24:
			pic = 24;
			btnShowImage.setBackgroundResource(R.drawable.pic24);
			break;
		case 25:
			pic = 25;
			btnShowImage.setBackgroundResource(R.drawable.pic25);
			break;
		case 26:
			pic = 26;
			btnShowImage.setBackgroundResource(R.drawable.pic26);
			break;
		case 27:
			pic = 27;
			btnShowImage.setBackgroundResource(R.drawable.pic27);
			break;
		case 28:
			pic = 28;
			btnShowImage.setBackgroundResource(R.drawable.pic28);
			break;
		case 29:
			pic = 29;
			btnShowImage.setBackgroundResource(R.drawable.pic29);
			break;
		case 30:
			pic = 30;
			btnShowImage.setBackgroundResource(R.drawable.pic30);
			break;
		case 31:
			pic = 31;
			btnShowImage.setBackgroundResource(R.drawable.pic31);
			break;
		case 32:
			pic = 32;
			btnShowImage.setBackgroundResource(R.drawable.pic32);
			break;
		case 33:
			pic = 33;
			btnShowImage.setBackgroundResource(R.drawable.pic33);
			break;
		case 34:
			pic = 34;
			btnShowImage.setBackgroundResource(R.drawable.pic34);
			break;
		case 35:
			pic = 35;
			btnShowImage.setBackgroundResource(R.drawable.pic35);
			break;
		case 36:
			pic = 36;
			btnShowImage.setBackgroundResource(R.drawable.pic36);
			break;
		case 37:
			pic = 37;
			btnShowImage.setBackgroundResource(R.drawable.pic37);
			break;
		case 38:
			pic = 38;
			btnShowImage.setBackgroundResource(R.drawable.pic38);
			break;
		case 39:
			pic = 39;
			btnShowImage.setBackgroundResource(R.drawable.pic39);
			break;
		case 40:
			pic = 40;
			btnShowImage.setBackgroundResource(R.drawable.pic40);
			break;
		case 41:
			pic = 41;
			btnShowImage.setBackgroundResource(R.drawable.pic41);
			break;
		case 42:
			pic = 42;
			btnShowImage.setBackgroundResource(R.drawable.pic42);
			break;
		case 43:
			pic = 43;
			btnShowImage.setBackgroundResource(R.drawable.pic43);
			break;
		case 44:
			pic = 44;
			btnShowImage.setBackgroundResource(R.drawable.pic44);
			break;
		case 45:
			pic = 45;
			btnShowImage.setBackgroundResource(R.drawable.pic45);
			break;

		case 46:
			pic = 46;
			btnShowImage.setBackgroundResource(R.drawable.pic46);
			break;
		case 47:
			pic = 47;
			btnShowImage.setBackgroundResource(R.drawable.pic47);
			break;
		case 48:
			pic = 48;
			btnShowImage.setBackgroundResource(R.drawable.pic48);
			break;
		case 49:
			pic = 49;
			btnShowImage.setBackgroundResource(R.drawable.pic49);
			break;
		case 50:
			pic = 50;
			btnShowImage.setBackgroundResource(R.drawable.pic50);
			break;
		case 51:
			pic = 51;
			btnShowImage.setBackgroundResource(R.drawable.pic51);
			break;
		case 52:
			pic = 52;
			btnShowImage.setBackgroundResource(R.drawable.pic52);
			break;
		case 53:
			pic = 53;
			btnShowImage.setBackgroundResource(R.drawable.pic53);
			break;
		case 54:
			pic = 54;
			btnShowImage.setBackgroundResource(R.drawable.pic54);
			break;
		case 55:
			pic = 55;
			btnShowImage.setBackgroundResource(R.drawable.pic55);
			break;

		case 56:
			pic = 56;
			btnShowImage.setBackgroundResource(R.drawable.pic56);
			break;
		case 57:
			pic = 57;
			btnShowImage.setBackgroundResource(R.drawable.pic57);
			break;
		case 58:
			pic = 58;
			btnShowImage.setBackgroundResource(R.drawable.pic58);
			break;
		case 59:
			pic = 59;
			btnShowImage.setBackgroundResource(R.drawable.pic59);
			break;
		case 60:
			pic = 60;
			btnShowImage.setBackgroundResource(R.drawable.pic60);
			break;
		case 61:
			pic = 61;
			btnShowImage.setBackgroundResource(R.drawable.pic61);
			break;
		case 62:
			pic = 62;
			btnShowImage.setBackgroundResource(R.drawable.pic62);
			break;
		case 63:
			pic = 63;
			btnShowImage.setBackgroundResource(R.drawable.pic63);
			break;
		case 64:
			pic = 64;
			btnShowImage.setBackgroundResource(R.drawable.pic64);
			break;
		case 65:
			pic = 65;
			btnShowImage.setBackgroundResource(R.drawable.pic65);
			break;

		case 66:
			pic = 66;
			btnShowImage.setBackgroundResource(R.drawable.pic66);
			break;
		case 67:
			pic = 67;
			btnShowImage.setBackgroundResource(R.drawable.pic67);
			break;
		case 68:
			pic = 68;
			btnShowImage.setBackgroundResource(R.drawable.pic68);
			break;
		case 69:
			pic = 69;
			btnShowImage.setBackgroundResource(R.drawable.pic69);
			break;
		case 70:
			pic = 70;
			btnShowImage.setBackgroundResource(R.drawable.pic70);
			break;
		case 71:
			pic = 71;
			btnShowImage.setBackgroundResource(R.drawable.pic71);
			break;
		case 72:
			pic = 72;
			btnShowImage.setBackgroundResource(R.drawable.pic72);
			break;
		case 73:
			pic = 73;
			btnShowImage.setBackgroundResource(R.drawable.pic73);
			break;
		case 74:
			pic = 74;
			btnShowImage.setBackgroundResource(R.drawable.pic74);
			break;
		case 75:
			pic = 75;
			btnShowImage.setBackgroundResource(R.drawable.pic75);
			break;

		case 76:
			pic = 76;
			btnShowImage.setBackgroundResource(R.drawable.pic76);
			break;
		case 77:
			pic = 77;
			btnShowImage.setBackgroundResource(R.drawable.pic77);
			break;
		case 78:
			pic = 78;
			btnShowImage.setBackgroundResource(R.drawable.pic78);
			break;
		case 79:
			pic = 79;
			btnShowImage.setBackgroundResource(R.drawable.pic79);
			break;
		case 80:
			pic = 80;
			btnShowImage.setBackgroundResource(R.drawable.pic80);
			break;
		case 81:
			pic = 81;
			btnShowImage.setBackgroundResource(R.drawable.pic81);
			break;
		case 82:
			pic = 82;
			btnShowImage.setBackgroundResource(R.drawable.pic82);
			break;
		case 83:
			pic = 83;
			btnShowImage.setBackgroundResource(R.drawable.pic83);
			break;
		case 84:
			pic = 84;
			btnShowImage.setBackgroundResource(R.drawable.pic84);
			break;
		case 85:
			pic = 85;
			btnShowImage.setBackgroundResource(R.drawable.pic85);
			break;

		case 86:
			pic = 86;
			btnShowImage.setBackgroundResource(R.drawable.pic86);
			break;
		case 87:
			pic = 87;
			btnShowImage.setBackgroundResource(R.drawable.pic87);
			break;
		case 88:
			pic = 88;
			btnShowImage.setBackgroundResource(R.drawable.pic88);
			break;
		case 89:
			pic = 89;
			btnShowImage.setBackgroundResource(R.drawable.pic89);
			break;
		case 90:
			pic = 90;
			btnShowImage.setBackgroundResource(R.drawable.pic90);
			break;
		
		}
		




		// The cast requires the button's parent in activity_show_image_big to be a RelativeLayout;
		// any other parent makes it throw a ClassCastException.
		layoutparams = (RelativeLayout.LayoutParams) btnShowImage
				.getLayoutParams();
		layoutparams.height = screenHeight;
		int left_margin = 0;
		// Width aims at 1.68 times the height. If that fits, the leftover width is split into
		// equal side margins, so 1920 by 1080 gives a width of 1814 and margins of 53. Otherwise
		// the width is the full screen width with no margins, so a 1080 by 1920 screen computes
		// 3225, which is too wide, and uses 1080.
		if (((int) (screenHeight * 1.68)) <= screenWidth) {
			left_margin = (screenWidth - (int) (screenHeight * 1.68)) / 2;

			layoutparams.width = (int) (screenHeight * 1.68);

		} else {
			left_margin = 0;
			layoutparams.width = screenWidth;
		}
		btnShowImage.setLayoutParams(layoutparams);
		btnShowImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// These rules and margins go onto the same object the button already holds, before the
		// first layout pass runs, so they take effect; centering plus equal margins keeps the
		// picture in the middle both ways.
		layoutparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutparams.setMargins(left_margin, 0, left_margin, 0);
		btnShowImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes back to the caller; the tap sound plays only when sound effects are on.
				finish();
				
				if(is_sound_on)
					mediaSound_move.start();

			}
		});
		
	

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the menu track each time the activity returns to the foreground, paired with
		// the stop in onPause.
		if (is_music_on)
			Music.play(ShowImageBig.this, R.raw.menu);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Music.stop(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Frees the fire player created in onCreate; it must not be started after this.
		Music.release(mediaSound_move);
	}

}
