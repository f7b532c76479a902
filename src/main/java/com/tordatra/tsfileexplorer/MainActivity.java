package com.tordatra.tsfileexplorer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.ipaulpro.afilechooser.utils.FileUtils;
import com.tordatra.tsfileexplorer.Database.DataBaseHandler;
import com.tordatra.tsfileexplorer.Database.ServerDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists the stored servers by display name, else host name, with the icon of their
 * type, and reaches the other screens through its menu. A local file opened with this app from
 * another one is handed on to MoveFileActivity, to be uploaded into the folder chosen there.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movefile);
		// The screens make their SMB calls for new folder, rename, delete and favourites on the
		// main thread.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

		List<String> prgmNameList = new ArrayList<String>();
		List<String> prgmIdList = new ArrayList<String>();
		ArrayList<Integer> prgmImages = new ArrayList<Integer>();
		for (ServerDetails cn : new DataBaseHandler(this).getAllContacts()) {
			prgmNameList.add(cn.getDisplayName().isEmpty() ? cn.getHostName() : cn.getDisplayName());
			prgmIdList.add(String.valueOf(cn.getID()));
			if (cn.getServerType().equals("OSX")) {
				prgmImages.add(R.drawable.osxdroid);
			} else if (cn.getServerType().equals("Windows")) {
				prgmImages.add(R.drawable.windowsdroid);
			} else {
				prgmImages.add(R.drawable.linuxdroid);
			}
		}
		ListView lv = (ListView) findViewById(R.id.listView);
		lv.setAdapter(new CustomAdapter(this, prgmNameList, prgmIdList, prgmImages));

		Uri opened = getIntent().getData();
		if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && opened != null) {
			String path = FileUtils.getPath(this, opened);
			if (path != null && FileUtils.isLocal(path)) {
				// MoveFileServer reads these and uploads the file on Save.
				getSharedPreferences("myPrefs", MODE_PRIVATE).edit()
						.putString("openedFilePath", path)
						.putString("CallingActivity", "FromMainActivity").commit();
				startActivity(new Intent(this, MoveFileActivity.class));
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Class<?> screen;
		switch (item.getItemId()) {
		case R.id.add_server:
			screen = ServerTypeActivity.class;
			break;
		case R.id.favourites:
			screen = favourites.class;
			break;
		case R.id.offline_files:
			screen = OfflineFilesActivity.class;
			break;
		case R.id.photos:
			screen = PhotosActivity.class;
			break;
		case R.id.albums:
			screen = AlbumsActivity.class;
			break;
		case R.id.copyright:
			screen = CopyrightActivity.class;
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		startActivity(new Intent(this, screen));
		return true;
	}
}
