/*
 * Lets the user edit or delete one stored server, opened with the record's id in the "Id" extra.
 * onCreate sizes the window, loads the record into the four text fields and keeps its server type.
 * It then wires two text links: one deletes the record and one saves the edited fields, and both
 * open MainActivity and close this screen.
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

import com.tordatra.tsfileexplorer.Database.DataBaseHandler;
import com.tordatra.tsfileexplorer.Database.ServerDetails;

public class EditServerEntry extends Activity {

	EditText tvDisplayName, tvHostName, tvUserName, tvPassword;
	/**
	 * Not shown for editing; kept from the loaded record so saveEntry writes the same type back.
	 */
	String ServerType;
	/**
	 * Row id read from the intent; deleteEntry and saveEntry both act on this record.
	 */
	int id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.editserverentry);
        DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	float yInches=dm.heightPixels/dm.ydpi;
    	float xInches=dm.widthPixels/dm.xdpi;
    	double x = xInches*xInches;
    	double y = yInches*yInches;
    	// Diagonal in inches. For example, 1600x2560 at 320 dpi is 5 by 8 inches, about 9.4, so
    	// the window gets half the width, 800 pixels.
    	double screenInches = Math.sqrt(x+y);
    	if(screenInches >= 7.0)
    	{
    		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    		
    		int width = (int) (displayMetrics.widthPixels * 0.5);

    		
    		getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
    	}
    	else 
    	{
    		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    		
    		int width = (int) (displayMetrics.widthPixels * 1.0);

    		
    		getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
    		
    	}
    	tvDisplayName = (EditText) findViewById(R.id.displaynameEditText);
    	tvHostName = (EditText) findViewById(R.id.hostnameEditText);
    	tvUserName = (EditText) findViewById(R.id.usernameEditText);
    	tvPassword = (EditText) findViewById(R.id.passwordEditText);
        
         
        
        DataBaseHandler db = new DataBaseHandler(this);
       
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the extra is absent, but the extras bundle itself must be present.
        id=extras.getInt("Id");
        System.out.println("ID is :" +id);
        ServerDetails	contacts = db.getContact(id);
        tvDisplayName.setText(contacts.getDisplayName());
        tvHostName.setText(contacts.getHostName());
        tvUserName.setText(contacts.getUserName());
        tvPassword.setText(contacts.getPassword());
        ServerType = contacts.getServerType();
        
        
        
       
        // Deletes by id, then opens MainActivity and closes this screen.
        TextView tvt = (TextView) findViewById(R.id.deleteConnectionTextview);
		
		 tvt.setOnClickListener(new View.OnClickListener() {
            	
            	public void onClick(View view)
            	{
            		
            		
            		deleteEntry();
					Intent intent = new Intent(EditServerEntry.this, MainActivity.class);
					startActivity(intent);
					finish();
            	
            	}
            	});
		
        // Despite its id, this link saves. Host, user name and password must be non-empty, while
        // the display name may be left blank.
        TextView SaveConnection = (TextView) findViewById(R.id.testConnectionTextview);
		
		 SaveConnection.setOnClickListener(new View.OnClickListener() {
             	
             	public void onClick(View v)
             	{
             		
             		String hostNameText = tvHostName.getText().toString();
             		String userNameText = tvUserName.getText().toString();
             		String passwordText = tvPassword.getText().toString();
             		if(hostNameText == null || userNameText == null || passwordText == null || hostNameText.isEmpty() || userNameText.isEmpty() || passwordText.isEmpty()) {
             			Context context = getApplicationContext();
             			CharSequence text = "Please Enter HostName, UserName and Password";
             			int duration = Toast.LENGTH_LONG;
             			Toast toast = Toast.makeText(context, text, duration);
             			toast.show();
             		}
             		else {
             		
             		    saveEntry();
					Intent intent = new Intent(EditServerEntry.this, MainActivity.class);
					startActivity(intent);
					finish();
             		}
             		
             	}
             	});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the save menu, but item selection is left to the default handling.
		getMenuInflater().inflate(R.menu.save, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only the id is needed to build the record passed to deleteContact.
	 */
	public void deleteEntry()
    {
		
		DataBaseHandler db = new DataBaseHandler(this);
		db.deleteContact(new ServerDetails(id));
   	
    	
    }
	
	/**
	 * Builds a full record from the fields with the stored id and server type and hands it to
	 * updateContact.
	 */
	public void saveEntry()
    {
		 String displayNameText = tvDisplayName.getText().toString();
    	 String hostNameText = tvHostName.getText().toString();
    	 String userNameText = tvUserName.getText().toString();
    	 String passwordText = tvPassword.getText().toString();
    	 
    	 
    	 String serverType = ServerType;
    	
    	 DataBaseHandler	db = new DataBaseHandler(this);         
    	 db.updateContact(new ServerDetails(id, serverType,displayNameText, hostNameText,userNameText, passwordText));
         Toast.makeText(this, "Saved", Toast.LENGTH_LONG).show();
    	
    }


}
