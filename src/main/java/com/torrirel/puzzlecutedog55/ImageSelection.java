/*
 * Fills a list with the drag-and-drop pictures and opens the drag-and-drop game for the tapped
 * row. The adapter holds no data: a row's position is its picture number, and
 * DragDropActivity.pictureId turns that number into a drawable id, both for the thumbnail here
 * and, through the extra, in the game. The chooser stays open under the game, so Back returns to
 * it.
 */
package com.torrirel.puzzlecutedog55;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.torrirel.puzzlecutedog.Music;
import com.torrirel.puzzlecutedog.OptionActivity;
import com.torrirel.puzzlecutedog.R;

/**
 * Picture choice of the drag-and-drop mode: row N shows pic N, and picking it opens
 * DragDropActivity with "pictureRef" N.
 */
public class ImageSelection extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);

        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A fixed count: rows 0 to 90 show drawables pic0 to pic90.
                return 91;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row view is reused and only its image changes.
                ImageView imageView = convertView == null ? new ImageView(ImageSelection.this) : (ImageView) convertView;
                imageView.setImageResource(DragDropActivity.pictureId(ImageSelection.this, position));
                return imageView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ImageSelection.this, DragDropActivity.class);
                intent.putExtra("pictureRef", position);
                // There is no finish here, unlike the sliding-puzzle chooser, so the list keeps
                // its place.
                startActivity(intent);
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
