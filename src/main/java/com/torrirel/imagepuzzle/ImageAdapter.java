/*
 * Builds a list of puzzle thumbnails by scanning R.drawable's public fields for names with a given
 * prefix, keeping their resource ids, and decoding each thumbnail once, on first display. One
 * position index is shared by images, cache, item ids and the row titles.
 */
package com.torrirel.imagepuzzle;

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

/**
 * Gallery adapter listing every drawable whose name starts with "impuzzle_" (or the prefix a size
 * package gives), found by reflection over R.drawable.
 */
public class ImageAdapter extends BaseAdapter {
    private Context myContext;
    private Bitmap[] cache;
    private Integer[] images;

    public ImageAdapter(Context c) {
        this(c, "impuzzle_");
    }

    /**
     * Two passes over the same field array: the first counts matches to size images and cache, the
     * second fills in the ids. getFields returns fields in no fixed order, so list order is
     * whatever reflection gives.
     */
    protected ImageAdapter(Context c, String prefix) {
        myContext = c;

        // automatically find all the images from the drawable folder
        Field[] drawableFields = R.drawable.class.getFields();

        int count = 0;
        for (Field field : drawableFields) {
            if (field.getName().startsWith(prefix))
                count++;
        }
        images = new Integer[count];
        cache = new Bitmap[count];
        int counter = 0;

        for (Field field : drawableFields) {
            try {
                if (field.getName().startsWith(prefix)) {
                    images[counter++] = field.getInt(null);
                }
            } catch (Exception ex) {
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the drawable's resource id, not the position.
        return images[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater mInflater = LayoutInflater.from(myContext);
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.list_rowlayout, parent, false);
        }
        TextView title = v.findViewById(R.id.txtV_title);
        ImageView thumb_image = v.findViewById(R.id.imgV_image);

        // Each thumbnail is decoded once and kept for the adapter's life; inSampleSize 8 shrinks
        // each side by 8, so only about 1/64 of the pixels are held.
        if (cache[position] == null) {
            // to load the bitmap with lower resolution
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            cache[position] = BitmapFactory.decodeResource(myContext.getResources(), images[position], options);
        }

        thumb_image.setImageBitmap(cache[position]);
        // The number shown is the zero-based position.
        title.setText("  Silde Puzzle " + String.valueOf(position));

        return v;
    }
}
