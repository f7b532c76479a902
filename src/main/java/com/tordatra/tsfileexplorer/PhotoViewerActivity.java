/*
 * Shows one image from the "imageUri" extra and, when button1 is tapped, uploads an image to an
 * SMB share on a background thread. The upload task reads the "imageUri2" extra and re-encodes
 * that image as JPEG at full quality. It writes the bytes to a remote file named after the last
 * path segment of the displayed URI. Account and server come from the "myPrefs" shared
 * preferences. Read and path failures are printed, and the task then ends without writing.
 */
package com.tordatra.tsfileexplorer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Arrays;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileOutputStream;

public class PhotoViewerActivity extends Activity {

	/**
	 * Set in onCreate before the button can be tapped; UploadPhoto reads it only to name the
	 * remote file.
	 */
	Uri myUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoviewer);

		Bundle bundle = getIntent().getExtras();

		// The "imageUri" extra must be present; it is both displayed and used for the uploaded
		// file name.
		myUri = Uri.parse(bundle.getString("imageUri"));

		Button button = (Button) findViewById(R.id.button1);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An AsyncTask instance can run only once, so each tap creates a fresh task.
				new UploadPhoto().execute();

			}
		});

		ImageView img = (ImageView) findViewById(R.id.imageView1);

		int[] maxTextureSize = new int[1];
		// The maximum texture size is only printed; it does not affect how the image is shown.
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		System.out.println("maxTextureSize : "
				+ Arrays.toString(maxTextureSize));

		img.setImageURI(myUri);
	}

	private class UploadPhoto extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			byte[] file = null;

			Bundle bundle = getIntent().getExtras();

			Uri uri = Uri.parse(bundle.getString("imageUri2"));

			String name = myUri.toString().substring(myUri.toString().lastIndexOf("/") + 1);
			System.out.println("Your dad :"+name);
			// The account is the "uploadUser" and "uploadPassword" settings of "myPrefs", by default
			// the built-in one; the upload server is its "uploadServer", by default 192.168.20.9.
			SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
			// Combined into the "user:password" form that this NtlmPasswordAuthentication
			// constructor parses.
			String user = prefs.getString("uploadUser", "smb.user") + ":"
					+ prefs.getString("uploadPassword", "CHANGE_ME");

			NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(user);
			String server = prefs.getString("uploadServer", "192.168.20.9");
			String path = "smb://" + server + "//rd-team//Uploads//"+ name;

			System.out.println("Path: " + path);

			InputStream is = null;
			try {
				is = getContentResolver().openInputStream(uri);
				Bitmap bmp = BitmapFactory.decodeStream(is);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Whatever the source format, the uploaded bytes are a JPEG at quality 100.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				file = baos.toByteArray();
				is.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

			SmbFile sFile = null;
			try {
				// Only a malformed URL fails here; connection and login errors surface when the
				// stream below is opened or written.
				sFile = new SmbFile(path, auth);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			// Nothing is uploaded when the image could not be read or the path is malformed.
			if (file == null || sFile == null) {
				return null;
			}

			// code to upload data to sfile
			try {
				// Opening the stream creates the remote file or replaces an existing one of the
				// same name.
				SmbFileOutputStream sfos = new SmbFileOutputStream(sFile);
				try {
					sfos.write(file);
				} finally {
					// Closed even when the write fails; errors from closing reach the same catch
					// blocks.
					sfos.close();
				}
			} catch (SmbException e1) {
				e1.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The result is null on every path, so nothing reports success or failure back to the
			// screen.
			return null;
		}
	}
}
