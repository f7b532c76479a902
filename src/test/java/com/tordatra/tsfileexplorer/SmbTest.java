package com.tordatra.tsfileexplorer;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.ListAdapter;

import com.tordatra.tsfileexplorer.Database.Favourites;
import com.tordatra.tsfileexplorer.Database.FavouritesDataBaseHandler;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Tests against the local Samba server, whose shares start empty for each test. */
public abstract class SmbTest extends AppTest {

	@Before
	public void emptyShares() throws IOException {
		for (String share : new String[] { "share", "private", "rd-team/Uploads" }) {
			for (File file : new File(SHARES, share).listFiles()) {
				deleteAll(file);
			}
		}
	}

	static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}

	/** Writes a file of the given size into a share, e.g. "share/docs/report.pdf". */
	static File onServer(String path, int size) throws IOException {
		File file = new File(SHARES, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[size]);
		return file;
	}

	/** Stores a server for 127.0.0.1 and opens it from the launcher. */
	static FileServerList browse(String user, String password) throws Exception {
		addServer("Linux", user, "127.0.0.1", user, password);
		MainActivity main = start(MainActivity.class, new Intent());
		ServersTest.row(main, ServersTest.list(main).getCount() - 1).performClick();
		return follow(main);
	}

	/** Opens the share "share" holding apple.txt and docs/report.pdf, both added to favourites. */
	static FileServerList shareWithFavourites() throws Exception {
		onServer("share/docs/report.pdf", 10);
		onServer("share/apple.txt", 10);
		FileServerList browser = browse("smb.user", "CHANGE_ME");
		open(browser, "share");
		onItem(browser, R.id.favourites, "docs");
		onItem(browser, R.id.favourites, "apple.txt");
		return browser;
	}

	/** Each row of a listing: "#X" for a section header, else the entry's name. */
	static List<String> rows(ListActivity screen) {
		ListAdapter adapter = screen.getListAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			rows.add(item instanceof FileList ? ((FileList) item).getName() : "#" + item);
		}
		return rows;
	}

	static void open(ListActivity screen, String name) {
		click(screen.getListView(), rows(screen).indexOf(name));
	}

	static void onItem(Activity screen, int menuItem, String name) {
		screen.onContextItemSelected(contextItem(menuItem, rows((ListActivity) screen).indexOf(name)));
		idle();
	}

	static List<Favourites> favourites() {
		FavouritesDataBaseHandler db = new FavouritesDataBaseHandler(RuntimeEnvironment.getApplication());
		List<Favourites> favourites = new ArrayList<Favourites>();
		for (int id : db.getAllIDs()) {
			favourites.add(db.getFavourite(id));
		}
		return favourites;
	}
}
