/*
 * Lists every drawable whose resource name starts with "impuzzle77_" as a row with a title and a
 * thumbnail. The constructor reads the fields of R.drawable by reflection twice. The first pass
 * counts the matches to size the arrays, and the second stores their resource IDs. getItemId
 * returns a row's ID, and thumbnails are decoded on first display and cached per position.
 */
package com.torrirel.imagepuzzle77;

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

class ImageAdapter extends BaseAdapter {

	private Context myContext;
	private Integer[] images;
	private Bitmap[] cache;
@SuppressWarnings("unused")
public ImageAdapter(Context context) {

	myContext = context;
		
		
		// Class.getFields returns fields in no particular order, so row order need not follow the
		// numbers in the names.
		Field[] fields = R.drawable.class.getFields();
			
		int count = 0;
		int length = fields.length;
		
		// count images
		for (int i = 0; i < length; ++i)
		{
			/*  some project may haves other images, so we will list all images by it's file name  = impuzzle77_
			it can filter image file
			 */
			if (fields[i].getName().startsWith("impuzzle77_"))
			{
				++count;
			}
		}
		//Set the number of images
		images = new Integer[count];
		cache = new Bitmap[count];
		
		count = 0;
		int index;
		
		
		for (int i = 0; i < length; ++i)
		{
			try
			{
				if (fields[i].getName().startsWith("impuzzle77_"))
				{
					index = fields[i].getInt(null);
					images[count] = Integer.valueOf(index);
					++count;
				}
				
			}
			catch (Exception e)
			{
				// A field that cannot be read stops the fill and leaves the later slots null.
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
	public long getItemId(int position)
	{
		return images[position].intValue();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = LayoutInflater.from(myContext);
		
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.list_rowlayout, parent, false);
		}
		
		TextView txtView = convertView.findViewById(R.id.txtV_title);
		ImageView imgView = convertView.findViewById(R.id.imgV_image);
		
		if(cache[position] == null)
		{
			BitmapFactory.Options  option = new BitmapFactory.Options();
			// Decodes at one eighth of each side, so a 1600×1200 image becomes a 200×150
			// thumbnail. Cached bitmaps are kept for the adapter's lifetime.
			option.inSampleSize = 8; //DO NOT set the sampleSize too low
			
			cache[position] = BitmapFactory.decodeResource( myContext.getResources(), images[position], option);
		}
		imgView.setImageBitmap(cache[position]);
		String imagename = "  Silde Puzzle " + String.valueOf(position);
		txtView.setText(imagename);
		return convertView;
	}
}
