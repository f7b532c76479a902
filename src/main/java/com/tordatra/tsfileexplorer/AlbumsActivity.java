package com.tordatra.tsfileexplorer;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists each folder under DCIM as an album, with the thumbnail of its first image. Tapping an
 * album lets the user pick one of its images, which ImagePreview shows.
 */
public class AlbumsActivity extends ListActivity {
	private final ArrayList<Album> albums = new ArrayList<Album>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hidden entries, such as .thumbnails or .nomedia, are no albums or images.
		FileFilter visible = new FileFilter() {
			public boolean accept(File file) {
				return !file.isHidden();
			}
		};
		File[] folders = new File(Environment.getExternalStorageDirectory(), "DCIM")
				.listFiles(visible);
		if (folders != null) {
			Arrays.sort(folders);
			for (File folder : folders) {
				File[] images = folder.listFiles(visible);
				if (images != null) {
					Arrays.sort(images);
					String[] names = new String[images.length];
					for (int i = 0; i < images.length; i++) {
						names[i] = images[i].getName();
					}
					albums.add(new Album(folder.getName(), names));
				}
			}
		}
		String[] titles = new String[albums.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = albums.get(i).getTitle();
		}
		setListAdapter(new AlbumListAdapter(this, titles, albums));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		final Album album = albums.get(position);
		new AlertDialog.Builder(this).setTitle(album.getTitle())
				.setItems(album.getAllPaths(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(AlbumsActivity.this, ImagePreview.class);
						intent.putExtra("title", album.getTitle());
						intent.putExtra("name", album.getAllPaths()[which]);
						startActivity(intent);
					}
				}).show();
	}
}
