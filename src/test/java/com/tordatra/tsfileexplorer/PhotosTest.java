/*
 * Fakes the MediaStore thumbnail table with two ids, 42 and 43, and serves each thumbnail as the
 * same 6×4 PNG. It then walks from the launcher's photos item to the grid and on to the viewer,
 * and uploads the shown image. The test checks that the upload reached rd-team/Uploads/42 as a
 * JPEG of the original width, then deletes the upload over SMB.
 */
package com.tordatra.tsfileexplorer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;

public class PhotosTest extends SmbTest {

	@Test
	public void showsATappedThumbnailAndUploadsItAsJpeg() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		shadowOf(resolver).setCursor(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new BaseCursor() {
			// Holds the position from the last moveToPosition, so getInt answers for the current
			// row.
			int row;

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public boolean moveToPosition(int position) {
				row = position;
				// Only positions 0 and 1 exist, which matches getCount.
				return position < 2;
			}

			@Override
			public int getColumnIndexOrThrow(String column) {
				// Every column maps to index 0, and getInt ignores its argument. Any id read
				// therefore gives 42 + row: row 0 gives 42 and row 1 gives 43.
				return 0;
			}

			@Override
			public int getInt(int column) {
				return 42 + row;
			}
		});
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 6-pixel width lets the test confirm later that the re-encoded upload kept the image
		// size.
		Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		for (String id : new String[] { "42", "43" }) {
			// Each thumbnail Uri is given a new stream for every open, because an input stream can
			// be read only once.
			shadowOf(resolver).registerInputStreamSupplier(
					Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, id),
					() -> new ByteArrayInputStream(png.toByteArray()));
		}

		MainActivity main = start(MainActivity.class, new Intent());
		shadowOf(main).clickMenuItem(R.id.photos);
		PhotosActivity photos = follow(main);
		GridView grid = (GridView) photos.findViewById(R.id.gridview);
		// Builds the cell for row 1 (id 43). It is then passed as the recycled view for row 0,
		// which must rebind it to tag 42.
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals(42, grid.getAdapter().getView(0, cell, grid).getTag());
		// Clicking the rebound cell must open photo 42, which the upload path Uploads/42 confirms
		// later.
		cell.performClick();
		PhotoViewerActivity viewer = follow(photos);
		assertNotNull(((ImageView) viewer.findViewById(R.id.imageView1)).getDrawable());

		// The viewer reads its upload host from this preference, so it is set before the button is
		// clicked.
		viewer.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
				.putString("uploadServer", "127.0.0.1").commit();
		viewer.findViewById(R.id.button1).performClick();
		// Waits for the background upload before the share folder is read.
		idle();
		byte[] uploaded = Files.readAllBytes(new File(SHARES, "rd-team/Uploads/42").toPath());
		// FF D8 is the JPEG start-of-image marker, so the PNG thumbnail was re-encoded as JPEG.
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, new byte[] { uploaded[0], uploaded[1] });
		assertEquals(6, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
		new SmbFile("smb://127.0.0.1/rd-team/Uploads/42", new NtlmPasswordAuthentication(null,
				"smb.user", "CHANGE_ME")).delete();
	}
}
