package com.tordatra.tsfileexplorer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

public class AlbumsTest extends AppTest {

	@Test
	public void listsDcimAlbumsWithThumbnailsAndPreviewsAPickedImage() throws Exception {
		image("Camera/a.jpg", 30);
		image("Camera/b.jpg", 40);
		image("Screenshots/s.png", 50);
		MainActivity main = start(MainActivity.class, new Intent());
		shadowOf(main).clickMenuItem(R.id.albums);
		AlbumsActivity albums = follow(main);
		ListView list = albums.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertAlbum(list, 0, "Camera", 30);
		assertAlbum(list, 1, "Screenshots", 50);

		click(list, 0);
		ShadowAlertDialog pick = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[] { "a.jpg", "b.jpg" }, pick.getItems());
		pick.clickOnItem(1);
		ImagePreview preview = follow(albums);
		assertEquals(40, width((ImageView) preview.findViewById(R.id.img_preview)));
	}

	static void image(String path, int width) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** A row shows the album's title and its first image, scaled to 120 pixels wide. */
	static void assertAlbum(ListView list, int position, String title, int firstImageWidth) {
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(title, ((TextView) row.findViewById(R.id.list_key)).getText().toString());
		Bitmap thumbnail = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.list_thumb)).getDrawable()).getBitmap();
		assertEquals(20 * 120 / firstImageWidth, thumbnail.getHeight());
	}

	static int width(ImageView image) {
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
	}
}
