/*
 * Home screen that sends its three buttons to the drag-and-drop chooser, the sliding-puzzle mode
 * menu or the settings, playing a hit sound on each tap. The flags are read from the preference
 * file before the menu track starts, so a setting saved elsewhere takes effect as soon as this
 * screen returns. The home screen is not finished when it opens another one, so its hit sound
 * lives until onDestroy.
 */
package com.torrirel.puzzlecutedog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.torrirel.imagepuzzle.Impuzzle_Gamemode;
import com.torrirel.puzzlecutedog55.ImageSelection;

/**
 * Home screen. It reloads the music and sound flags that Setting saves in "MUSIC_GAME" each time
 * it comes back, and the other screens read them from here.
 */
public class OptionActivity extends Activity implements View.OnClickListener {

    /**
     * The flags are static and mutable: readers see the value loaded by the latest onResume here,
     * or true before the first one.
     */
    public static boolean is_music_on = true;
    public static boolean is_sound_on = true;

    MediaPlayer mediaSound_move;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        mediaSound_move = MediaPlayer.create(this, R.raw.hit);

        findViewById(R.id.btn_dragdrop).setOnClickListener(this);
        findViewById(R.id.btn_imagepuzzle).setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        if (v.getId() == R.id.btn_dragdrop) {
            // This ImageSelection is the drag-and-drop chooser imported from puzzlecutedog55, not
            // the sliding-puzzle one.
            screen = ImageSelection.class;
        } else if (v.getId() == R.id.btn_imagepuzzle) {
            screen = Impuzzle_Gamemode.class;
        } else {
            screen = Setting.class;
        }
        startActivity(new Intent(this, screen));
        // The sound starts after startActivity, but this screen stays alive underneath, so the
        // player is not released here.
        if (is_sound_on) {
            mediaSound_move.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("MUSIC_GAME", MODE_PRIVATE);
        is_music_on = preferences.getBoolean("is_music_on", true);
        is_sound_on = preferences.getBoolean("is_sound_on", true);
        if (is_music_on) {
            Music.play(this, R.raw.menu);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Music.stop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the hit sound, letting it finish first if a tap has just started it.
        Music.release(mediaSound_move);
    }
}
