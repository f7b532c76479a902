package com.tordatra.tsfileexplorer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordatra.tsfileexplorer.Database.DataBaseHandler;
import com.tordatra.tsfileexplorer.Database.ServerDetails;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.List;

/** Runs each screen as the app starts it; AsyncTasks run at once, on the test's thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** The shares of the local Samba server that scripts/samba starts. */
	static final File SHARES = new File("target/samba/shares");

	@Before
	public void setUpHost() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static int addServer(String type, String displayName, String hostName, String user, String password) {
		DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
		db.addContact(new ServerDetails(type, displayName, hostName, user, password));
		List<ServerDetails> servers = db.getAllContacts();
		return servers.get(servers.size() - 1).getID();
	}

	/** A file in the app folder on external storage. */
	static File onDevice(String path) {
		return new File(Environment.getExternalStorageDirectory(), "com.tordatra.tsfileexplorer/" + path);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the screen that the app last asked for. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MenuItem contextItem(int id, final int position) {
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, 0);
			}
		};
	}

	/** Types text into the latest dialog's field, if it has one, and presses its positive button. */
	static void answerDialog(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (text != null) {
			((EditText) shadowOf(dialog).getView()).setText(text);
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Checks a row's text and the drawable resource shown by its image. */
	static void assertRow(View row, int textId, String text, int imageId, int icon) {
		assertEquals(text, ((TextView) row.findViewById(textId)).getText().toString());
		assertEquals(icon, shadowOf(((ImageView) row.findViewById(imageId)).getDrawable())
				.getCreatedFromResId());
	}

	static void click(ListView list, int position) {
		list.performItemClick(null, position, 0);
		idle();
	}
}
