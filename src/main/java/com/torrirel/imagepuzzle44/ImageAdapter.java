/*
 * Lists the puzzle pictures for a picture chooser by reflecting over the generated drawable ids
 * and keeping those whose names start with "impuzzle44_". The constructor builds the id array, and
 * getView turns each id into a row with a downsampled thumbnail, cached per position, and a
 * numbered title.
 */
package com.torrirel.imagepuzzle44;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrirel.puzzlecutedog.R;

import java.lang.reflect.Field;

/** Adapter for our image files. */



    class ImageAdapter extends BaseAdapter {

        /**
         * Scans the same field array twice: the first pass sizes images and cache to the number of
         * matches, and the second fills images in that same order.
         */
        public ImageAdapter(Context c) {
            myContext = c;
            Field[] drawables = R.drawable.class.getFields();
            int count = 0;

            for (Field f : drawables) {
                if (f.getName().startsWith("impuzzle44_")) {
                    count++;
                }
            }

            images = new Integer[count];
            cache = new Bitmap[count];

            // The count is reused as the write index for the second pass.
            count = 0;

            // stop collecting at the first field that cannot be read
            try {
                for (Field f : drawables) {
                    if (f.getName().startsWith("impuzzle44_")) {
                        images[count++] = f.getInt(null);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public long getItemId(int i) {
            // Returns the drawable resource id rather than the position.
            return images[i];
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(myContext);

            // A recycled row is reused as it is; only its image and title are replaced below.
            if(view == null){
                view = inflater.inflate(R.layout.list_rowlayout,parent,false);
            }
            TextView title = view.findViewById(R.id.txtV_title);
            ImageView thumb_image = view.findViewById(R.id.imgV_image);

            // Each thumbnail is decoded once per adapter. An inSampleSize of 8 cuts width and
            // height to an eighth, so an 800x800 image decodes at 100x100.
            if (cache[position] == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                cache[position] = BitmapFactory.decodeResource(myContext.getResources(),
                        images[position], options);
            }
            thumb_image.setImageBitmap(cache[position]);
            title.setText("  Silde Puzzle " + position + "");
            return view;
        }

        private Integer[] images;
        private Context myContext;
        private Bitmap[] cache;
        @Override
        public Object getItem(int position) {
            return null;
        }
    }
