/*
 * Lists the puzzle images and, when one is tapped, rewrites the save file for a fresh game before
 * opening the game screen. The protected constructor fixes which save file and which game activity
 * a subclass uses, and createAdapter supplies the rows. onCreate wires both into the ListView. The
 * menu track plays while the screen is visible, started in onResume and stopped in onPause.
 */
package com.torrirel.imagepuzzle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torrirel.puzzlecutedog.Music;
import com.torrirel.puzzlecutedog.OptionActivity;
import com.torrirel.puzzlecutedog.R;

/**
 * Image choice for the 3x3 puzzle; each size package extends it with its own save file, game and
 * gallery. Picking an image starts a new game of it: the board and move count are dropped, while
 * size, high score and gap location stay.
 */
public class ImageSelection extends Activity {
    /**
     * The SharedPreferences file whose board and move keys are cleared when an image is picked.
     */
    private final String saveName;
    private final Class<?> gamePlay;

    /**
     * The platform calls this no-argument constructor, which binds the 3x3 save file and the 3x3
     * game.
     */
    public ImageSelection() {
        this("gameSave", GamePlay.class);
    }

    protected ImageSelection(String saveName, Class<?> gamePlay) {
        this.saveName = saveName;
        this.gamePlay = gamePlay;
    }

    /**
     * Each size overrides this to list its own images. The click handler below relies on each item
     * id being a drawable id.
     */
    protected BaseAdapter createAdapter() {
        return new ImageAdapter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);

        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(createAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item id is the drawable id of the image.
                SharedPreferences prefs = getSharedPreferences(saveName, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The board is stored as one key per cell, all with the prefix cellArray_, so
                // every matching key is removed rather than a fixed list. For example,
                // cellArray_00 left from an earlier game goes away.
                for (String key : prefs.getAll().keySet()) {
                    if (key.startsWith("cellArray_")) {
                        editor.remove(key);
                    }
                }
                editor.remove("moves");
                editor.putInt("imageID", (int) id);
                // Moves and cells were removed above, so only this flag and the new image tell the
                // next game screen what to start.
                editor.putBoolean("newGame", true);
                editor.apply();

                startActivity(new Intent(ImageSelection.this, gamePlay));
                // Finishing takes the chooser off the back stack, so Back from the game does not
                // return here.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (OptionActivity.is_music_on) {
            Music.play(this, R.raw.menu);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Music.stop(this);
    }
}
