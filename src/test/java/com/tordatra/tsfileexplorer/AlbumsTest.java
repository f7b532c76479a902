/*
 * Builds folders under DCIM on the test's external storage: two albums of PNG images, and one
 * album holding a file that decodes to no bitmap. Opens the albums screen from the main menu and
 * checks each row's title and thumbnail. Then taps an album, picks an image in the dialog and
 * checks that the preview shows that image.
 */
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
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class AlbumsTest extends AppTest {

	@Test
	public void listsDcimAlbumsWithThumbnailsAndPreviewsAPickedImage() throws Exception {
		image("Camera/a.jpg", 30);
		image("Camera/b.jpg", 40);
		image("Screenshots/s.png", 50);
		// As on a device, a file that is not an image decodes to no bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File clip = new File(Environment.getExternalStorageDirectory(), "DCIM/Videos/clip.mp4");
		clip.getParentFile().mkdirs();
		Files.write(clip.toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		MainActivity main = start(MainActivity.class, new Intent());
		shadowOf(main).clickMenuItem(R.id.albums);
		AlbumsActivity albums = follow(main);
		ListView list = albums.getListView();
		// Albums come in name order: Camera, Screenshots, Videos.
		assertEquals(3, list.getAdapter().getCount());
		assertAlbum(list, 0, "Camera", 30);
		assertAlbum(list, 1, "Screenshots", 50);
		View videos = list.getAdapter().getView(2, null, list);
		// Videos has no decodable first image, so its row keeps the R.drawable.jpg icon.
		assertRow(videos, R.id.list_key, "Videos", R.id.list_thumb, R.drawable.jpg);

		click(list, 0);
		ShadowAlertDialog pick = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[] { "a.jpg", "b.jpg" }, pick.getItems());
		// Item 1 is b.jpg, made 40 pixels wide, so a preview bitmap 40 pixels wide shows that this
		// file was loaded rather than a.jpg.
		pick.clickOnItem(1);
		ImagePreview preview = follow(albums);
		assertEquals(40, width((ImageView) preview.findViewById(R.id.img_preview)));
	}

	static void image(String path, int width) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The files hold PNG data whatever their extension. Every image is 20 pixels high, so
			// only the width tells them apart.
			Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** A row shows the album's title and its first image, scaled to 120 pixels wide. */
	static void assertAlbum(ListView list, int position, String title, int firstImageWidth) {
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(title, ((TextView) row.findViewById(R.id.list_key)).getText().toString());
		Bitmap thumbnail = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.list_thumb)).getDrawable()).getBitmap();
		// Scaling to 120 pixels wide keeps the aspect ratio. Camera's a.jpg is 30 wide, so its
		// height is 20 * 120 / 30 = 80; the 50-wide s.png in Screenshots gives 48. The integer
		// division is exact for both.
		assertEquals(20 * 120 / firstImageWidth, thumbnail.getHeight());
	}

	static int width(ImageView image) {
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
	}
}
