/*
 * Drives the favourites screen, opened from the main menu, starting from the two favourites that
 * shareWithFavourites leaves: the folder docs and the file apple.txt.
 */
package com.tordatra.tsfileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

import java.util.Arrays;

public class FavouritesTest extends SmbTest {

	@Test
	public void listsFavouritesAndOpensAFolderAndAFile() throws Exception {
		shareWithFavourites();
		favourites screen = openFavourites();
		assertRow(screen, 0, "docs", R.drawable.foldericondroid);
		assertRow(screen, 1, "apple.txt", R.drawable.file_icon);

		// Tapping the folder favourite opens the browser inside share/docs, whose only entry is
		// report.pdf under its section header.
		click(screen.getListView(), 0);
		FileServerList folder = follow(screen);
		assertEquals(Arrays.asList("#R", "report.pdf"), rows(folder));

		// On a fresh favourites screen, tapping the file favourite downloads its 10 bytes into the
		// app folder and asks to view that local copy.
		screen = openFavourites();
		click(screen.getListView(), 1);
		assertEquals(10, onDevice("apple.txt").length());
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(onDevice("apple.txt")), view.getData());
	}

	@Test
	public void renamesAndDeletesFavouritesAndGoesHome() throws Exception {
		shareWithFavourites();
		favourites screen = openFavourites();
		// Rename and delete take the row from the context menu's position. Each change must show
		// both in the list and in the database.
		screen.onContextItemSelected(contextItem(R.id.rename, 0));
		answerDialog("Reports");
		assertRow(screen, 0, "Reports", R.drawable.foldericondroid);
		assertEquals("Reports", favourites().get(0).getName());

		screen.onContextItemSelected(contextItem(R.id.delete, 1));
		assertEquals(1, screen.getListAdapter().getCount());
		assertEquals(1, favourites().size());

		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
	}

	static favourites openFavourites() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		shadowOf(main).clickMenuItem(R.id.favourites);
		return follow(main);
	}

	static void assertRow(favourites screen, int position, String name, int icon) {
		assertRow(screen.getListAdapter().getView(position, null, screen.getListView()), R.id.label,
				name, R.id.logo, icon);
	}
}
