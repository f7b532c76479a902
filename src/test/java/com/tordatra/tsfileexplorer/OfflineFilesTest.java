/*
 * Tests OfflineFilesActivity, which lists the plain files of the folder that onDevice resolves
 * paths against, together with an optional entry passed in intent extras. Each row has a top text
 * holding the name and a bottom text holding "Size: …\nLastModified: …". Tapping a row fires a
 * view intent for that file. A folder that cannot be listed gives an empty list.
 */
package com.tordatra.tsfileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OfflineFilesTest extends AppTest {

	@Test
	public void listsDownloadedFilesWithSizesAndOpensATappedOne() throws Exception {
		onDevice("tmp").mkdirs();
		Files.write(onDevice("tmp/viewed.txt").toPath(), new byte[5]);
		Files.write(onDevice("report.pdf").toPath(), new byte[1536]);
		Files.write(onDevice("notes.txt").toPath(), new byte[100]);
		MainActivity main = start(MainActivity.class, new Intent());
		shadowOf(main).clickMenuItem(R.id.offline_files);
		// follow picks up the activity that the menu click started.
		OfflineFilesActivity screen = follow(main);

		ListView list = screen.getListView();
		Map<String, View> rows = new HashMap<String, View>();
		// Rows are keyed by their top text, so the test doesn't depend on the order in which the
		// adapter lists files.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.put(((TextView) row.findViewById(R.id.toptext)).getText().toString(), row);
		}
		// Three writes give two rows: the tmp folder and the file inside it are not listed.
		assertEquals(2, rows.size());
		// 1536 bytes is shown as 1536 / 1024 = 1.5 KB, while 100 bytes stays in B.
		assertTrue(bottomText(rows.get("report.pdf")).startsWith("Size: 1.5 KB\nLastModified: "));
		assertTrue(bottomText(rows.get("notes.txt")).startsWith("Size: 100 B\nLastModified: "));

		rows.get("report.pdf").performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(onDevice("report.pdf")), view.getData());
		// The MIME type comes from the file's extension, .pdf here.
		assertEquals("application/pdf", view.getType());
	}

	@Test
	public void anEntryFromExtrasKeepsEveryRowsDateAndAnUnlistableFolderListsNothing() throws Exception {
		// These extras add one entry that is not backed by a listed file.
		Intent extras = new Intent().putExtra("Encrypted", "sealed.bin").putExtra("EncryptedInt", 7L);
		// No files have been written yet in this test, so the single row comes from the extras.
		assertEquals(1, start(OfflineFilesActivity.class, extras).getListAdapter().getCount());

		String[] names = { "a.txt", "b.txt", "c.txt" };
		Map<String, String> dates = new HashMap<String, String>();
		for (int i = 0; i < names.length; i++) {
			File file = onDevice(names[i]);
			Files.write(file.toPath(), new byte[1]);
			// Sets modification times to days 1000, 1001 and 1002 after the epoch. Each file then
			// has a different date, so a row that showed another row's date would fail.
			file.setLastModified(86400000L * (1000 + i));
			// The expected text uses the same pattern and default time zone as the row it is
			// checked against.
			dates.put(names[i], new SimpleDateFormat("MMM d, yyyy h:mm a").format(new Date(file.lastModified())));
		}
		ListView list = start(OfflineFilesActivity.class, extras).getListView();
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			String name = ((TextView) row.findViewById(R.id.toptext)).getText().toString();
			// Skips the extras row, whose name has no expected date.
			if (dates.containsKey(name)) {
				assertTrue(bottomText(row).endsWith("LastModified: " + dates.get(name)));
			}
		}

		for (String name : names) {
			onDevice(name).delete();
		}
		// Deletes the now empty folder and writes a one-byte file at its path, so listing it
		// yields nothing. With no extras given, the count must be 0.
		onDevice("").delete();
		Files.write(onDevice("").toPath(), new byte[1]);
		assertEquals(0, start(OfflineFilesActivity.class, new Intent()).getListAdapter().getCount());
	}

	static String bottomText(View row) {
		return ((TextView) row.findViewById(R.id.bottomtext)).getText().toString();
	}
}
