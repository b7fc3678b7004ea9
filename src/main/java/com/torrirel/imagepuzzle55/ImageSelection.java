/*
 * Configures the shared chooser for the 5x5 size; only the save file, the game class and the
 * adapter differ, and click handling is inherited.
 */
package com.torrirel.imagepuzzle55;

import android.widget.BaseAdapter;

/** Image choice for this size: the chosen image starts this package's GamePlay on "gameSave55". */
public class ImageSelection extends com.torrirel.imagepuzzle.ImageSelection {

    public ImageSelection() {
        super("gameSave55", GamePlay.class);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ImageAdapter(this);
    }
}
