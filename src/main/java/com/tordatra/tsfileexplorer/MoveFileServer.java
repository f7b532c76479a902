/*
 * Lets the user browse the folders of one saved SMB server, chosen by the "Id" extra, and pick a
 * destination folder. The chosen file is either moved there from another server or uploaded from
 * local storage. Url holds the current folder. Opening a folder appends its name, and back drops
 * the last segment. Each change runs ListFolder, which fetches the contents in the background and
 * rebuilds the list. The save menu item runs MoveFile or UploadFile, chosen by the
 * "CallingActivity" value in the "myPrefs" preferences. Those preferences also supply the source
 * URL, file name and source login.
 */
package com.tordatra.tsfileexplorer;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.tsfileexplorer.Database.DataBaseHandler;
import com.tordatra.tsfileexplorer.Database.ServerDetails;
import com.tordatra.tsfileexplorer.adapters.Sectionizer;
import com.tordatra.tsfileexplorer.adapters.SimpleSectionAdapter;
import com.tordatra.tsfileexplorer.connection.ConnectionsActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileOutputStream;

public class MoveFileServer extends ListActivity {
	ConnectionsActivity cn;
	ListView lv;
	String fileName;
	String folderName;

	/**
	 * urlValue stays the server root and tells onBackPressed when browsing is at the top; username
	 * and password are the login of this destination server.
	 */
	String urlValue, username, password;
	/**
	 * The current folder, which always ends in "/" because every update below appends one.
	 */
	String Url;
	/**
	 * UserName and PassWord are the login for the source server from the preferences, kept apart
	 * from the destination login.
	 */
	String UserName;
	String PassWord;
	File newDirectory;
	Holder holder = null;
	FileListAdapter fileAdapter;
	String openedFromOtherFilePath;
	SmbFile smbFile;
	SimpleSectionAdapter<FileList> sectionAdapter;
	String sectionTitle = "";
	int fromMain;
	int id;
	String oldUrl;
	String oldFileName;
	String FileUrl;
	String ActivityName;
	Boolean isCABDestroyed;
	View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movefileserverlist);
		lv = getListView();
		registerForContextMenu(lv);
		DataBaseHandler db = new DataBaseHandler(this);
		Intent iin = getIntent();
		Bundle b = iin.getExtras();
		// The activity expects an extras bundle carrying "Id"; without one, b is null and this
		// call throws.
		id = b.getInt("Id");
		ServerDetails contacts = db.getContact(id);
		urlValue="smb://"+contacts.getHostName()+"/";
		username=contacts.getUserName();
		password=contacts.getPassword();
		Url = "smb://" + contacts.getHostName() + "/";
		SharedPreferences userDetails = getApplicationContext()
				.getSharedPreferences("myPrefs", MODE_PRIVATE);

		UserName = userDetails.getString("UserName", "");
		PassWord = userDetails.getString("PassWord", "");
		oldUrl = userDetails.getString("Url", "");
		oldFileName = userDetails.getString("fileName", "");
		ActivityName=userDetails.getString("CallingActivity","");

		// openedFilePath is read only in this case, which is also the only case in which
		// UploadFile runs.
		if (ActivityName.equals("FromMainActivity")) {
			openedFromOtherFilePath = userDetails.getString("openedFilePath", "");

		}
		new ListFolder().execute();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returner = true;
		int id = item.getItemId();
		if (id == R.id.save) {
			// Any other CallingActivity value does nothing on save, yet the item is still reported
			// as handled.
			if (ActivityName.equals("FromFileServerList")) {
				new MoveFile().execute();
			} else if (ActivityName
					.equals("FromMainActivity")) {
				new UploadFile().execute();
			}

		} else {
			returner = super.onOptionsItemSelected(item);
		}
		return returner;
	}

	class FileListAdapter extends ArrayAdapter<FileList> {
		private List<FileList> fileList;

		public FileListAdapter(Context context, int itemLayoutResourceId,
				List<FileList> fileList) {
			super(context, itemLayoutResourceId, fileList);
			this.fileList = fileList;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parentView) {
			// Inflate layout and create row.
			if (convertView == null) {
				convertView = View.inflate(MoveFileServer.this,
						R.layout.list_item_content, null);

				holder = new Holder();
				holder.nameTextView = (TextView) convertView
						.findViewById(R.id.filename);
				holder.sizeTextView = (TextView) convertView
						.findViewById(R.id.size);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView1);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			FileList file = fileList.get(position);

			holder.nameTextView.setText(file.getName());

			if (file.getType() == "Directory") {
				holder.imageView.setImageResource(R.drawable.foldericondroid);
				holder.sizeTextView.setText("");
			}

			else if (file.getType() == "File") {

				String fileName = file.getName();
				String fileExt = getFileExt(fileName);

				fileExt = fileExt.toLowerCase();
				System.out.println("Your file extension is " + fileExt);

				// Icons are matched on the lowercased text after the last dot, so "Report.PDF"
				// gets the pdf icon.
				if (fileExt.equals("pdf")) {
					holder.imageView.setImageResource(R.drawable.pdf);

				} else if (fileExt.equals("doc")) {
					holder.imageView.setImageResource(R.drawable.doc);

				} else if (fileExt.equals("docx")) {
					holder.imageView.setImageResource(R.drawable.docx);

				} else if (fileExt.equals("jpg")) {
					holder.imageView.setImageResource(R.drawable.jpg);

				} else {
					holder.imageView.setImageResource(R.drawable.fileicon);

				}

				double size = file.getSize();

				// For example, 2048 gives 2048 / 1024 * 10 = 20, then 2.0, shown as "2.0 KB".
				if (size > 1024) {
					size = size / 1024 * 10;
					float sizeInKB = (float) size / 10;
					String sizeOfFile = String.valueOf(sizeInKB);
					holder.sizeTextView.setText("Size: "
							+ sizeOfFile + " KB\n");

				} else {
					// size is a double here, so 512 bytes shows as "512.0 B".
					String sizeOfFile = String.valueOf(size);
					holder.sizeTextView.setText("Size: "
							+ sizeOfFile + " B\n");
				}

			}

			return convertView;
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		FileList file = (FileList) getListAdapter().getItem(position);
		fileName = file.getName();

		if (file.getType() == "Directory") {
			Url = Url + fileName + "/";
			new ListFolder().execute();
		}
	}



	/**
	 * Reads the whole local file into memory, in a buffer sized by its length cast to int, then
	 * writes it to the current folder under the same name, using this server's login.
	 */
	public void uploadFile() throws IOException
	{
		File file = new File(openedFromOtherFilePath);
	    int size = (int) file.length();
	    byte[] bytes = new byte[size];
	    // A file that can't be read is not uploaded: the error goes to the caller.
	    try {
	        BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
	        try {
	            buf.read(bytes, 0, bytes.length);
	        } finally {
	            buf.close();
	        }
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	        throw e;
	    } catch (IOException e) {
	        e.printStackTrace();
	        throw e;
	    }
	    
	    // A null domain is passed, so only the saved user name and password are sent.
	    NtlmPasswordAuthentication userAuth = new NtlmPasswordAuthentication(null, username, password);
	    String newUrl=Url+file.getName()+"/";
	    System.out.println("newUrl "+newUrl);
	    SmbFile uploadFile = new SmbFile(newUrl,userAuth);
	    SmbFileOutputStream out = new SmbFileOutputStream(uploadFile);
	    try {
	        out.write(bytes);
	        out.flush();
	    } finally {
	        out.close();
	    }
	}
	
	/**
	 * Returns the text after the last dot: "a.tar.gz" gives "gz", ".bashrc" gives "bashrc", and a
	 * name with no dot gives "".
	 */
	public String getFileExt(String FileName) {
		String temp = "";
		int i = FileName.lastIndexOf('.');

		if (i >= 0) {
			temp = FileName.substring(i + 1);
		}
		return temp;

	}

	@Override
	public void onBackPressed() {
		System.out.println("I have pressed back");
		// At the root the activity closes; otherwise one folder level is removed and the parent is
		// listed.
		if (Url.equals(urlValue)) {
			finish();
		}

		else {
			System.out.println("on Back " + Url);
			Url = Url.substring(0, Url.length() - 1);
			int a = Url.lastIndexOf("/");

			Url = Url.substring(0, a);
			Url = Url + "/";
			new ListFolder().execute();
		}

	}

	/**
	 * Groups rows under the uppercased first character of each name, storing the latest title in
	 * the activity's sectionTitle field as a side effect.
	 */
	class TableSectionizer implements Sectionizer<FileList> {
		private FileList currentFile;

		public TableSectionizer(FileList currentFile) {
			this.currentFile = currentFile;

		}

		@Override
		public String getSectionTitleForItem(FileList filelist) {

			sectionTitle = filelist.getName().charAt(0) + "";

			return sectionTitle.toUpperCase();
		}

	}

	private class ListFolder extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(MoveFileServer.this, "Initializing...",
					"Please wait!", true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// A new ConnectionsActivity is created on each run; the contents it fetches here in
			// the background are read back in onPostExecute on the UI thread through the shared cn
			// field.
			cn = new ConnectionsActivity();
			cn.getFolderContents(username, password, Url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();

			List<FileList> fileList = cn.getArraylist();

			fileAdapter = new FileListAdapter(MoveFileServer.this,
					R.layout.list_item_content, fileList);

			setListAdapter(fileAdapter);

			// Each pass builds a section adapter over the same fileAdapter and replaces the
			// previous one, so the last one set is the one shown; with an empty listing, the plain
			// fileAdapter stays.
			for (int a = 0; a < fileList.size(); a++) {
				TableSectionizer tableSectionizer = new TableSectionizer(
						fileList.get(a));
				sectionAdapter = new SimpleSectionAdapter<FileList>(
						getBaseContext(), fileAdapter, R.layout.section_header,
						R.id.title, tableSectionizer);

				setListAdapter(sectionAdapter);

			}
		}
	}

	/**
	 * One Holder is created per inflated row and stored in that row's tag.
	 */
	static class Holder {
		/**
		 * Used as part of ViewHolder pattern to recycle views on a ListView.
		 */
		public TextView nameTextView;
		public TextView sizeTextView;
		public ImageView imageView;
		public TextView Rename;
	}

	/**
	 * Copies the earlier chosen file into the current folder with copyTo, opening the source with
	 * the login of the server it came from, then deletes the source once the copy is there.
	 */
	private class MoveFile extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(MoveFileServer.this, "Moving...",
					"Please wait!", true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			oldUrl = oldUrl + oldFileName + "/";
			System.out.println("oldUrl " + oldUrl);
			String newUrl = Url + oldFileName + "/";
			System.out.println("newUrl " + newUrl);
			SmbFile newfile;
			SmbFile oldfile;
			NtlmPasswordAuthentication userAuth = new NtlmPasswordAuthentication(
					null, username, password);
			// The source is opened with the login saved in the preferences, while the destination
			// uses this server's login.
			NtlmPasswordAuthentication oldAuth = new NtlmPasswordAuthentication(
					null, UserName, PassWord);
			try {
				oldfile = new SmbFile(oldUrl, oldAuth);
				newfile = new SmbFile(newUrl, userAuth);
				oldfile.copyTo(newfile);
				// copyTo returns silently when it could not copy, so the source goes only once
				// the copy is there.
				if (newfile.exists()) {
					oldfile.delete();
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (SmbException e) {
				final CharSequence text = "Access is DENIED";
				final int duration = Toast.LENGTH_LONG;
				// Toasts must be shown on the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast toast = Toast.makeText(MoveFileServer.this, text, duration);
						toast.show();
					}
				});

				e.printStackTrace();
			}

			// The activity is closed from the background thread whether or not the move succeeded,
			// and onPostExecute then dismisses the progress dialog.
			finish();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();

		}
	}
	/**
	 * Runs uploadFile in the background and finishes the activity afterwards, with a toast when it
	 * fails.
	 */
	private class UploadFile extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(MoveFileServer.this, "Moving...",
					"Please wait!", true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				// Any IOException ends up in the catch below, including failure to read the local
				// file, a malformed URL or an SMB error.
				uploadFile();
			} catch (IOException e) {
				// Toasts must be shown on the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(MoveFileServer.this, "Upload failed!", Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
			}

			finish();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();

		}
	}
}
