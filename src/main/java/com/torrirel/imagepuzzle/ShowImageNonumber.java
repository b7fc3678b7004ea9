/*
 * Shows one picture, picked by the "picNumbers" extra, as a single full-width button; tapping it
 * opens ImageSelection and closes this screen. The music and sound flags are read once in onCreate
 * from the "MUSIC_GAME" preferences. They then drive background music, which starts in onResume
 * and stops in onPause, and a click sound whose player is released in onDestroy.
 */
package com.torrirel.imagepuzzle;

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

public class ShowImageNonumber extends Activity{

    SharedPreferences preferences;
    /**
     * Both flags start false but are overwritten in onCreate, and there a missing preference
     * counts as true, so a fresh install has music and sound on.
     */
    boolean is_music_on = false;
    boolean is_sound_on = false;

    int pic=0;
    //mediaSound
    MediaPlayer mediaSound_move;
    private int  screenWidth, screenHeight;
    RelativeLayout.LayoutParams layoutparams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_nonumber);

        //sound music game
        preferences = getSharedPreferences("MUSIC_GAME", MODE_PRIVATE);
        is_music_on = preferences.getBoolean("is_music_on",true);
        is_sound_on = preferences.getBoolean("is_sound_on",true);
        //create mediaSound when created
        mediaSound_move = MediaPlayer.create(this, R.raw.fire);

        Intent intent = getIntent();
        // A missing extra gives 0, which shows the first picture.
        pic = intent.getIntExtra("picNumbers", 0);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;
        screenHeight = size.y;

        ImageButton btnShowImageSelection = findViewById(R.id.btn_show_imageselection);

        // Only 0, 1 and 2 are handled; any other value leaves the button with the background set
        // in the layout.
        switch (pic){
            case 0:
                pic = 0;
                btnShowImageSelection.setBackgroundResource(R.drawable.impuzzlenonumber_0);
                break;
            case 1:
                pic = 1;
                btnShowImageSelection.setBackgroundResource(R.drawable.impuzzlenonumber_1);
                break;
            case 2:
                pic = 2;
                btnShowImageSelection.setBackgroundResource(R.drawable.impuzzlenonumber_2);
                break;
        }


        // The cast assumes the button's parent is a RelativeLayout; any other parent makes it
        // throw ClassCastException.
        layoutparams = (RelativeLayout.LayoutParams) btnShowImageSelection.getLayoutParams();
        layoutparams.width = screenWidth;
        // The height keeps a 1.6 width-to-height ratio, for example a 1080-pixel-wide screen gives
        // 1080/1.6 = 675 pixels, truncated to int.
        layoutparams.height = (int)(screenWidth/1.6);

        //set layout for Button
        btnShowImageSelection.setLayoutParams(layoutparams);
        btnShowImageSelection.setScaleType(ImageView.ScaleType.FIT_XY);
        // These rules change the same LayoutParams object that was already handed to the button.
        layoutparams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutparams.setMargins(0, 0, 0, 0);


        btnShowImageSelection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ShowImageNonumber.this, ImageSelection.class);
                startActivity(intent);
                // Finishing removes this screen, so going back from ImageSelection does not return
                // here; the sound still plays because finish() does not end the running listener.
                finish();
                if(is_sound_on){
                    mediaSound_move.start();
                }


            }
        });

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Music starts on every resume and stops on every pause, so it only plays while this
        // screen is in front.
        if(is_music_on){
            Music.play(this, R.raw.menu);
        }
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
        Music.release(mediaSound_move);
    }

}
