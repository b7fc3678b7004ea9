/*
 * Configures the shared chooser for the 6x6 size; only the save file, the game class and the
 * adapter differ, and click handling is inherited.
 */
package com.torrirel.imagepuzzle66;

import android.widget.BaseAdapter;

/** Image choice for this size: the chosen image starts this package's GamePlay on "gameSave66". */
public class ImageSelection extends com.torrirel.imagepuzzle.ImageSelection {

    public ImageSelection() {
        super("gameSave66", GamePlay.class);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ImageAdapter(this);
    }
}
