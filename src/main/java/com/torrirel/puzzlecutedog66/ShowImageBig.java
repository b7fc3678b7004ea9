/*
 * Shows one puzzle picture as a large tappable button that closes the screen when pressed.
 * onCreate reads the music and sound flags from the "MUSIC_GAME" preferences, takes the picture
 * index from the "picNumbers" extra, sets the matching drawable, and sizes the button from the
 * screen size. The button is at most 1.68 times as wide as the screen is tall, and is centred with
 * equal side margins. Background music is handed to Music in onResume and stopped in onPause, and
 * the tap sound player made in onCreate is passed to Music.release in onDestroy.
 */
package com.torrirel.puzzlecutedog66;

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

import com.torrirel.puzzlecutedog.Music;
import com.torrirel.puzzlecutedog.R;

public class ShowImageBig extends Activity {
	SharedPreferences preferences;
	/**
	 * Both flags are overwritten from preferences in onCreate, so these initial false values are
	 * never used for a decision.
	 */
	boolean is_music_on = false;
	boolean is_sound_on = false;
	/**
	 * Created once in onCreate, started on each tap when sound is on, and given to Music.release
	 * in onDestroy.
	 */
	MediaPlayer mediaSound_move;
	/**
	 * Holds the index from the launching intent, and selects which picN drawable is shown.
	 */
	int pic = 0;
	/**
	 * Screen size in pixels, filled once in onCreate and used only to size the button.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * The button's own params object, kept so the size, centring rules and margins are all written
	 * to the same instance.
	 */
	RelativeLayout.LayoutParams layoutparams;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image_big66);
		// Both flags default to true, so a fresh install plays music and sound.
		preferences = getSharedPreferences("MUSIC_GAME", MODE_PRIVATE);
		is_music_on = preferences.getBoolean("is_music_on", true);
		is_sound_on = preferences.getBoolean("is_sound_on", true);
		mediaSound_move = MediaPlayer.create(this, R.raw.fire);
		Intent intent = getIntent();
		// A missing extra yields 0, so the first picture is shown; an index outside 0..90 matches
		// no case and leaves the button's background as the layout defines it.
		pic = intent.getIntExtra("picNumbers", 0);
		@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		screenWidth = size.x;
		screenHeight = size.y;
		final ImageButton btnShowImageBig = findViewById(R.id.btn_showimagesmall);
		// Maps index n to drawable picN; each case's assignment stores the same value pic already
		// holds, so pic is unchanged after the switch.
		switch (pic) {
		case 0:
			pic=0;
			btnShowImageBig.setBackgroundResource(R.drawable.pic0);
			break;
		case 1:
			pic=1;
			btnShowImageBig.setBackgroundResource(R.drawable.pic1);
			break;
		case 2:
			pic=2;	
			btnShowImageBig.setBackgroundResource(R.drawable.pic2);
			break;
		case 3:
			pic=3;
			btnShowImageBig.setBackgroundResource(R.drawable.pic3);
			break;
		case 4:
			pic=4;
			btnShowImageBig.setBackgroundResource(R.drawable.pic4);
			break;
		case 5:
			pic=5;
			btnShowImageBig.setBackgroundResource(R.drawable.pic5);
			break;
		case 6:
			pic=6;
			btnShowImageBig.setBackgroundResource(R.drawable.pic6);
			break;
		case 7:
			pic=7;
			btnShowImageBig.setBackgroundResource(R.drawable.pic7);
			break;
		case 8:
			pic=8;
			btnShowImageBig.setBackgroundResource(R.drawable.pic8);
			break;
		case 9:
			pic=9;
			btnShowImageBig.setBackgroundResource(R.drawable.pic9);
			break;
		case 10:
			pic=10;
			btnShowImageBig.setBackgroundResource(R.drawable.pic10);
			break;
		case 11:
			pic=11;
			btnShowImageBig.setBackgroundResource(R.drawable.pic11);
			break;
		case 12:
			pic=12;	
			btnShowImageBig.setBackgroundResource(R.drawable.pic12);
			break;
		case 13:
			pic=13;
			btnShowImageBig.setBackgroundResource(R.drawable.pic13);
			break;
		case 14:
			pic=14;
			btnShowImageBig.setBackgroundResource(R.drawable.pic14);
			break;
		case 15:
			pic=15;
			btnShowImageBig.setBackgroundResource(R.drawable.pic15);
			break;
		case 16:
			pic=16;
			btnShowImageBig.setBackgroundResource(R.drawable.pic16);
			break;
		case 17:
			pic=17;
			btnShowImageBig.setBackgroundResource(R.drawable.pic17);
			break;
		case 18:
			pic=18;
			btnShowImageBig.setBackgroundResource(R.drawable.pic18);
			break;
		case 19:
			pic=19;
			btnShowImageBig.setBackgroundResource(R.drawable.pic19);
			break;
		case 20:
			pic=20;	
			btnShowImageBig.setBackgroundResource(R.drawable.pic20);
			break;
		case 21:
			pic=21;
			btnShowImageBig.setBackgroundResource(R.drawable.pic21);
			break;
		case 22:
			pic=22;
			btnShowImageBig.setBackgroundResource(R.drawable.pic22);
			break;
		case 23:
			pic=23;
			btnShowImageBig.setBackgroundResource(R.drawable.pic23);
			break;
		case 24:
			pic=24;
			btnShowImageBig.setBackgroundResource(R.drawable.pic24);
			break;
		case 25:
			pic=25;
			btnShowImageBig.setBackgroundResource(R.drawable.pic25);
			break;
		case 26:
			pic=26;
			btnShowImageBig.setBackgroundResource(R.drawable.pic26);
			break;
		case 27:
			pic=27;
			btnShowImageBig.setBackgroundResource(R.drawable.pic27);
			break;
		case 28:
			pic=28;	
			btnShowImageBig.setBackgroundResource(R.drawable.pic28);
			break;
		case 29:
			pic=29;
			btnShowImageBig.setBackgroundResource(R.drawable.pic29);
			break;
		case 30:
			pic=30;
			btnShowImageBig.setBackgroundResource(R.drawable.pic30);
			break;
		case 31:
			pic=31;
			btnShowImageBig.setBackgroundResource(R.drawable.pic31);
			break;
		case 32:
			pic=32;
			btnShowImageBig.setBackgroundResource(R.drawable.pic32);
			break;
		case 33:
			pic=33;
			btnShowImageBig.setBackgroundResource(R.drawable.pic33);
			break;
		case 34:
			pic=34;
			btnShowImageBig.setBackgroundResource(R.drawable.pic34);
			break;
		case 35:
			pic=35;
			btnShowImageBig.setBackgroundResource(R.drawable.pic35);
			break;
		case 36:
			pic=36;	
			btnShowImageBig.setBackgroundResource(R.drawable.pic36);
			break;
		case 37:
			pic=37;
			btnShowImageBig.setBackgroundResource(R.drawable.pic37);
			break;
		case 38:
			pic=38;
			btnShowImageBig.setBackgroundResource(R.drawable.pic38);
			break;
		case 39:
			pic=39;
			btnShowImageBig.setBackgroundResource(R.drawable.pic39);
			break;
		case 40:
			pic=40;
			btnShowImageBig.setBackgroundResource(R.drawable.pic40);
			break;
		case 41:
			pic=41;
			btnShowImageBig.setBackgroundResource(R.drawable.pic41);
			break;
		case 42:
			pic=42;
			btnShowImageBig.setBackgroundResource(R.drawable.pic42);
			break;
		case 43:
			pic=43;
			btnShowImageBig.setBackgroundResource(R.drawable.pic43);
			break;
		case 44:
			pic=44;	
			btnShowImageBig.setBackgroundResource(R.drawable.pic44);
			break;
		case 45:
			pic=45;
			btnShowImageBig.setBackgroundResource(R.drawable.pic45);
			break;
		case 46:
			pic=46;
			btnShowImageBig.setBackgroundResource(R.drawable.pic46);
			break;
		case 47:
			pic=47;
			btnShowImageBig.setBackgroundResource(R.drawable.pic47);
			break;
		case 48:
			pic=48;
			btnShowImageBig.setBackgroundResource(R.drawable.pic48);
			break;
		case 49:
			pic=49;
			btnShowImageBig.setBackgroundResource(R.drawable.pic49);
			break;
		case 50:
			pic=50;
			btnShowImageBig.setBackgroundResource(R.drawable.pic50);
			break;
		case 51:
			pic=51;
			btnShowImageBig.setBackgroundResource(R.drawable.pic51);
			break;
		case 52:
			pic=52;	
			btnShowImageBig.setBackgroundResource(R.drawable.pic52);
			break;
		case 53:
			pic=53;
			btnShowImageBig.setBackgroundResource(R.drawable.pic53);
			break;
		case 54:
			pic=54;
			btnShowImageBig.setBackgroundResource(R.drawable.pic54);
			break;
		case 55:
			pic=55;
			btnShowImageBig.setBackgroundResource(R.drawable.pic55);
			break;
		case 56:
			pic=56;
			btnShowImageBig.setBackgroundResource(R.drawable.pic56);
			break;
		case 57:
			pic=57;
			btnShowImageBig.setBackgroundResource(R.drawable.pic57);
			break;
		case 58:
			pic=58;
			btnShowImageBig.setBackgroundResource(R.drawable.pic58);
			break;
		case 59:
			pic=59;
			btnShowImageBig.setBackgroundResource(R.drawable.pic59);
			break;
		case 60:
			pic=60;	
			btnShowImageBig.setBackgroundResource(R.drawable.pic60);
			break;
		case 61:
			pic=61;
			btnShowImageBig.setBackgroundResource(R.drawable.pic61);
			break;
		case 62:
			pic=62;
			btnShowImageBig.setBackgroundResource(R.drawable.pic62);
			break;
		case 63:
			pic=63;
			btnShowImageBig.setBackgroundResource(R.drawable.pic63);
			break;
		case 64:
			pic=64;
			btnShowImageBig.setBackgroundResource(R.drawable.pic64);
			break;
		case 65:
			pic=65;
			btnShowImageBig.setBackgroundResource(R.drawable.pic65);
			break;
		case 66:
			pic=66;
			btnShowImageBig.setBackgroundResource(R.drawable.pic66);
			break;
		case 67:
			pic=67;
			btnShowImageBig.setBackgroundResource(R.drawable.pic67);
			break;
		case 68:
			pic=68;	
			btnShowImageBig.setBackgroundResource(R.drawable.pic68);
			break;
		case 69:
			pic=69;
			btnShowImageBig.setBackgroundResource(R.drawable.pic69);
			break;
		case 70:
			pic=70;
			btnShowImageBig.setBackgroundResource(R.drawable.pic70);
			break;
		case 71:
			pic=71;
			btnShowImageBig.setBackgroundResource(R.drawable.pic71);
			break;
		case 72:
			pic=72;
			btnShowImageBig.setBackgroundResource(R.drawable.pic72);
			break;
		case 73:
			pic=73;
			btnShowImageBig.setBackgroundResource(R.drawable.pic73);
			break;
		case 74:
			pic=74;
			btnShowImageBig.setBackgroundResource(R.drawable.pic74);
			break;
		case 75:
			pic=75;
			btnShowImageBig.setBackgroundResource(R.drawable.pic75);
			break;
		case 76:
			pic=76;	
			btnShowImageBig.setBackgroundResource(R.drawable.pic76);
			break;
		case 77:
			pic=77;
			btnShowImageBig.setBackgroundResource(R.drawable.pic77);
			break;
		case 78:
			pic=78;
			btnShowImageBig.setBackgroundResource(R.drawable.pic78);
			break;
		case 79:
			pic=79;
			btnShowImageBig.setBackgroundResource(R.drawable.pic79);
			break;
		case 80:
			pic=80;
			btnShowImageBig.setBackgroundResource(R.drawable.pic80);
			break;
		case 81:
			pic=81;
			btnShowImageBig.setBackgroundResource(R.drawable.pic81);
			break;
		case 82:
			pic=82;
			btnShowImageBig.setBackgroundResource(R.drawable.pic82);
			break;
		case 83:
			pic=83;
			btnShowImageBig.setBackgroundResource(R.drawable.pic83);
			break;
		case 84:
			pic=84;	
			btnShowImageBig.setBackgroundResource(R.drawable.pic84);
			break;
		case 85:
			pic=85;
			btnShowImageBig.setBackgroundResource(R.drawable.pic85);
			break;
		case 86:
			pic=86;
			btnShowImageBig.setBackgroundResource(R.drawable.pic86);
			break;
		case 87:
			pic=87;
			btnShowImageBig.setBackgroundResource(R.drawable.pic87);
			break;
		case 88:
			pic=88;
			btnShowImageBig.setBackgroundResource(R.drawable.pic88);
			break;
		case 89:
			pic=89;
			btnShowImageBig.setBackgroundResource(R.drawable.pic89);
			break;
		case 90:
			pic=90;
			btnShowImageBig.setBackgroundResource(R.drawable.pic90);
			break;
		}
		// The cast requires the button's parent in the layout to be a RelativeLayout; any other
		// parent type throws ClassCastException here.
		layoutparams = (RelativeLayout.LayoutParams) btnShowImageBig.getLayoutParams();
		// Height always fills the screen; only the width and side margins depend on the aspect
		// check below.
		layoutparams.height = screenHeight;
		int sumOfMargin = 0;
		// Checks whether a 1.68 width-to-height frame at full screen height fits. For example,
		// 1920x1080 gives (int)(1080*1.68) = 1814, which fits, so the width becomes 1814 and each
		// margin is (1920-1814)/2 = 53. For 1080x1920, 3225 exceeds 1080, so the width becomes
		// 1080 with zero margins.
		if((int)(screenHeight * 1.68) <= screenWidth){
			sumOfMargin = (screenWidth - (int)(screenHeight * 1.68))/2;
			layoutparams.width = (int)(screenHeight * 1.68);
			
		}else{
			// On narrow screens the frame fills the whole screen, so the picture takes the
			// screen's proportions instead of 1.68.
			layoutparams.width = screenWidth;
		}

		btnShowImageBig.setLayoutParams(layoutparams);
		btnShowImageBig.setScaleType(ImageView.ScaleType.FIT_XY);
		// These rules and margins are changed on the same params object after setLayoutParams,
		// still inside onCreate before the first layout pass, so they apply when the view is first
		// laid out.
		layoutparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		// Equal left and right margins keep the frame centred; they are zero whenever the frame
		// already fills the width.
		layoutparams.setMargins(sumOfMargin, 0, sumOfMargin, 0);
		btnShowImageBig.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish only asks the system to close the activity, so the code below still runs
				// in this tap.
				finish();
				// is_sound_on is read once in onCreate, so a preference change made while this
				// screen is open is not seen here.
				if(is_sound_on){
					
					mediaSound_move.start();
				}
			}

		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground. This pairs with the stop in onPause, so music is
		// requested again each time the screen resumes, as long as the flag read in onCreate is
		// true.
		if(is_music_on == true){
			Music.play(this, R.raw.menu);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Called on every pause regardless of is_music_on, so music is stopped even when it was
		// never started from this screen.
		Music.stop(this);
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The tap sound player is handed to Music.release here, once per activity instance,
		// matching its creation in onCreate.
		Music.release(mediaSound_move);

	}

}
