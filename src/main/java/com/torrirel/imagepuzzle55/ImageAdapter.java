/*
 * Lists the puzzle's picture choices by finding, through reflection on R.drawable, every drawable
 * whose name starts with "impuzzle55_". Each one becomes a row with a small preview and a numbered
 * title. Previews are decoded on first display and kept in a cache indexed by position.
 */
package com.torrirel.imagepuzzle55;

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

class ImageAdapter extends BaseAdapter{
    private Context myContext;
    private Integer[] images;
    private Bitmap[] cache;

    /**
     * Makes two passes over the same fields: the first counts the matches to size both arrays, the
     * second stores their resource ids. getInt(null) reads a static field.
     */
    public ImageAdapter(Context c){
        myContext=c;
        int count=0;
        Field[] fields = R.drawable.class.getFields();

        for (int i = 0, limit = fields.length; i < limit; i++) {
            if(fields[i].getName().startsWith("impuzzle55_")){
                count++;
            }
        }
        images = new Integer[count];
        this.cache=new Bitmap[count];
        int j=0;
        try {
            for (int i = 0, limit = fields.length; i < limit; i++) {
                if(fields[i].getName().startsWith("impuzzle55_")){
                    images[j]=fields[i].getInt(null);
                    j++;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount(){
        return images.length;
    }

    @Override
    public Object getItem(int position){
        return null;
    }

    @Override
    public long getItemId(int position){
        // Returns the drawable resource id, so a click listener can get the chosen picture from
        // the item id.
        return images[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        LayoutInflater inflater = LayoutInflater.from(myContext) ;
        View view = convertView;
        if(view == null){
            view = inflater.inflate(R.layout.list_rowlayout, parent, false);
        }
        TextView title = view.findViewById(R.id.txtV_title);
        ImageView pic = view.findViewById(R.id.imgV_image);
        if(cache[position]==null){
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of each side, which is 1/64 of the pixels; a 2048 x 2048
            // picture becomes 256 x 256.
            options.inSampleSize=8;
            cache[position] = BitmapFactory.decodeResource(myContext.getResources(), images[position], options);
        }
        pic.setImageBitmap(cache[position]);
        // Titles are numbered from 0 in array order.
        title.setText("  Silde Puzzle "+String.valueOf(position));
        return view;
    }
}
