/*
 * Reuses the shared win screen with the 8x8 fallbacks and the 8x8 chooser for Play again.
 */
package com.torrirel.imagepuzzle88;

import com.torrirel.puzzlecutedog.R;

/** Win screen of the 8x8 puzzle, backed by "gameSave88". */
public class YouWin extends com.torrirel.imagepuzzle.YouWin {

    public YouWin() {
        super("gameSave88", 8, R.drawable.impuzzle88_0, ImageSelection.class);
    }
}
