package com.tordatra.tsfileexplorer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Grid of MediaStore thumbnails. Tapping one opens PhotoViewerActivity with that thumbnail's URI.
 */
public class PhotosActivity extends Activity {

	public ImageView img;
	private Cursor cursor;
	private int columnIndex;

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photosactivity);

		GridView gridview = (GridView) findViewById(R.id.gridview);
		img = (ImageView) findViewById(R.id.image);

		String[] projection = { MediaStore.Images.Thumbnails._ID };

		System.out.println("Fresh New ALbum: " + MediaStore.Images.Thumbnails.IMAGE_ID);
		// Only the _ID column is fetched, and rows are ordered by IMAGE_ID, so the grid follows
		// the order of the source images.
		cursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				projection, // Which columns to return
				null, // Return all rows
				null, MediaStore.Images.Thumbnails.IMAGE_ID);

		// Throws IllegalArgumentException if the column is absent. The index is cached because the
		// projection never changes.
		columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);

		gridview.setAdapter(new ImageAdapters(this));

	}

	@Override
	protected void onDestroy() {
		cursor.close();
		super.onDestroy();
	}

	private class ImageAdapters extends BaseAdapter {

		private Context context;

		public ImageAdapters(Context localContext) {
			context = localContext;
		}

		public int getCount() {
			// The grid size follows the cursor's row count, and rows are read lazily, so the
			// cursor stays open until the activity is destroyed.
			return cursor.getCount();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView picturesView;
			if (convertView == null) {
				picturesView = new ImageView(context);

				// Images are scaled to fit in the given bounds
				picturesView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				// Layout parameters applied to ImageView
				picturesView.setPadding(10, 10, 10, 10);
				// 150 is raw pixels, not dp, so cells look smaller on denser screens.
				picturesView.setLayoutParams(new AbsListView.LayoutParams(150, 150));

				// OnClickListener implemented for the images here.
				picturesView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Getting the ID from the view param of onClick method
						int id = (Integer) v.getTag();

						// Creating an Intent for viewing the details of
						// an image
						Intent intent = new Intent(PhotosActivity.this,
								PhotoViewerActivity.class);

						// The key "imageUri" must match the key PhotoViewerActivity reads.
						intent.putExtra("imageUri", Uri.withAppendedPath(
								MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "" + id).toString());
						// The viewer uploads the image named by "imageUri2": the one it shows.
						intent.putExtra("imageUri2", Uri.withAppendedPath(
								MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "" + id).toString());

						startActivity(intent);
					}
				});

			} else {
				picturesView = (ImageView) convertView;
			}

			// A reused view gets this position's image and tag too.
			// Moves to this position's row before its ID is read.
			cursor.moveToPosition(position);
			// Getting the thumbnail ID
			int imageID = cursor.getInt(columnIndex);

			// The thumbnail URI is the thumbnails content URI plus the row ID. For example, ID
			// 42 gives ".../images/thumbnails/42".
			picturesView.setImageURI(Uri.withAppendedPath(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "" + imageID));

			// Thumbnail ID set as a tag, later to get the ID of
			// the image being clicked.
			picturesView.setTag(imageID);

			return picturesView;
		}

	}

}
