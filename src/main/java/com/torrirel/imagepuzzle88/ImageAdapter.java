/*
 * Narrows the shared image adapter to the 8x8 images by their drawable name prefix.
 */
package com.torrirel.imagepuzzle88;

import android.content.Context;

/** Lists every drawable whose name starts with "impuzzle88_". */
class ImageAdapter extends com.torrirel.imagepuzzle.ImageAdapter {

    public ImageAdapter(Context c) {
        super(c, "impuzzle88_");
    }
}
