/*
 * Stand-in for aFileChooser's FileUtils, a library that no package registry serves. It holds only
 * the two members this app calls, written from what the app needs of them.
 */
package com.ipaulpro.afilechooser.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

	/**
	 * The file path behind a Uri: a file: Uri's own path, a content: Uri's _data column, else
	 * null.
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						return cursor.getString(0);
					}
				} finally {
					cursor.close();
				}
			}
		}
		return null;
	}

	/**
	 * Whether a path names a file on this device rather than a remote address such as http://.
	 */
	public static boolean isLocal(String path) {
		return path != null && !path.contains("://");
	}
}
