/*
 * Form for entering a server's connection details, shown as a window whose width depends on the
 * screen's physical size. Tapping the test-connection text requires host, user name and password
 * to be non-empty. It then stores the entry through DataBaseHandler, tagged with the "ServerType"
 * extra from the launching intent, and returns to MainActivity. Only display name, host, user
 * name, password and server type reach the stored ServerDetails.
 */
package com.tordatra.tsfileexplorer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.tordatra.tsfileexplorer.Database.DataBaseHandler;
import com.tordatra.tsfileexplorer.Database.ServerDetails;

public class ServerDetailsActivity extends Activity {
	EditText displayName;
	EditText hostName;
	EditText dnsDomain;
	EditText port;
	EditText userName;
	EditText passWord;
	ToggleButton toggleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serverdetails);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Physical size per axis is pixels divided by dots per inch, e.g. 1920 px at 480 dpi is
		// 4.0 inches.
		float yInches = metrics.heightPixels / metrics.ydpi;
		float xInches = metrics.widthPixels / metrics.xdpi;
		// Example: 1080x1920 at 480 dpi gives 2.25 by 4.0 inches, a diagonal of about 4.59, so the
		// smaller-device branch is taken.
		double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
		if (diagonalInches >= 7.0) {
			// 7inch device or bigger
			DisplayMetrics display = this.getResources().getDisplayMetrics();
			// On screens of 7 inches or more the window takes half the width, e.g. 1600 px gives
			// 800 px; height follows the content.
			int width = (int) (display.widthPixels * 0.5);
			getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		} else {
			// smaller device
			DisplayMetrics display = this.getResources().getDisplayMetrics();

			// Multiplying by 1.0 keeps the full screen width.
			int width = (int) (display.widthPixels * 1.0);
			getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		}

		displayName = (EditText) findViewById(R.id.displaynameEditText);
		hostName = (EditText) findViewById(R.id.hostnameEditText);
		dnsDomain = (EditText) findViewById(R.id.dnsdomainEditText);
		port = (EditText) findViewById(R.id.portEditText);
		userName = (EditText) findViewById(R.id.usernameEditText);
		passWord = (EditText) findViewById(R.id.passwordEditText);
		TextView testConnection = (TextView) findViewById(R.id.testConnectionTextview);

		testConnection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String editHost = hostName.getText().toString();
				String editUserName = userName.getText().toString();
				String editPassWord = passWord.getText().toString();

				// getText().toString() does not return null here, so the emptiness checks decide;
				// display name, port and domain are not required.
				if (editHost == null || editUserName == null
						|| editPassWord == null || editHost.isEmpty()
						|| editUserName.isEmpty() || editPassWord.isEmpty()) {
					Context context = getApplicationContext();
					CharSequence text = "Please Enter HostName, UserName and Password";
					int duration = Toast.LENGTH_LONG;

					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				} else {

					// Saved before leaving; saveEntry reads the "ServerType" extra, so this form
					// must be started with one, as ServerTypeActivity does.
					saveEntry();

					Intent i = new Intent(ServerDetailsActivity.this,
							MainActivity.class);
					// If MainActivity is already in the task, the activities above it are removed
					// and it comes to the front.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					// Finishing keeps Back from returning to this form after a save.
					finish();
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.save, menu);
		// Selections from the "save" menu reach onOptionsItemSelected, which leaves them to the
		// default handling.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The row to delete is identified only by display name and host name.
	 */
	public void deleteEntry() {
		String editDisplayName = displayName.getText().toString();
		String editHostName = hostName.getText().toString();

		DataBaseHandler db = new DataBaseHandler(this);
		db.deleteContact(new ServerDetails(editDisplayName, editHostName));

	}

	public void saveEntry() {
		String editDisplayName = displayName.getText().toString();
		String editHostName = hostName.getText().toString();
		String editPort = port.getText().toString();
		String editUserName = userName.getText().toString();
		String editPassWord = passWord.getText().toString();
		// When started from ServerTypeActivity this is "OSX", "Windows" or "Linux".
		String ServerType = getIntent().getExtras().getString("ServerType");

		DataBaseHandler db = new DataBaseHandler(this);
		db.addContact(new ServerDetails(ServerType, editDisplayName,
				editHostName, editUserName, editPassWord));

	}
}
