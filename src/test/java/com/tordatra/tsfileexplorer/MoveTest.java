/*
 * Tests moving a file between Samba shares and uploading a file that another app opened, by
 * checking the share folders under SHARES. The helpers run in a fixed chain: moveFromPrivate or
 * follow(main) lands on MoveFileActivity, shareOf picks the first stored server and enters its
 * "share" folder, and save confirms the destination and waits for the background work. Each test
 * stores its own servers, so row positions depend on the order of the addServer calls.
 */
package com.tordatra.tsfileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class MoveTest extends SmbTest {

	@Test
	public void movesAFileToAServerWithAnotherUser() throws Exception {
		// Stored first, so it is row 0 that shareOf picks. browse in moveFromPrivate stores its
		// own server after it and opens the last row, so the source and destination log in as
		// different users.
		addServer("Windows", "smb.user", "127.0.0.1", "smb.user", "CHANGE_ME");
		onServer("private/secret.txt", 42);
		save(shareOf(moveFromPrivate()));
		assertEquals(42, new File(SHARES, "share/secret.txt").length());
		assertFalse(new File(SHARES, "private/secret.txt").exists());
	}

	@Test
	public void keepsTheSourceWhenTheCopyFails() throws Exception {
		addServer("Windows", "smb.user", "127.0.0.1", "smb.user", "CHANGE_ME");
		onServer("private/secret.txt", 42);
		// Creates share/gone with one file so that the folder exists and can be entered. It is
		// then deleted on disk after being opened, so save targets a folder that no longer exists.
		onServer("share/gone/x", 1);
		MoveFileServer folders = shareOf(moveFromPrivate());
		open(folders, "gone");
		deleteAll(new File(SHARES, "share/gone"));
		save(folders);
		// The failed copy must leave the source in place at its full 42 bytes.
		assertEquals(42, new File(SHARES, "private/secret.txt").length());
	}

	@Test
	public void uploadsAFileOpenedFromAnotherApp() throws Exception {
		addServer("Linux", "Lab", "127.0.0.1", "smb.user", "CHANGE_ME");
		File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
		Files.write(notes.toPath(), "minutes".getBytes());
		MainActivity main = start(MainActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.fromFile(notes)));
		// A view intent for a local file lands on MoveFileActivity, so the same shareOf and save
		// chain uploads it.
		save(shareOf(follow(main)));
		assertEquals("minutes", new String(Files.readAllBytes(new File(SHARES, "share/notes.txt").toPath())));

		File gone = new File(Environment.getExternalStorageDirectory(), "gone.txt");
		Files.write(gone.toPath(), "draft".getBytes());
		main = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(gone)));
		MoveFileServer folders = shareOf(follow(main));
		// Removing the local file after the destination is chosen makes the upload fail, which
		// should show the toast and leave no partial file.
		gone.delete();
		save(folders);
		assertFalse(new File(SHARES, "share/gone.txt").exists());
		assertEquals("Upload failed!", ShadowToast.getTextOfLatestToast());
	}

	/** Opens alice's share "private" and moves its secret.txt. */
	static MoveFileActivity moveFromPrivate() throws Exception {
		// browse opens the newest stored row, which is this server.
		FileServerList browser = browse("alice", "secret1");
		open(browser, "private");
		// Runs the move context item on the row for secret.txt, found by its name.
		onItem(browser, R.id.move, "secret.txt");
		return follow(browser);
	}

	/** Picks the first stored server on MoveFileActivity and opens its share "share". */
	static MoveFileServer shareOf(MoveFileActivity servers) throws Exception {
		ServersTest.row(servers, 0).performClick();
		MoveFileServer folders = follow(servers);
		open(folders, "share");
		return folders;
	}

	static void save(MoveFileServer folders) {
		// The save menu item starts the transfer, and idle lets it finish before the tests assert.
		shadowOf(folders).clickMenuItem(R.id.save);
		idle();
	}
}
