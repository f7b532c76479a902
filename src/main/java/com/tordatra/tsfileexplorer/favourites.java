/*
 * Lists saved favourites from FavouritesDataBaseHandler and lets the user open, rename or delete
 * them. List rows are mapped to records by indexing db.getAllIDs(), so favouritesList must keep
 * the same order as that ID list. Each change updates the database and the in-memory list, then
 * sets a new adapter. Choosing a directory opens FileServerList at its URL with the stored
 * credentials. Choosing a file fills a FavouritesFileValues and starts DownloadFile, which
 * downloads on a background thread behind a progress dialog and, if that succeeds, opens the local
 * copy in a viewer chosen by MIME type.
 */
package com.tordatra.tsfileexplorer;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.tordatra.tsfileexplorer.Database.Favourites;
import com.tordatra.tsfileexplorer.Database.FavouritesDataBaseHandler;
import com.tordatra.tsfileexplorer.connection.DownloadingActivity;
import com.tordatra.tsfileexplorer.connection.FavouritesFileValues;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class favourites extends ListActivity {
	/**
	 * Entry i holds the name of the favourite whose ID is getAllIDs().get(i).
	 */
	ArrayList<String> favouritesList = new ArrayList<String>();
	ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FavouritesDataBaseHandler db = new FavouritesDataBaseHandler(this);

		// The IDs are queried again on each pass; the list is filled in the order they are
		// returned.
		for (int i = 0; i < db.getAllIDs().size(); i++) {

			Favourites favourites = db.getFavourite(db.getAllIDs().get(i));

			favouritesList.add(favourites.getName());
		}

		setListAdapter(new FavouritesArrayAdapter(this, favouritesList));
		// add the below line to activate the context menu
		registerForContextMenu(getListView());
		// The Up arrow is handled in onOptionsItemSelected as a plain back action.
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.favourites, menu);

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position is the long-pressed row; the rename listener captures it and uses it
		// later, when Ok is tapped.
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case R.id.delete:

			FavouritesDataBaseHandler db = new FavouritesDataBaseHandler(this);
			// The record is found at the same index as the row; removing that index from
			// favouritesList keeps both in step, e.g. deleting row 1 of [A, B, C] leaves [A, C].
			Favourites favourites = db.getFavourite(db.getAllIDs().get(
					info.position));

			db.deleteFavourite(favourites);
			favouritesList.remove(info.position);
			// A new adapter is set rather than notifying the old one, so the list redraws from
			// favouritesList.
			setListAdapter(new FavouritesArrayAdapter(this, favouritesList));

			return true;
		case R.id.rename:

			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setMessage("Enter New Name");

			// Set an EditText view to get user input
			final EditText input = new EditText(this);
			alert.setView(input);

			alert.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Editable value = input.getText();
							FavouritesDataBaseHandler db = new FavouritesDataBaseHandler(
									favourites.this);

							// The record is fetched again when Ok is tapped, using the position
							// captured at the long press.
							Favourites favourites = db.getFavourite(db
									.getAllIDs().get(info.position));

							favourites.setName(value.toString());
							db.updateFavourite(favourites);
							// Removing and re-inserting at the same index replaces the name in
							// place, e.g. renaming row 1 of [A, B, C] to D gives [A, D, C].
							favouritesList.remove(info.position);
							favouritesList.add(info.position, value.toString());
							setListAdapter(new FavouritesArrayAdapter(
									favourites.this, favouritesList));
						}
					});

			alert.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Canceled.
						}
					});

			alert.show();
			return true;
		default:
			return super.onContextItemSelected(item);
		}

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// get selected items
		String selectedValue = (String) getListAdapter().getItem(position);
		Toast.makeText(this, selectedValue, Toast.LENGTH_SHORT).show();

		FavouritesDataBaseHandler db = new FavouritesDataBaseHandler(this);

		// Relies on the row position matching the index into getAllIDs().
		Favourites favourites = db.getFavourite(db.getAllIDs().get(position));

		// Only "directory" and "file" lead anywhere; any other type just shows the toast.
		if (favourites.getFileType().equals("directory")) {
			Intent i = new Intent(favourites.this, FileServerList.class);
			i.putExtra("activity", "NotMain");
			// A trailing slash is added to the stored URL before it is passed on as a directory.
			i.putExtra("Url", favourites.getUrl() + "/");
			i.putExtra("username", favourites.getUserName());
			i.putExtra("password", favourites.getPassword());
			startActivity(i);
			finish();
		} else if (favourites.getFileType().equals("file")) {

			String fileName = favourites.getUrl().substring(
					favourites.getUrl().lastIndexOf('/') + 1,
					favourites.getUrl().length());

			FavouritesFileValues mFV = new FavouritesFileValues();

			mFV.setfileName(fileName);
			mFV.setUrl(favourites.getUrl() + "/");
			mFV.setpassWord(favourites.getPassword());
			mFV.setUserName(favourites.getUserName());
			mFV.setfolderName("/com.tordatra.tsfileexplorer/");

			// A new task is created for each click, since an AsyncTask can run only once.
			new DownloadFile().execute();

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			break;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	private class DownloadFile extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progress;
		private boolean downloaded;
		/**
		 * The download parameters are read from this FavouritesFileValues, created along with the
		 * task.
		 */
		FavouritesFileValues mFV = new FavouritesFileValues();

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the background work starts; it cannot be cancelled and
			// is dismissed in onPostExecute.
			progress = ProgressDialog.show(favourites.this,
					"Downloading File...", "Please wait!", true);
		};

		@Override
		protected Void doInBackground(Void... params) {
			try {
				DownloadingActivity df = new DownloadingActivity();
				df.downloadFile(mFV.getUrl(), mFV.getfileName(),
						mFV.getUserName(), mFV.getpassWord(),
						mFV.getfolderName());
				// Reached only when downloadFile returns without an IOException; otherwise the
				// flag stays false.
				downloaded = true;

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissed before the result check, so the dialog closes whether or not the download
			// worked.
			progress.dismiss();
			// A failed download opens nothing, not even an older copy.
			if (!downloaded) {
				Toast.makeText(favourites.this, "Download failed!", Toast.LENGTH_SHORT).show();
				return;
			}

			// Local path is storage root + "/" + folder + "/" + name. For example, with root
			// "/sdcard" this gives "/sdcard//com.tordatra.tsfileexplorer//a.pdf", with doubled slashes
			// from the folder name.
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ mFV.getfolderName()
					+ "/"
					+ mFV.getfileName());

			MimeTypeMap mime = MimeTypeMap.getSingleton();
			// The extension is taken from the file name, e.g. "a.pdf" gives "pdf", which maps to
			// "application/pdf".
			String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
			String type = mime.getMimeTypeFromExtension(ext);
			System.out.println("type is " + ext);

            // Extensions not recognized by Android give a null type;
            // fall back to any type so a chooser can still be shown.
            if (type == null) {
                type = "*/*";
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.fromFile(file);

            intent.setDataAndType(data, type);
            
            // Opened from the activity, so the viewer is launched on top of the favourites list.
            favourites.this.startActivity(intent);

		}

	}
}
