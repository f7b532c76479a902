/*
 * Builds one ListView row per album, showing its title, a fixed arrow icon and a thumbnail read
 * from external storage under DCIM. The titles go to ArrayAdapter, so the length of the title
 * array sets the row count, while each row's data comes from the copied album list at the same
 * position.
 */
package com.tordatra.tsfileexplorer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//ArrayAdapter class for populating the ListView
public class AlbumListAdapter extends ArrayAdapter<String> {
	/**
	 * albums must hold at least titles.length entries, since getView indexes it by row position.
	 * It is copied element by element, so later adds to the caller's list do not change the rows.
	 */
	public AlbumListAdapter(Context context, String[] titles,
			ArrayList<Album> albums) {
		super(context, R.layout.list_item, titles);
		this.context = context;
		this.albums = new ArrayList<Album>();
		for (int i = 0; i < albums.size(); i++) {
			this.albums.add(albums.get(i));
		}
		this.titles = titles;
	}

	/**
	 * A new row is inflated on every call and convertView is not reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_item, null);

		title = (TextView) rowView.findViewById(R.id.list_key);
		title.setTextColor(Color.BLACK);
		title.setText(albums.get(position).getTitle());

		image = (ImageView) rowView.findViewById(R.id.list_img);
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.right);
		image.setImageBitmap(getResizedBitmap(bm, 36));

		// The thumbnail is the album's first path under DCIM/<title>/. With no paths, or if that
		// file is missing or not an image, the row keeps the layout's default thumbnail.
		File imgFile = null;
		if (albums.get(position).getAllPaths().length > 0) {
			imgFile = new File(path + "/" + albums.get(position).getTitle()
					+ "/" + albums.get(position).getAllPaths()[0]);
		}
		if (imgFile != null && imgFile.exists()) {

			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			thumbnail = (ImageView) rowView.findViewById(R.id.list_thumb);
			if (myBitmap != null) {
				thumbnail.setImageBitmap(getResizedBitmap(myBitmap, 120));
			}

		}
		return rowView;
	}
	
	/**
	 * Sets the width to maxSize and keeps the aspect ratio for the height; a 400x300 image with
	 * maxSize 120 has ratio 1.333, so the result is 120x90.
	 */
	public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
	    int width = image.getWidth();
	    int height = image.getHeight();

	    float bitmapRatio = (float) width / (float) height;
	    if (bitmapRatio > 0) {
	        width = maxSize;
	        height = (int) (width / bitmapRatio);
	    } else {
	        height = maxSize;
	        width = (int) (height * bitmapRatio);
	    }
	    return Bitmap.createScaledBitmap(image, width, height, true);
	}

	private final ArrayList<Album> albums;
	private final Context context;
	private final String[] titles;
	List<TextView> list_keys = new ArrayList<TextView>();
	private TextView title;
	private ImageView thumbnail;
	private ImageView image;
	/**
	 * Evaluated once, when the adapter is built, giving the DCIM folder on primary external
	 * storage.
	 */
	String path = Environment.getExternalStorageDirectory().toString()
			+ "/DCIM";
}
