/*
 * Tests the launcher's list of stored servers and the screens for adding, editing and deleting a
 * server. Each flow starts an activity, acts on views by id and uses follow to reach the next
 * screen. A save or delete returns to MainActivity, whose rows are then checked. Its static
 * helpers (row, list, assertRow, fill, editRow) are also used by the Samba tests to pick servers
 * by position.
 */
package com.tordatra.tsfileexplorer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tordatra.tsfileexplorer.Database.DataBaseHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ServersTest extends AppTest {

	@Test
	public void listsStoredServersByDisplayNameElseHostName() {
		addServer("OSX", "Office", "10.0.0.5", "bob", "pw");
		// An empty display name makes the row show the host name instead.
		addServer("Windows", "", "fileserver", "bob", "pw");
		MainActivity main = start(MainActivity.class, new Intent());
		// Rows keep insertion order, and the row icon follows the server type (OSX here).
		assertRow(main, 0, "Office", R.drawable.osxdroid);
		assertRow(main, 1, "fileserver", R.drawable.windowsdroid);
	}

	@Test
	public void menuItemsStartTheirScreens() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		int[] items = { R.id.add_server, R.id.favourites, R.id.offline_files, R.id.photos,
				R.id.albums, R.id.copyright };
		Class<?>[] screens = { ServerTypeActivity.class, favourites.class,
				OfflineFilesActivity.class, PhotosActivity.class, AlbumsActivity.class,
				CopyrightActivity.class };
		for (int i = 0; i < items.length; i++) {
			shadowOf(main).clickMenuItem(items[i]);
			assertEquals(screens[i].getName(),
					shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
			if (i < items.length - 1) {
				shadowOf(main).getNextStartedActivity();
			}
		}
		CopyrightActivity copyright = follow(main);
		ViewGroup content = (ViewGroup) copyright.findViewById(android.R.id.content);
		assertEquals(copyright.getString(R.string.copyright),
				((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void addsAServerOfTheChosenType() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		shadowOf(main).clickMenuItem(R.id.add_server);
		ServerTypeActivity type = follow(main);
		// Choosing Linux opens the details form. The type chosen here sets the linuxdroid icon
		// checked below.
		type.findViewById(R.id.linux).performClick();
		ServerDetailsActivity details = follow(type);
		fill(details, "NAS", "127.0.0.1", "alice", "secret1");
		// This view saves the server and returns to MainActivity, whose row 0 then shows the new
		// entry.
		details.findViewById(R.id.testConnectionTextview).performClick();
		assertRow(follow(details), 0, "NAS", R.drawable.linuxdroid);
	}

	@Test
	public void anEmptyHostUserOrPasswordSavesNothing() {
		ServerDetailsActivity details = start(ServerDetailsActivity.class,
				new Intent().putExtra("ServerType", "OSX"));
		// An empty host name must stop the save with a toast.
		fill(details, "NAS", "", "alice", "secret1");
		details.findViewById(R.id.testConnectionTextview).performClick();
		assertEquals("Please Enter HostName, UserName and Password", ShadowToast.getTextOfLatestToast());
		// Nothing was stored, because the form was rejected.
		assertEquals(0, new DataBaseHandler(details).getAllContacts().size());

		// addServer returns the stored id, which EditServerEntry loads through its "Id" extra.
		int id = addServer("OSX", "Office", "10.0.0.5", "bob", "pw");
		EditServerEntry edit = start(EditServerEntry.class, new Intent().putExtra("Id", id));
		// Only the password is empty here. The stored password must stay "pw", so an edit with a
		// missing field leaves the record unchanged.
		fill(edit, "Office", "10.0.0.5", "bob", "");
		edit.findViewById(R.id.testConnectionTextview).performClick();
		assertEquals("Please Enter HostName, UserName and Password", ShadowToast.getTextOfLatestToast());
		assertEquals("pw", new DataBaseHandler(edit).getContact(id).getPassword());
	}

	@Test
	public void editsTheServerOfARowShowingItsHostName() throws Exception {
		addServer("OSX", "Office", "10.0.0.5", "bob", "pw");
		addServer("Windows", "", "fileserver", "carol", "pw2");
		// Row 1 is the Windows server without a display name. Its form must be loaded with that
		// server's own user.
		EditServerEntry edit = editRow(1);
		assertEquals("carol", ((EditText) edit.findViewById(R.id.usernameEditText)).getText().toString());
		((EditText) edit.findViewById(R.id.displaynameEditText)).setText("Archive");
		edit.findViewById(R.id.testConnectionTextview).performClick();
		MainActivity relisted = follow(edit);
		assertRow(relisted, 0, "Office", R.drawable.osxdroid);
		// Renaming keeps the row's position and icon and shows the new display name.
		assertRow(relisted, 1, "Archive", R.drawable.windowsdroid);
	}

	@Test
	public void deletesAServer() throws Exception {
		addServer("OSX", "Office", "10.0.0.5", "bob", "pw");
		addServer("Linux", "Lab", "10.0.0.6", "bob", "pw");
		EditServerEntry edit = editRow(0);
		// Deleting row 0 leaves only the Lab server, which moves up to position 0.
		edit.findViewById(R.id.deleteConnectionTextview).performClick();
		MainActivity relisted = follow(edit);
		assertEquals(1, list(relisted).getAdapter().getCount());
		assertRow(relisted, 0, "Lab", R.drawable.linuxdroid);
	}

	/** Taps the edit icon of a row of the launcher. */
	static EditServerEntry editRow(int position) throws Exception {
		// Starting a fresh launcher makes the list reflect every server stored so far.
		MainActivity main = start(MainActivity.class, new Intent());
		// imageView2 is the row's edit icon, while imageView1 holds the type icon that assertRow
		// checks.
		row(main, position).findViewById(R.id.imageView2).performClick();
		return follow(main);
	}

	static ListView list(Activity main) {
		return (ListView) main.findViewById(R.id.listView);
	}

	static View row(Activity main, int position) {
		// Builds a row view with no recycled view, so each call gives a new view bound to that
		// position.
		return list(main).getAdapter().getView(position, null, list(main));
	}

	static void assertRow(Activity main, int position, String name, int icon) {
		// Checks the row's textView1 name and imageView1 icon.
		assertRow(row(main, position), R.id.textView1, name, R.id.imageView1, icon);
	}

	/**
	 * ServerDetailsActivity and EditServerEntry share these field ids, so one helper fills both
	 * forms.
	 */
	static void fill(Activity form, String displayName, String hostName, String user, String password) {
		((EditText) form.findViewById(R.id.displaynameEditText)).setText(displayName);
		((EditText) form.findViewById(R.id.hostnameEditText)).setText(hostName);
		((EditText) form.findViewById(R.id.usernameEditText)).setText(user);
		((EditText) form.findViewById(R.id.passwordEditText)).setText(password);
	}
}
