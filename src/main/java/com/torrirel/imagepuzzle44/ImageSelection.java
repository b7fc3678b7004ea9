/*
 * Configures the shared chooser for the 4x4 size; only the save file, the game class and the
 * adapter differ, and click handling is inherited.
 */
package com.torrirel.imagepuzzle44;

import android.widget.BaseAdapter;

/** Image choice for this size: the chosen image starts this package's GamePlay on "gameSave44". */
public class ImageSelection extends com.torrirel.imagepuzzle.ImageSelection {

    public ImageSelection() {
        super("gameSave44", GamePlay.class);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ImageAdapter(this);
    }
}
