/*
 * Shows one image from DCIM/<title>/<name> on external storage, with the folder and the file name
 * given as the "title" and "name" intent extras.
 */
package com.tordatra.tsfileexplorer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.ImageView;

import java.io.File;

@SuppressLint("NewApi")
public class ImagePreview extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.image_preview);
	     getActionBar().setDisplayHomeAsUpEnabled(true);
	     Intent intent = getIntent();
	     String title = intent.getStringExtra("title");
	     String name = intent.getStringExtra("name");
	     
	     File imgFile = new File(path + "/" + title + "/" + name);
		 // When the file does not exist the view keeps its layout image.
		 if (imgFile != null && imgFile.exists()) {

			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			ImageView preview = (ImageView) findViewById(R.id.img_preview);
			preview.setImageBitmap(myBitmap);
	     }
	}
	
	 /**
	  * Any menu item, including the Up arrow enabled in onCreate, closes the preview.
	  */
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		 finish();
		 return true; 
	 }
	
	private String path = Environment.getExternalStorageDirectory().toString() + "/DCIM";
}
