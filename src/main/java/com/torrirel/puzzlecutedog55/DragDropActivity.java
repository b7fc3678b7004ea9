/*
 * Cuts one picture, scaled to the screen width, into 25 tiles and shuffles which tile each grid
 * cell shows. The player swaps two cells by pressing on one and lifting over another. pieces never
 * changes and only cells is permuted; the grid adapter draws pieces[cells[position]], so every
 * swap needs notifyDataSetChanged to show. After each swap the board is checked, and a solved
 * board opens the congratulations screen and closes this one.
 */
package com.torrirel.puzzlecutedog55;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.torrirel.puzzlecutedog.Music;
import com.torrirel.puzzlecutedog.OptionActivity;
import com.torrirel.puzzlecutedog.R;

import java.util.Random;

/**
 * 5x5 drag-and-drop puzzle of picture "pictureRef". A piece dragged onto another swaps places with
 * it; when every piece is home, CongratsAndHelp opens with that picture in "picNumbers".
 */
public class DragDropActivity extends Activity {
    /**
     * Tiles per side; 5 gives 25 pieces.
     */
    private static final int SIZE = 5;

    private Bitmap[] pieces;
    /** cells[c] is the piece shown in cell c; piece p belongs in cell p, both row by row. */
    private int[] cells;
    private int pic;
    /**
     * Holds the cell where the current touch went down, or INVALID_POSITION when no drag is in
     * progress or the touch started outside any cell.
     */
    private int dragFrom = AdapterView.INVALID_POSITION;
    private GridView gridView;
    private BaseAdapter adapter;

    /**
     * Finds drawable picN by name at run time. getIdentifier returns 0 when no drawable has that
     * name.
     */
    static int pictureId(Context context, int number) {
        return context.getResources().getIdentifier("pic" + number, "drawable", context.getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drag_drop);

        // Falls back to picture 0 when the extra is missing.
        pic = getIntent().getIntExtra("pictureRef", 0);
        Bitmap picture = BitmapFactory.decodeResource(getResources(), pictureId(this, pic));
        int width = getResources().getDisplayMetrics().widthPixels;
        // Keeps the aspect ratio at the screen's width. For example, a 600x400 picture on a
        // 1080-pixel screen becomes 1080 by 1080*400/600 = 720.
        picture = Bitmap.createScaledBitmap(picture, width, width * picture.getHeight() / picture.getWidth(), true);
        // Integer division drops the remainder, so up to four pixels at the right and bottom edges
        // are never used. For example, a width of 1082 gives 216-pixel cells and leaves 2 pixels.
        final int cellWidth = picture.getWidth() / SIZE;
        final int cellHeight = picture.getHeight() / SIZE;

        pieces = new Bitmap[SIZE * SIZE];
        cells = new int[SIZE * SIZE];
        for (int p = 0; p < pieces.length; p++) {
            // Piece p is cut from column p % 5 and row p / 5; for example, p = 7 comes from column
            // 2, row 1.
            pieces[p] = Bitmap.createBitmap(picture, p % SIZE * cellWidth, p / SIZE * cellHeight, cellWidth, cellHeight);
            // The shuffle starts from the solved order so that it permutes a full set.
            cells[p] = p;
        }
        Random random = new Random();
        // A Fisher-Yates pass, repeated only if it happens to leave the board solved, so play
        // never opens already won.
        while (isSolved()) {
            for (int c = cells.length - 1; c > 0; c--) {
                // nextInt(c + 1) can return c itself, so a cell may keep its piece during a pass.
                swap(c, random.nextInt(c + 1));
            }
        }

        gridView = findViewById(R.id.grid_view);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return cells.length;
            }

            @Override
            public Object getItem(int position) {
                // Items are not used; the touch code works on positions.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView;
                // New views get the cell size and a one-pixel black border made from padding over
                // the background. Recycled views keep these settings and only get a new bitmap.
                if (convertView == null) {
                    imageView = new ImageView(DragDropActivity.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setPadding(1, 1, 1, 1);
                    imageView.setBackgroundColor(Color.BLACK);
                } else {
                    imageView = (ImageView) convertView;
                }
                imageView.setImageBitmap(pieces[cells[position]]);
                return imageView;
            }
        };
        gridView.setAdapter(adapter);

        // The piece under the finger when it goes down swaps with the one under it when it lifts.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both the press and the lift are mapped to a cell by pointToPosition, which
                // returns INVALID_POSITION between or outside cells.
                int position = gridView.pointToPosition((int) event.getX(), (int) event.getY());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dragFrom = position;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A drag that starts or ends outside every cell changes nothing. Lifting on
                    // the starting cell swaps that cell with itself and still runs the win check.
                    if (dragFrom != AdapterView.INVALID_POSITION && position != AdapterView.INVALID_POSITION) {
                        swap(dragFrom, position);
                        adapter.notifyDataSetChanged();
                        checkIfWon();
                    }
                    // Cleared after every lift, so a later ACTION_UP without its own press cannot
                    // reuse an old start cell.
                    dragFrom = AdapterView.INVALID_POSITION;
                }
                // Consuming every event keeps the grid's own scrolling and item clicks from
                // running.
                return true;
            }
        });
    }

    private void swap(int a, int b) {
        int piece = cells[a];
        cells[a] = cells[b];
        cells[b] = piece;
    }

    /**
     * True only when every cell shows its own piece, for example cells[7] == 7, across all 25
     * cells.
     */
    private boolean isSolved() {
        for (int c = 0; c < cells.length; c++) {
            if (cells[c] != c) {
                return false;
            }
        }
        return true;
    }

    private void checkIfWon() {
        if (isSolved()) {
            Intent intent = new Intent(this, CongratsAndHelp.class);
            intent.putExtra("picNumbers", pic);
            startActivity(intent);
            // Finishing means Back from the congratulations screen skips the solved board.
            finish();
        }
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
