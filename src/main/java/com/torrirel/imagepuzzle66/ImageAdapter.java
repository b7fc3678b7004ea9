/*
 * Supplies a list with one row for each drawable resource whose name starts with "impuzzle66_",
 * each row showing a shrunken picture and a numbered title. The constructor reads the generated
 * drawable class by reflection twice: first to count the matching fields and size both arrays,
 * then to fill in their resource ids in field order. getView decodes each picture only the first
 * time its row is shown and keeps it in the cache array at the same position.
 */
package com.torrirel.imagepuzzle66;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrirel.puzzlecutedog.R;

import java.lang.reflect.Field;

class ImageAdapter extends BaseAdapter {

	private Context myContext;
	private Integer[] images;
	private Bitmap[] cache;
	
	public ImageAdapter(Context c) {
		myContext = c;
		Field[] drawableFields = R.drawable.class.getFields();
		int resourceId;
		int count=0;
		
		for ( Field f : drawableFields ) {
			if (f.getName().startsWith("impuzzle66_")) {
				count = count + 1;
			}
		}
		images = new Integer[count];
		cache  = new Bitmap[count];
		
		try {
			int k =0;
			for (int j = 0; j < drawableFields.length; j++) {
				if (drawableFields[j].getName().startsWith("impuzzle66_")) {
					// The field is static, so getInt reads it with no instance; its value is the
					// drawable's resource id.
					resourceId = drawableFields[j].getInt(null);
					images[k] = resourceId;
					k++;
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
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		// The row id is the drawable resource id at that position, not the position itself.
		return images[pos];
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent ) {
		LayoutInflater inflater = LayoutInflater.from(myContext);
		View viewInLayout = convertView;
		Options opts;
		// A recycled row is reused as is; a new one is inflated only when the list has none to
		// give.
		if ( viewInLayout == null) {
			viewInLayout = inflater.inflate(R.layout.list_rowlayout, parent, false);
		}

		TextView txtView = viewInLayout.findViewById(R.id.txtV_title);
		ImageView imgView = viewInLayout.findViewById(R.id.imgV_image);
		if ( cache[pos] == null ) {
			opts = new Options(); 
			// A sample size of 8 decodes one pixel in eight along each side, so an 800x800 picture
			// becomes 100x100, one sixty-fourth of the memory.
			opts.inSampleSize = 8; 
			cache[pos] = BitmapFactory.decodeResource(myContext.getResources(), images[pos], opts);
		}
		imgView.setImageBitmap(cache[pos]);
		txtView.setText("  Silde Puzzle "+String.valueOf(pos));
		return viewInLayout;
	}
}
