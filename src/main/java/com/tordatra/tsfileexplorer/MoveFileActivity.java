/*
 * Loads every saved server from the database and shows it in a list through CustomAdapter. For
 * each server it fills three parallel static lists: a label, the id as text and an icon. The label
 * is the display name, or the host name when the display name is empty. The icon depends on the
 * server type. A type other than "OSX", "Windows" or "Linux" adds no icon, so prgmImages can end
 * up shorter than the name and id lists.
 */
package com.tordatra.tsfileexplorer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.tordatra.tsfileexplorer.Database.DataBaseHandler;
import com.tordatra.tsfileexplorer.Database.ServerDetails;

import java.util.ArrayList;
import java.util.List;

public class MoveFileActivity extends Activity {
	Context context;

	public static ArrayList<Integer> prgmImages;
	  public static List<String> prgmNameList,prgmIdList;

	ListView lv;
	ArrayList serverName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movefile);
		context=this;
		// The lists are recreated on each onCreate, so entries from an earlier creation are
		// dropped, not duplicated.
		prgmNameList = new ArrayList<String>();
	      prgmIdList=new ArrayList<String>();
	      prgmImages=new ArrayList<Integer>();
	      
	  	
		DataBaseHandler db = new DataBaseHandler(this);
		
		List<ServerDetails> contacts = db.getAllContacts();

		for (ServerDetails cn : contacts) {
			
			String name;
			String id;
			
			if(!(cn.getDisplayName().isEmpty()))
			{
				
			    name =cn.getDisplayName();
			}
			else
			{
				
				name =cn.getHostName();
			}
			
			String servertype = cn.getServerType();
			// The id is kept as text at the same index as its label, so position n in both lists
			// refers to the same server.
			id=String.valueOf(cn.getID());
	      
	     
			prgmNameList.add(name);
			prgmIdList.add(id);
			
			if(servertype.equals("OSX"))
			{
				prgmImages.add(R.drawable.osxdroid);
			}
			else if(servertype.equals("Windows"))
			{
				prgmImages.add(R.drawable.windowsdroid);
			}
			else if(servertype.equals("Linux"))
			{
				prgmImages.add(R.drawable.linuxdroid);
			}
	      
	      
	     
	    
			lv = (ListView) findViewById(R.id.listView);
			// Assigning ListView Array Adapter to ListView
			lv.setAdapter(new CustomAdapter(this, prgmNameList,prgmIdList,prgmImages));

		}

		// This also runs when the table is empty, so the list still gets an adapter, over empty
		// lists.
		lv = (ListView) findViewById(R.id.listView);
		// Assigning ListView Array Adapter to ListView
		lv.setAdapter(new CustomAdapter(this, prgmNameList,prgmIdList,prgmImages));
	}

}
