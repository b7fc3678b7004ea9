/*
 * Shows one puzzle picture as a full-height button, picked by an int extra and sized to a 1.68
 * width-to-height frame centred on screen; tapping it closes the screen and may play a sound
 * effect. onCreate reads the music and sound flags from the private preferences file "MUSIC_GAME",
 * creates the effect player, measures the display and sizes the button. Later lifecycle callbacks
 * rely on those fields: onResume asks Music to play the menu track only when the music flag is
 * set, onPause always asks it to stop, and onDestroy passes the effect player to Music.release.
 */
package com.torrirel.puzzlecutedog99;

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

/**
 * Full-screen viewer for a single numbered picture; the only interaction is the tap that ends it.
 */
public class ShowImageBig extends Activity {

    /**
     * Display width in pixels as reported by Display.getSize in onCreate; used only for the sizing
     * arithmetic there.
     */
    private int screenWidth;
    /**
     * Display height in pixels from the same call; the button is always given exactly this height.
     */
    private int screenHeight;
    /**
     * Layout parameters taken from the button, changed in place to set size, centring rules and
     * margins.
     */
    RelativeLayout.LayoutParams layoutparams;
    SharedPreferences preferences;
    /**
     * Stays false until onCreate reads the stored flag, so onResume sees the stored value because
     * onCreate always runs before it.
     */
    boolean is_music_on = false;
    /**
     * Short effect played when the picture is tapped; created in onCreate and handed to
     * Music.release in onDestroy.
     */
    MediaPlayer mediaSound_move;
    /**
     * Decides whether the tap handler starts the effect player; read once in onCreate and not
     * re-read while the screen is open.
     */
    boolean is_sound_on = false;
    /**
     * Picture index from the launching intent; the switch below knows values 0 to 90.
     */
    int pic = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_big99);

        // Both flags fall back to true when their keys are absent, so music and sound start
        // enabled until something stores false.
        preferences = getSharedPreferences("MUSIC_GAME", Context.MODE_PRIVATE);
        is_music_on = preferences.getBoolean("is_music_on", true);
        is_sound_on = preferences.getBoolean("is_sound_on", true);
        // One player for the effect, reused for each tap.
        mediaSound_move = MediaPlayer.create(this, R.raw.fire);

        Intent intent = getIntent();
        // When the launching intent carries no "picNumbers" extra the default 0 applies and
        // picture 0 is shown.
        pic = intent.getIntExtra("picNumbers", 0);

        // The measured size is read once here; later changes to the display size are not picked up
        // by this screen.
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        final ImageButton btn_showimagesmall = findViewById(R.id.btn_showimagesmall);

        // Maps the index to the drawable of the same number, for example 37 selects pic37; an
        // index outside 0 to 90 matches no case, so the button keeps the background the layout
        // file gives it.
        switch (pic)
        {
            // Index 0 is also what a launch without the extra ends up showing.
            case 0:
            	pic=0;
                btn_showimagesmall.setBackgroundResource(R.drawable.pic0);
                break;
            case 1:
            	pic=1;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic1);
                break;
            case 2:
            	pic=2;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic2);
                break;
            case 3:
            	pic=3;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic3);
                break;
            case 4:
            	pic=4;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic4);
                break;
            case 5:
            	pic=5;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic5);
                break;
            case 6:
            	pic=6;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic6);
                break;
            case 7:
            	pic=7;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic7);
                break;
            case 8:
            	pic=8;
                btn_showimagesmall.setBackgroundResource(R.drawable.pic8);
                break;
            case 9:
            	pic=9;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic9);
                break;
            case 10:
            	pic=10;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic10);
                break;
            case 11:
            	pic=11;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic11);
                break;
            case 12:
            	pic=12;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic12);
                break;
            case 13:
            	pic=13;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic13);
                break;
            case 14:
            	pic=14;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic14);
                break;
            case 15:
            	pic=15;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic15);
                break;
            case 16:
            	pic=16;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic16);
                break;
            case 17:
            	pic=17;
                
                btn_showimagesmall.setBackgroundResource(R.drawable.pic17);
                break;
            case 18:
            	
            	pic=18;
                btn_showimagesmall.setBackgroundResource(R.drawable.pic18);
                break;
            case 19:
            	pic=19;
                btn_showimagesmall.setBackgroundResource(R.drawable.pic19);
                break;
            case 20:
            	pic=20;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic20);
                break;
            case 21:
            	pic=21;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic21);
                break;
            case 22:
            	pic=22;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic22);
                break;
            case 23:
            	pic=23;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic23);
                break;
            case 24:
            	pic=24;
                btn_showimagesmall.setBackgroundResource(R.drawable.pic24);
                break;
            case 25:
            	pic=25;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic25);
                break;
            case 26:
            	pic=26;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic26);
                break;
            case 27:
            	pic=27;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic27);
                break;
            case 28:
            	pic=28;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic28);
                break;
            case 29:
            	pic=29;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic29);
                break;
            case 30:
            	pic=30;
                btn_showimagesmall.setBackgroundResource(R.drawable.pic30);
                break;
            case 31:
            	pic=31;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic31);
                break;
            case 32:
            	pic=32;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic32);
                break;
            case 33:
            	pic=33;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic33);
                break;
            case 34:
            	pic=34;
             
                btn_showimagesmall.setBackgroundResource(R.drawable.pic34);
                break;
            case 35:
            	pic=35;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic35);
                break;
            case 36:
            	pic=36;
                btn_showimagesmall.setBackgroundResource(R.drawable.pic36);
                break;
            case 37:
            	pic=37;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic37);
                break;
            case 38:
            	pic=38;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic38);
                break;
            case 39:
            	pic=39;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic39);
                break;
            case 40:
            	pic=40;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic40);
                break;
            case 41:
            	pic=41;
                btn_showimagesmall.setBackgroundResource(R.drawable.pic41);
                break;
            case 42:
            	pic=42;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic42);
                break;
            case 43:
            	pic=43;
                btn_showimagesmall.setBackgroundResource(R.drawable.pic43);
                break;
            case 44:
            	pic=44;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic44);
                break;
            case 45:
            	pic=45;
          
                btn_showimagesmall.setBackgroundResource(R.drawable.pic45);
                break;
            case 46:
            	pic=46;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic46);
                break;
            case 47:
            	pic=47;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic47);
                break;
            case 48:
            	pic=48;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic48);
                break;
            case 49:
            	pic=49;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic49);
                break;
            case 50:
            	pic=50;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic50);
                break;
            case 51:
            	pic=51;
                btn_showimagesmall.setBackgroundResource(R.drawable.pic51);
                break;
            case 52:
            	pic=52;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic52);
                break;
            case 53:
            	pic=53;
           
                btn_showimagesmall.setBackgroundResource(R.drawable.pic53);
                break;
            case 54:
            	pic=54;
              
                btn_showimagesmall.setBackgroundResource(R.drawable.pic54);
                break;
            case 55:
            	pic=55;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic55);
                break;
            case 56:
            	pic=56;
             
                btn_showimagesmall.setBackgroundResource(R.drawable.pic56);
                break;
            case 57:
            	pic=57;
                btn_showimagesmall.setBackgroundResource(R.drawable.pic57);
                break;
            case 58:
            	pic=58;
              
                btn_showimagesmall.setBackgroundResource(R.drawable.pic58);
                break;
            case 59:
            	pic=59;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic59);
                break;
            case 60:
            	pic=60;
           
                btn_showimagesmall.setBackgroundResource(R.drawable.pic60);
                break;
            case 61:
            	pic=61;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic61);
                break;
            case 62:
            	pic=62;
              
                btn_showimagesmall.setBackgroundResource(R.drawable.pic62);
                break;
            case 63:
            	pic=63;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic63);
                break;
            case 64:
            	pic=64;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic64);
                break;
            case 65:
            	pic=65;
              
                btn_showimagesmall.setBackgroundResource(R.drawable.pic65);
                break;
            case 66:
            	pic=66;
              
                btn_showimagesmall.setBackgroundResource(R.drawable.pic66);
                break;
            case 67:
            	pic=67;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic67);
                break;
            case 68:
            	pic=68;
             
                btn_showimagesmall.setBackgroundResource(R.drawable.pic68);
                break;
            case 69:
            	pic=69;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic69);
                break;
            case 70:
            	pic=70;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic70);
                break;
            case 71:
            	pic=71;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic71);
                break;
            case 72:
            	pic=72;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic72);
                break;
            case 73:
            	pic=73;
              
                btn_showimagesmall.setBackgroundResource(R.drawable.pic73);
                break;
            case 74:
            	pic=74;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic74);
                break;
            case 75:
            	pic=75;
              
                btn_showimagesmall.setBackgroundResource(R.drawable.pic75);
                break;
            case 76:
            	pic=76;
              
                btn_showimagesmall.setBackgroundResource(R.drawable.pic76);
                break;
            case 77:
            	pic=77;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic77);
                break;
            case 78:
            	pic=78;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic78);
                break;
            case 79:
            	pic=79;
              
                btn_showimagesmall.setBackgroundResource(R.drawable.pic79);
                break;
            case 80:
            	pic=80;
              
                btn_showimagesmall.setBackgroundResource(R.drawable.pic80);
                break;
            case 81:
            	pic=81;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic81);
                break;
            case 82:
            	pic=82;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic82);
                break;
            case 83:
            	pic=83;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic83);
                break;
            case 84:
            	pic=84;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic84);
                break;
            case 85:
            	pic=85;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic85);
                break;
            case 86:
            	pic=86;
              
                btn_showimagesmall.setBackgroundResource(R.drawable.pic86);
                break;
            case 87:
            	pic=87;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic87);
                break;
            case 88:
            	pic=88;
               
                btn_showimagesmall.setBackgroundResource(R.drawable.pic88);
                break;
            case 89:
            	pic=89;
            
                btn_showimagesmall.setBackgroundResource(R.drawable.pic89);
                break;
            case 90:
            	pic=90;
              
                btn_showimagesmall.setBackgroundResource(R.drawable.pic90);
                // Index 90 is the highest picture this switch can show.
                break;
               

          
        }

        // The cast requires the button's parent in the layout to be a RelativeLayout; the returned
        // object is the one the button holds, so the edits below change its actual parameters.
        layoutparams = (RelativeLayout.LayoutParams)btn_showimagesmall.getLayoutParams();

        // Height is fixed to the full screen height in both branches; only the width and side
        // margins depend on the screen shape.
        layoutparams.height = screenHeight;

        // Fit the image at a 1.68 aspect ratio, centred with side margins when the screen is wider
        int sideMargin;
        // Worked example on a 2340 by 1080 landscape screen: 1080 times 1.68 is 1814.4, cast to
        // 1814, which fits in 2340, so the width becomes 1814 and each side margin is (2340 -
        // 1814) / 2 = 263.
        if((int)(screenHeight*1.68) <= screenWidth){
            // Integer division drops an odd leftover pixel, so the two margins plus the width can
            // total one pixel less than the screen width.
            sideMargin = (screenWidth-(int)(screenHeight*1.68))/2;
            layoutparams.width = (int) (screenHeight*1.68);
        } else {
            // Worked example on a 1080 by 2160 portrait screen: 2160 times 1.68 is 3628, wider
            // than 1080, so the button takes the full 1080 width and 2160 height and the picture
            // no longer keeps the 1.68 ratio.
            layoutparams.width = screenWidth;
            sideMargin = 0;
        }
        
        // The centring rules and margins below are added to this same parameter object after it
        // has been applied.
        btn_showimagesmall.setLayoutParams(layoutparams);

        btn_showimagesmall.setScaleType(ImageView.ScaleType.FIT_XY);

        // Vertical centring keeps the full-height button aligned with the middle of its parent.
        layoutparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Horizontal centring, together with the equal margins below, puts the 1.68-ratio button
        // in the middle of a wider screen.
        layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Left and right margins are equal and zero whenever the full screen width was used, so
        // the button then spans edge to edge.
        layoutparams.setMargins(sideMargin, 0, sideMargin, 0);

        // A tap anywhere on the picture is the only way this screen closes itself; no other
        // control is set up here.
        btn_showimagesmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only requests that the activity close, so the rest of this handler still
                // runs and the effect is started on the way out.
                finish();
                // Uses the sound flag read in onCreate; when it is false the tap closes the screen
                // silently.
                if (is_sound_on) {
                    mediaSound_move.start();
                }
            }
        });
    }

    /**
     * Runs on first display and on every return to the foreground, so the menu track is requested
     * again after each onPause stop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is the one read in onCreate; a change to the stored preference while this
        // screen is open is not seen here.
        if(is_music_on){
            Music.play(this, R.raw.menu);
        }
    };

    /**
     * Pairs with onResume: music is asked to stop whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Called regardless of the music flag, so a stop request is made even when music was never
        // started here.
        Music.stop(this);
    };

    /**
     * Only passes through to the superclass; no state of this screen is changed when it stops.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Last callback for this screen; after it the effect player must not be used again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the tap effect player created in onCreate, through the shared Music helper.
        Music.release(mediaSound_move);
    }
}
