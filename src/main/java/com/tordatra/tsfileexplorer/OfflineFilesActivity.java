/*
 * Lists the files in the app's folder on external storage, skipping one named "tmp", with each
 * file's size and last-modified date shown through MobileArrayAdapter. The three lists are handed
 * to the adapter, which casts rather than copies them, so inserting into them and calling
 * notifyDataSetChanged updates the list shown. Extras, when present, add one more entry named by
 * "Encrypted" with the size in "EncryptedInt". selectedValue and sizeofFile are static, so their
 * setters and getters share values across every instance.
 */
package com.tordatra.tsfileexplorer;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OfflineFilesActivity extends ListActivity {
	String[] FileList;
	static String selectedValue;
	private ListView listView;
	private ArrayAdapter<String> listAdapter;
	private List<String> fileName;
	private List<Date> date;
	private List<Long> fileSize;
	long ModifiedDate;
	File newDirectory;
	static long sizeofFile;
	
	 public void setFileSize(long size)
	 {
		 sizeofFile=size;
	 }
	 public long getFileSize()
	 {
		 return sizeofFile;
	 }
	 
	public String getSelectedValue() {
		return selectedValue;

	}

	public void setSelectedValue(String selValue) {
		selectedValue = selValue;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offlinefiles);
		String newFolder = "/com.tordatra.tsfileexplorer/";
		newDirectory = new File(Environment.getExternalStorageDirectory()
				.toString() + newFolder);
		// mkdir only creates the folder when it is missing, and its result is not checked.
		newDirectory.mkdir();
		
		fileName = new ArrayList<String>();
		date = new ArrayList<Date>();
        fileSize=new ArrayList<Long>();
		File f = new File(newDirectory.toString());
		// listFiles returns null when the folder can't be listed, which lists nothing.
		File[] file = f.listFiles();
		if (file == null) {
			file = new File[0];
		}
		Log.d("Files", "Size: " + file.length);
		for (int i = 0; i < file.length; i++) {

			// Entries named "tmp" are left out of all three lists together, so the lists stay
			// aligned by index.
			if(!(file[i].getName().equals("tmp")))
			{
				fileName.add(file[i].getName());
				ModifiedDate = file[i].lastModified();
				fileSize.add(file[i].length());
				Date d1 = new Date(ModifiedDate);
				date.add(d1);
				Log.d("Modified date", "Date:" + ModifiedDate);
				Log.d("File Size", "Size" + file[i].length());
			}

		
		}
	
		listView = (ListView) findViewById(R.id.listView);

		// The adapter wraps these same list objects, so the insertions below appear after
		// notifyDataSetChanged without building a new adapter.
		listAdapter = new MobileArrayAdapter(this, fileName, date, fileSize);

		// Assign adapter to ListView
		setListAdapter(listAdapter);

		Intent iin = getIntent();

		Bundle b = iin.getExtras();

		// The extras insert a name, size and date at index 1, or at 0 when no file is listed. The
		// date is the last ModifiedDate read.
		if (b != null) {
			int at = Math.min(1, fileName.size());
			long size = b.getLong("EncryptedInt");
			Date d1 = new Date(ModifiedDate);
			date.add(at, d1);
			// The name is read with a String cast, so a non-string "Encrypted" extra throws here,
			// and a missing one inserts null.
			String name = (String) b.get("Encrypted");
			fileName.add(at, name);
			fileSize.add(at, size);
			

			listAdapter.notifyDataSetChanged();

		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Adds a single menu entry, "Unsubscribe", with item id 0 under a fixed header.
		menu.setHeaderTitle("Anything");
		menu.add(0, 0, 0, "Unsubscribe");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		
			return super.onOptionsItemSelected(item);
		

	}
}
