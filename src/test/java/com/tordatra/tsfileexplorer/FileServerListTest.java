/*
 * Tests the SMB browser against a local Samba server whose shares live under SHARES, so each
 * remote change can be checked as a plain local file. In the expected rows, entries starting with
 * # are section headers, one before each run of names sharing a first letter. Names are sorted
 * without regard to case. The tests cover browsing and going back, a failed login, new folders,
 * opening and downloading files, and adding, renaming and deleting entries together with their
 * favourites.
 */
package com.tordatra.tsfileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordatra.tsfileexplorer.Database.Favourites;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FileServerListTest extends SmbTest {

	@Test
	public void browsesSharesAndFoldersInSectionsAndGoesBackUp() throws Exception {
		onServer("share/docs/report.pdf", 1536);
		onServer("share/apple.txt", 10);
		new File(SHARES, "share/Zeta").mkdir();
		FileServerList browser = browse("smb.user", "CHANGE_ME");
		// The root lists the shares private and rd-team besides share, each under its own header.
		assertEquals(Arrays.asList("#P", "private", "#R", "rd-team", "#S", "share"), rows(browser));
		open(browser, "share");
		assertEquals(Arrays.asList("#A", "apple.txt", "#D", "docs", "#Z", "Zeta"), rows(browser));
		open(browser, "docs");
		assertEquals(Arrays.asList("#R", "report.pdf"), rows(browser));
		TextView size = (TextView) browser.getListAdapter().getView(1, null, browser.getListView())
				.findViewById(R.id.size);
		// 1536 bytes are 1536 / 1024 = 1.5 KB, shown with two decimals.
		assertEquals("Size: 1.50 KB\n", size.getText().toString());

		browser.onBackPressed();
		idle();
		assertEquals(Arrays.asList("#A", "apple.txt", "#D", "docs", "#Z", "Zeta"), rows(browser));
		// A second back returns to the share list, where share is row 5, after three headers and
		// two other shares. A third back at the top closes the screen.
		browser.onBackPressed();
		idle();
		assertEquals("share", rows(browser).get(5));
		browser.onBackPressed();
		assertTrue(browser.isFinishing());

		FileServerList again = browse("smb.user", "CHANGE_ME");
		open(again, "share");
		shadowOf(again).clickMenuItem(R.id.action_gohome);
		assertTrue(again.isFinishing());
	}

	@Test
	public void aFailedListingShowsAccessDenied() throws Exception {
		FileServerList browser = browse("smb.user", "wrong");
		// A wrong password yields a single row, Access Denied, under its header.
		assertEquals(Arrays.asList("#A", "Access Denied"), rows(browser));
		addServer("Linux", "NAS", "nas:share", "smb.user", "CHANGE_ME");
		MainActivity main = start(MainActivity.class, new Intent());
		ServersTest.row(main, 1).performClick();
		assertEquals(Arrays.asList("#A", "Access Denied"), rows(follow(main)));
	}

	@Test
	public void makesANewFolder() throws Exception {
		FileServerList browser = browse("smb.user", "CHANGE_ME");
		open(browser, "share");
		shadowOf(browser).clickMenuItem(R.id.menu_add_new_folder);
		answerDialog("reports");
		assertTrue(new File(SHARES, "share/reports").isDirectory());
		assertEquals(Arrays.asList("#R", "reports"), rows(browser));
	}

	@Test
	public void opensATappedFileFromTheTmpFolderButNoNameThatLeavesIt() throws Exception {
		onServer("share/apple.txt", 10);
		onServer("share/escape.txt", 10);
		onServer("share/100%.txt", 3);
		FileServerList browser = browse("smb.user", "CHANGE_ME");
		open(browser, "share");
		open(browser, "apple.txt");
		File downloaded = onDevice("tmp/apple.txt");
		assertEquals(10, downloaded.length());
		Intent view = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(downloaded), view.getData());
		assertEquals("text/plain", view.getType());

		open(browser, "100%.txt");
		// The % in the name stays literal in the local file URI.
		assertEquals(Uri.fromFile(onDevice("tmp/100%.txt")), shadowOf(browser).getNextStartedActivity().getData());

		// A hand-made entry named ../escape.txt would resolve outside tmp. Tapping it must neither
		// write that file nor start a viewer.
		browser.setListAdapter(new ArrayAdapter<FileList>(browser, android.R.layout.simple_list_item_1,
				Arrays.asList(new FileList("../escape.txt", "File", 10))));
		click(browser.getListView(), 0);
		assertFalse(onDevice("escape.txt").exists());
		assertNull(shadowOf(browser).getNextStartedActivity());
	}

	@Test
	public void downloadsAFileIntoTheAppFolder() throws Exception {
		onServer("share/apple.txt", 10);
		onServer("share/100%.txt", 3);
		onServer("share/docs/report.pdf", 10);
		FileServerList browser = browse("smb.user", "CHANGE_ME");
		open(browser, "share");
		onItem(browser, R.id.Download, "apple.txt");
		assertEquals(10, onDevice("apple.txt").length());
		assertEquals("FileDownloaded!", ShadowToast.getTextOfLatestToast());
		onItem(browser, R.id.Download, "100%.txt");
		assertEquals(3, onDevice("100%.txt").length());
		// docs is a folder, so downloading it ends with the failure toast.
		onItem(browser, R.id.Download, "docs");
		assertEquals("Download failed!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addsFavouritesOnce() throws Exception {
		FileServerList browser = shareWithFavourites();
		onItem(browser, R.id.favourites, "apple.txt");
		// Adding apple.txt a second time is refused. The stored favourites stay the two from
		// before, in id order, and the folder's url has no trailing slash.
		assertEquals("Already in favourites!", ShadowToast.getTextOfLatestToast());
		List<Favourites> favourites = favourites();
		assertEquals(2, favourites.size());
		assertFavourite(favourites.get(0), "smb://127.0.0.1/share/docs", "directory", "docs");
		assertFavourite(favourites.get(1), "smb://127.0.0.1/share/apple.txt", "file", "apple.txt");
	}

	@Test
	public void renamesAFileKeepingItsExtensionAndAFolderAndTheirFavourites() throws Exception {
		onServer("share/README", 1);
		FileServerList browser = shareWithFavourites();
		// A file rename keeps the old extension, so pear becomes pear.txt. README has no
		// extension, so NOTICE stays bare.
		onItem(browser, R.id.rename, "apple.txt");
		answerDialog("pear");
		onItem(browser, R.id.rename, "docs");
		answerDialog("papers");
		onItem(browser, R.id.rename, "README");
		answerDialog("NOTICE");
		assertTrue(new File(SHARES, "share/pear.txt").isFile());
		assertTrue(new File(SHARES, "share/papers/report.pdf").isFile());
		// papers and pear.txt share one #P header, since a new header starts only where the first
		// letter changes.
		assertEquals(Arrays.asList("#N", "NOTICE", "#P", "papers", "pear.txt"), rows(browser));
		assertFavourite(favourites().get(0), "smb://127.0.0.1/share/papers", "directory", "papers");
		assertFavourite(favourites().get(1), "smb://127.0.0.1/share/pear.txt", "file", "pear.txt");
	}

	@Test
	public void deletesAfterYesWithItsFavourite() throws Exception {
		FileServerList browser = shareWithFavourites();
		onItem(browser, R.id.delete, "docs");
		// null types nothing and just presses the positive button. The folder is removed together
		// with its contents.
		answerDialog(null);
		assertFalse(new File(SHARES, "share/docs").exists());
		assertEquals(Arrays.asList("#A", "apple.txt"), rows(browser));
		assertEquals(1, favourites().size());
		assertEquals("apple.txt", favourites().get(0).getName());
	}

	static void assertFavourite(Favourites favourite, String url, String type, String name) {
		assertEquals(url, favourite.getUrl());
		assertEquals(type, favourite.getFileType());
		assertEquals(name, favourite.getName());
		assertEquals("smb.user", favourite.getUserName());
	}
}
