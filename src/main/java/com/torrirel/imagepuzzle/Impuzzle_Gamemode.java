/*
 * Shows a menu of six buttons, each starting a different ImageSelection activity, one in this
 * package and five in sibling packages. A single MediaPlayer for the click sound is created in
 * onCreate, shared by every listener and released in onDestroy. Each listener starts its activity
 * first and then plays the sound, but only when the static OptionActivity.is_sound_on flag is set
 * at the moment of the click.
 */
package com.torrirel.imagepuzzle;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torrirel.puzzlecutedog.Music;
import com.torrirel.puzzlecutedog.OptionActivity;
import com.torrirel.puzzlecutedog.R;

public class Impuzzle_Gamemode extends Activity{

    /**
     * The one player for the click sound, used by all six listeners; it lives from onCreate until
     * Music.release in onDestroy.
     */
    MediaPlayer mediaSound_move;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impuzzle__gamemode);
        mediaSound_move = MediaPlayer.create(this, R.raw.hit);

        Button button3 = findViewById(R.id.button_33);
        button3.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // The six handlers differ only in the target class; they use the application
                // context and add no extras to the intent.
                Intent i=new Intent(getApplicationContext(),ImageSelection.class);
                startActivity(i);
                // The static flag is read on each click rather than copied in onCreate, so a
                // setting changed in OptionActivity applies here without recreating this screen.
                if(OptionActivity.is_sound_on){
                    mediaSound_move.start();
                }

            }
        });

        Button button4 = findViewById(R.id.button_44);
        button4.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Intent i=new Intent(getApplicationContext(),com.torrirel.imagepuzzle44.ImageSelection.class);
                startActivity(i);
                if(OptionActivity.is_sound_on){
                    mediaSound_move.start();
                }

            }
        });

        Button button5 = findViewById(R.id.button_55);
        button5.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Intent i=new Intent(getApplicationContext(),com.torrirel.imagepuzzle55.ImageSelection.class);
                startActivity(i);
                if(OptionActivity.is_sound_on){
                    mediaSound_move.start();
                }

            }
        });

        Button button6 = findViewById(R.id.button_66);
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getApplicationContext(),com.torrirel.imagepuzzle66.ImageSelection.class);
                startActivity(i);
                if(OptionActivity.is_sound_on){
                    mediaSound_move.start();
                }

            }
        });

        Button button7 = findViewById(R.id.button_77);
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getApplicationContext(),com.torrirel.imagepuzzle77.ImageSelection.class);
                startActivity(i);
                if(OptionActivity.is_sound_on){
                    mediaSound_move.start();
                }

            }
        });

        Button button8 = findViewById(R.id.button_88);
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getApplicationContext(),com.torrirel.imagepuzzle88.ImageSelection.class);
                startActivity(i);
                if(OptionActivity.is_sound_on){
                    mediaSound_move.start();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Freed here to match the create call in onCreate, so the player does not outlive the
        // activity that made it.
        Music.release(mediaSound_move);
    }
}
