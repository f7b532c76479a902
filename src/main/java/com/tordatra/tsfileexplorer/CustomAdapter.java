/*
 * Lists the saved servers for two screens, and the constructor records which screen created it.
 * Each row shows a name and an icon taken at the same position from two lists, plus an edit icon.
 * On a tap, the row's text is matched against each stored server's display name and host name. The
 * matching record is then loaded again by that field and its id is passed on: to the editor or the
 * file browser from the main screen, or to the move target browser from the move screen.
 */
package com.tordatra.tsfileexplorer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.tsfileexplorer.Database.DataBaseHandler;
import com.tordatra.tsfileexplorer.Database.ServerDetails;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter  extends BaseAdapter {
    List<String> result;
   
    List<String> idList; 
    Context context;
    /**
     * Either "MainActivity" or "MoveFileActivity"; getView compares against these exact strings to
     * pick the click behaviour.
     */
    String activityName;
    List<Integer> imageId ;
    /**
     * Static, so every instance shares it and whichever constructor ran last replaces it.
     */
    private static LayoutInflater inflater=null;
    
    /**
     * Names and images are indexed together by row position, so prgmImages needs at least as many
     * entries as prgmNameList, which sets the row count.
     */
    public CustomAdapter(MainActivity activity, List<String> prgmNameList,List<String> prgmIdList, ArrayList<Integer> prgmImages) {
        result=prgmNameList;
        idList = prgmIdList;
        context=activity;
        imageId=prgmImages;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activityName = "MainActivity";
        
    }
    public CustomAdapter(MoveFileActivity activity, List<String> prgmNameList,
    		List<String> prgmIdList, ArrayList<Integer> prgmImages) {
 
        result=prgmNameList;
        idList = prgmIdList;
        context=activity;
        imageId=prgmImages;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activityName = "MoveFileActivity"; 
 
	}
    
    
 

	@Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the server name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Groups the row's views while getView wires them.
     */
    public class Holder
    {
        TextView tv;
        ImageView img;
        ImageView img2;
        Button button;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh Holder and row are made on every call.
        Holder holder=new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.server_list, parent, false);
        holder.tv=(TextView) rowView.findViewById(R.id.textView1);
        holder.img=(ImageView) rowView.findViewById(R.id.imageView1);
        holder.tv.setText(result.get(position));
        
        holder.img.setImageResource(imageId.get(position));
        holder.img2 = (ImageView) rowView.findViewById(R.id.imageView2);
        holder.img2.setBackgroundResource(R.drawable.ic_action_edit);
        // Only the main screen gets the edit action; on the move screen the icon is removed from
        // the layout.
        if(activityName.equals("MainActivity")) {
        holder.img2.setOnClickListener(new View.OnClickListener() {
		
        	@Override
        	public void onClick(View v) {
        		
        		 
        		 DataBaseHandler db = new DataBaseHandler(context);
        		 String NameorHost = null;
        		 int Flag = 0;
        	 	List<ServerDetails> contactsL = db.getAllContacts();
        	 	// Scans records in the order getAllContacts returns them and stops at the first
        	 	// match. On a single record a display name match is checked before a host name
        	 	// match, and Flag records which field matched so the record can be fetched again
        	 	// by it.
        	 	for (ServerDetails cn: contactsL) {
        	 		if(result.get(position).equals(cn.getDisplayName())) {
        	 			NameorHost = cn.getDisplayName();
        	 			Flag = 0;
        	 			break;
        	 		}
        	 		else if(result.get(position).equals(cn.getHostName())) {
        	 			NameorHost = cn.getHostName();
        	 			Flag = 1;
        	 			break;
        	 		}
        	 	}
        		// The id of the fetched record goes in the "Id" extra, which EditServerEntry reads
        		// to load the server.
        		if(Flag == 0 ) {
        			DataBaseHandler   db1 = new DataBaseHandler(context);
        			ServerDetails contacts = db1.getContactIdByDisplayName(NameorHost);
        			Intent intent = new Intent(context, EditServerEntry.class);
        			intent.putExtra("Id", contacts.getID());
        			context.startActivity(intent);
        		}
        		else if(Flag == 1) {
        			DataBaseHandler  db1 = new DataBaseHandler(context);
                    ServerDetails contacts = db1.getContactIdByHostName(NameorHost);
        			Intent intent = new Intent(context, EditServerEntry.class);
        			intent.putExtra("Id", contacts.getID());
        			context.startActivity(intent);
        		}
        		else {
        			
        			 Toast.makeText(context, "Data MisMatch", Toast.LENGTH_LONG).show();
        		}
        		}  
        	});
        }
        else if(activityName.equals("MoveFileActivity")) {
        	holder.img2.setVisibility(View.GONE);
        }
        
        rowView.setOnClickListener(new View.OnClickListener() {
 
            @Override
            public void onClick(View v) {
           	 // From the main screen a tap opens FileServerList, passing "Main" as the caller and
           	 // the server id.
           	 if(activityName.equals("MainActivity")) {
           	 	DataBaseHandler db = new DataBaseHandler(context);
           		String NameorHost = null;
           		int Flag = 0;
           		List<ServerDetails> contactsL = db.getAllContacts();
           		for (ServerDetails cn: contactsL) {
           			if(result.get(position).equals(cn.getDisplayName())) {
           				NameorHost = cn.getDisplayName();
           				Flag = 0;
           				break;
           			}
           			else if(result.get(position).equals(cn.getHostName())) {
           				NameorHost = cn.getHostName();
           				Flag = 1;
           				break;
           			}
           		}
           		if(Flag == 0 ) {
        			DataBaseHandler   db1 = new DataBaseHandler(context);
        			ServerDetails contacts = db1.getContactIdByDisplayName(NameorHost);
        			Intent intent = new Intent(context, FileServerList.class);
        			intent.putExtra("activity","Main");
        			intent.putExtra("Id", contacts.getID());
        			context.startActivity(intent);
        		}
        		else if(Flag == 1) {
        			DataBaseHandler  db1 = new DataBaseHandler(context);
                    ServerDetails contacts = db1.getContactIdByHostName(NameorHost);
        			Intent intent = new Intent(context, FileServerList.class);
        			intent.putExtra("activity","Main");
        			intent.putExtra("Id", contacts.getID());
        			context.startActivity(intent);
        		}
        		else {
        			
        			 Toast.makeText(context, "Data MisMatch", Toast.LENGTH_LONG).show();
        		}
           	 }
           	 else if(activityName.equals("MoveFileActivity")) {
           		// From the move screen the same lookup opens MoveFileServer, still tagged "Main",
           		// and then finishes the calling activity. The cast to Activity holds because this
           		// branch is set only by the constructor that takes a MoveFileActivity.
           		DataBaseHandler db = new DataBaseHandler(context);
           		String NameorHost = null;
           		int Flag = 0;
           		List<ServerDetails> contactsL = db.getAllContacts();
           		for (ServerDetails cn: contactsL) {
           			if(result.get(position).equals(cn.getDisplayName())) {
           				NameorHost = cn.getDisplayName();
           				Flag = 0;
           				break;
           			}
           			else if(result.get(position).equals(cn.getHostName())) {
           				NameorHost = cn.getHostName();
           				Flag = 1;
           				break;
           			}
           		}
           		if(Flag == 0 ) {
        			DataBaseHandler   db1 = new DataBaseHandler(context);
        			ServerDetails contacts = db1.getContactIdByDisplayName(NameorHost);
        			Intent intent = new Intent(context, MoveFileServer.class);
        			intent.putExtra("activity","Main");
        			intent.putExtra("Id", contacts.getID());
        			context.startActivity(intent);
        			((Activity) context).finish();
        		}
        		else if(Flag == 1) {
        			DataBaseHandler  db1 = new DataBaseHandler(context);
                    ServerDetails contacts = db1.getContactIdByHostName(NameorHost);
        			Intent intent = new Intent(context, MoveFileServer.class);
        			intent.putExtra("activity","Main");
        			intent.putExtra("Id", contacts.getID());
        			context.startActivity(intent);
        			((Activity) context).finish();
        		}
        		else {
        			
        			 Toast.makeText(context, "Data MisMatch", Toast.LENGTH_LONG).show();
        		}
           	 	
           	 }
            }
        });
        return rowView;
    }
}
