/*
 * Browses a folder on an SMB share through jcifs and acts on its entries. The share URL and
 * credentials come either from a stored server record or from intent extras. The ListFolder task
 * fills the list through ConnectionsActivity. Clicking a directory appends its name to Url and
 * lists it again; back trims the last segment. The context-menu actions (favourite, download,
 * move, delete, rename) read the shared fields Url, fileName, FileUrl, username and password, run
 * their SMB calls on SmbCall tasks and start a new listing afterwards, keeping favourites rows
 * whose URL matches the item in step.
 */
package com.tordatra.tsfileexplorer;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ipaulpro.afilechooser.utils.FileUtils;
import com.tordatra.tsfileexplorer.Database.DataBaseHandler;
import com.tordatra.tsfileexplorer.Database.Favourites;
import com.tordatra.tsfileexplorer.Database.FavouritesDataBaseHandler;
import com.tordatra.tsfileexplorer.Database.ServerDetails;
import com.tordatra.tsfileexplorer.adapters.Sectionizer;
import com.tordatra.tsfileexplorer.adapters.SimpleSectionAdapter;
import com.tordatra.tsfileexplorer.connection.ConnectionsActivity;
import com.tordatra.tsfileexplorer.connection.DownloadingActivity;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public class FileServerList extends ListActivity {
	
	/**
	 * Request code that onActivityResult matches before reading the chosen file's Uri.
	 */
	private static final int REQUEST_CHOOSER = 1234;
	String username;
	String password;
	String Url;
	/**
	 * URL of the file to download, with a trailing "/"; set just before DownloadFile or
	 * DownloadToFolder starts, which read it on their worker thread.
	 */
	String FileUrl;
	/**
	 * Name of the item last clicked or long-pressed; dialog callbacks and background tasks read it
	 * later, so it must be set before they run.
	 */
	String fileName;
	/**
	 * Share root, set only when opened from "Main"; onBackPressed finishes when Url equals it.
	 */
	String urlValue;
	int id;
	int fromMain;
	File newDirectory;
	/**
	 * Path under external storage, starting and ending with "/", where clicked files are
	 * downloaded before being opened.
	 */
	String folderName;
	/**
	 * Created in ListFolder.doInBackground and read in its onPostExecute, so a listing must finish
	 * before its result is used.
	 */
	ConnectionsActivity cn;
	FileListAdapter fileAdapter;
	SmbFile smbFile;
	View view;
	/**
	 * Shared by every getView call and reassigned on each, so it only points at the row being
	 * bound at that moment.
	 */
	Holder holder = null;
	/**
	 * Overwritten by each TableSectionizer call; it holds the last title computed.
	 */
	String sectionTitle="";
	SimpleSectionAdapter<FileList> sectionAdapter;
	ListView lv;
	Boolean isCABDestroyed;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fileserverlist);	
		lv=getListView();
		registerForContextMenu(lv);
		DataBaseHandler db = new DataBaseHandler(this);
	
		// The "activity" extra chooses where credentials come from: "Main" loads the server record
		// by its "Id" extra, and a value ending in "NotMain" takes username, password and Url
		// straight from the extras.
		Bundle bundle=getIntent().getExtras();
		String activity=getIntent().getStringExtra("activity");
		if(activity.equals("Main")){
			id=bundle.getInt("Id");
		
			ServerDetails contacts=db.getContact(id);
			// Both start at the share root, so on first open Url equals urlValue and back finishes
			// at once.
			urlValue="smb://"+contacts.getHostName()+"/";
			username=contacts.getUserName();
			password=contacts.getPassword();
			Url="smb://"+contacts.getHostName()+"/";
		}
		else if(activity.endsWith("NotMain")){
			System.out.println("At least i am in not main");
			username=bundle.getString("username");
			password=bundle.getString("password");
			Url=bundle.getString("Url");
		}	
		folderName = "/com.tordatra.tsfileexplorer/tmp/";
		newDirectory= new File((Environment.getExternalStorageDirectory().toString()+folderName));
		// mkdir only creates the last level; when the parent folder is missing too, mkdirs below
		// creates the whole chain.
		newDirectory.mkdir();
		if (!newDirectory.exists()) {
			newDirectory.mkdirs();
		}
		getActionBar().setDisplayHomeAsUpEnabled(true);
		 // First listing of the starting folder; the list stays empty until it finishes.
		 new ListFolder().execute();	
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.newfolder, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
		boolean returnVal=true;
		switch (item.getItemId()) {
		case R.id.menu_add_new_folder:
			AlertDialog.Builder alert1 = new AlertDialog.Builder(FileServerList.this);
			alert1.setTitle("Title");
			alert1.setMessage("Enter Name of Folder");

			// Set an EditText view to get user input 
			final EditText input = new EditText(FileServerList.this);
			alert1.setView(input);

			// The typed text goes to addNewFolder as it is, with no trimming.
			alert1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
			  Editable value = input.getText();
			  try {
				addNewFolder(value.toString());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (SmbException e) {
				e.printStackTrace();
			}
			  }
			});

			alert1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
			    // Canceled.
			  }
			});

			alert1.show();
	    	
	    	break;
	    case android.R.id.home:
	        // app icon in action bar clicked; go up one folder.
	        this.onBackPressed();
	        break;
	    case R.id.action_gohome:
	    	this.finish();
	    	break;
	    	default:
	   returnVal = super.onOptionsItemSelected(item);
	    	break;
	    }
		return returnVal;
	}
	/**
	 * Function that creates new folder in the Current Location
	 * @param newName  This name is from Edit Text Asking the User
	 * @throws MalformedURLException
	 * @throws SmbException
	 */
	public void addNewFolder(String newName) throws MalformedURLException, SmbException{

		NtlmPasswordAuthentication userAuth = new NtlmPasswordAuthentication(null,username,password);
		String nowUrl=Url+newName+"/";
		System.out.println("url is "+nowUrl);
		final SmbFile file = new SmbFile(nowUrl,userAuth);
		// mkdir does network I/O, so it runs on a worker task; the ListFolder started next is what
		// shows the new folder.
		new SmbCall() {
			void call() throws IOException {
				file.mkdir();
			}
		}.execute();
		new ListFolder().execute();
		ViewGroup vg=(ViewGroup)findViewById(R.id.relativeLayout);
		// Asks the root layout to redraw; the new contents arrive through the adapter that
		// ListFolder sets.
		vg.invalidate();
	}
	/**
	 * Context Menu which shall appear if the user long clicks on a row
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	super.onCreateContextMenu(menu, v, menuInfo);
	MenuInflater inflater = getMenuInflater();
	// The same menu_list menu is inflated for every row, folders and files alike.
	inflater.inflate(R.menu.menu_list, menu);
	}
	/**
	 * If someone clicks On the context menu items
	 * Based on the Position of the selected listitem the required FileList shall be retrieved.
	 * Every case will be generated for required function at certain position
	 */
	 @Override
	  public boolean onContextItemSelected(MenuItem item) {
		boolean returnVal=true;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Resolves the long-pressed row to its FileList through whatever adapter is set, and
		// stores its name in the shared field for the dialogs below.
		FileList file=(FileList) getListAdapter().getItem(info.position);
		fileName=file.getName();
		switch(item.getItemId()){
		
		// Collects the URLs of all stored favourites, then adds the item only if its URL is not
		// yet among them. The toast shows before the background check, which stores a "directory"
		// or "file" entry and stores nothing when the server reports neither.
		case R.id.favourites:
			final String newUrl=Url+fileName;
			final FavouritesDataBaseHandler db=new FavouritesDataBaseHandler(this);
			ArrayList<String> favList=new ArrayList<String>();
			// favList index a matches getAllIDs index a; the move, delete and rename cases use
			// this to map a matching URL back to its row ID.
			for(int a=0;a<db.getAllIDs().size();a++){
				Favourites favs_new=db.getFavourite(db.getAllIDs().get(a));
				favList.add(favs_new.getUrl());
			}
			if(favList.contains(newUrl))
				Toast.makeText(this, "Already in favourites!", Toast.LENGTH_SHORT).show();
			else{
				Toast.makeText(getApplicationContext(), "Added to favourites!",Toast.LENGTH_LONG).show();
				final NtlmPasswordAuthentication userAuth = new NtlmPasswordAuthentication(null,username,password);
				final String favouriteName=fileName;
				// isDirectory and isFile query the server, so the check and the insert run off the
				// UI thread.
				new SmbCall() {
					void call() throws IOException {
				SmbFile favouritefile = null;
				try {
					favouritefile = new SmbFile(newUrl,userAuth);
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}
				try {
					if(favouritefile.isDirectory()){
						db.addFavourite(new Favourites(newUrl,username,password,"directory",favouriteName));	
					}
					else if(favouritefile.isFile()){	
						db.addFavourite(new Favourites(newUrl,username,password,"file",favouriteName));
					}
					else if(favouritefile.isHidden()){
						System.out.println("Go get it");
					}

				} catch (SmbException e1) {
					e1.printStackTrace();
				}
					}
				}.execute();
			}	
		break;
		/**
		 * When the user at selects the position FileList and selects Download
		 * Urls are generated and the file is downloaded into the app folder.
		 * */
		case R.id.Download:
			fileName=file.getName();
			// Unlike favourite URLs, the download URL carries a trailing "/".
			FileUrl=Url+fileName+"/";   
			new DownloadToFolder().execute();
			break;
		
		/**
		 *When the user at selects the position FileList and selects Move option 
		 * MoveFileActivity is started to pick the destination
		 */
		case R.id.move:
			// Moving changes the item's path, so favourites rows with the old URL are deleted and
			// the user is asked to re-add them. Both branches then hand the credentials, folder
			// and name to MoveFileActivity through the "myPrefs" preferences rather than intent
			// extras.
			final String currentUrlForMove=Url+fileName;
			FavouritesDataBaseHandler dbMove=new FavouritesDataBaseHandler(this);
			ArrayList<String> favListM=new ArrayList<String>();
			for(int a=0;a<dbMove.getAllIDs().size();a++){
				Favourites favs_new=dbMove.getFavourite(dbMove.getAllIDs().get(a));
				favListM.add(favs_new.getUrl());
			}
			if(favListM.contains(currentUrlForMove)){
				// Index i into favListM is used as the index into getAllIDs, which holds only
				// while the IDs come back in the same order as when the list was built.
				for(int i=0;i<favListM.size();i++){
					String url1=favListM.get(i);
					if(currentUrlForMove.equals(url1)){
						Favourites favsM=dbMove.getFavourite(dbMove.getAllIDs().get(i));
						dbMove.deleteFavourite(favsM);
					}
				}
				Toast.makeText(this, "Please Re-add entry to favourites from its new path..",Toast.LENGTH_SHORT).show();
				Intent myIntent = new Intent(this, MoveFileActivity.class);
				SharedPreferences mPrefs1 =getSharedPreferences("myPrefs",MODE_PRIVATE);   
				SharedPreferences.Editor prefsEditor = mPrefs1.edit();
				prefsEditor.putString("UserName", username);
				prefsEditor.putString("PassWord", password);
				prefsEditor.putString("Url", Url);
				prefsEditor.putString("fileName", fileName);
				prefsEditor.putString("CallingActivity","FromFileServerList");
				// commit writes synchronously, so the values are stored before MoveFileActivity
				// starts and reads them.
				prefsEditor.commit();
				this.startActivity(myIntent);
			}
			else{
				Intent myIntent = new Intent(this, MoveFileActivity.class);
				SharedPreferences mPrefs =getSharedPreferences("myPrefs",MODE_PRIVATE);   
				SharedPreferences.Editor prefsEditor = mPrefs.edit();
				prefsEditor.putString("UserName", username);
				prefsEditor.putString("PassWord", password);
				prefsEditor.putString("Url", Url);
				prefsEditor.putString("fileName", fileName);
				prefsEditor.putString("CallingActivity","FromFileServerList");
				prefsEditor.commit();
				this.startActivity(myIntent);
			}
			break;
		
		case R.id.delete:
			// The URL and the favourites list are captured before the dialog opens; on Yes, rows
			// with this URL are deleted, then the remote item.
			final String newUrlD=Url+fileName;
			final FavouritesDataBaseHandler dbD=new FavouritesDataBaseHandler(this);
			final ArrayList<String> favListD=new ArrayList<String>();
			for(int a=0;a<dbD.getAllIDs().size();a++){
				Favourites favs_new=dbD.getFavourite(dbD.getAllIDs().get(a));
				favListD.add(favs_new.getUrl());
			}
			AlertDialog.Builder alert = new AlertDialog.Builder(FileServerList.this);
			alert.setTitle("Do you want to delete "+fileName+"?");
			alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
				  
				  if(favListD.contains(newUrlD)){
						for(int i=0;i<favListD.size();i++){
							String url1=favListD.get(i);
							if(newUrlD.equals(url1)){
								Favourites favsD=dbD.getFavourite(dbD.getAllIDs().get(i));
								dbD.deleteFavourite(favsD);
							}
						}
						try {
							delete(fileName);
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (SmbException e) {
							e.printStackTrace();
						}
				  }
				  else{
					  try {
							delete(fileName);
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (SmbException e) {
							e.printStackTrace();
						}
				  }
			  }
			});

			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int which) {
			    // Canceled.
			  }
			});

			alert.show();
			break;
			
		case R.id.rename:
			// On Ok, favourites rows matching the old URL get the new name and URL, then the
			// remote item is renamed.
			final String newUrlR=Url+fileName;
			final FavouritesDataBaseHandler dbR=new FavouritesDataBaseHandler(this);
			final ArrayList<String> favListR=new ArrayList<String>();
			for(int a=0;a<dbR.getAllIDs().size();a++){
				Favourites favs_new=dbR.getFavourite(dbR.getAllIDs().get(a));
				favListR.add(favs_new.getUrl());
			}
			
			AlertDialog.Builder alert12 = new AlertDialog.Builder(FileServerList.this);
			alert12.setMessage("Enter New Name");

			// Set an EditText view to get user input 
			final EditText input1 = new EditText(FileServerList.this);
			alert12.setView(input1);

			alert12.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
			  Editable value = input1.getText();

			  if(favListR.contains(newUrlR)){
					for(int i=0;i<favListR.size();i++){
						String url1=favListR.get(i);
						if(newUrlR.equals(url1)){
							Favourites favsR=dbR.getFavourite(dbR.getAllIDs().get(i));
							// A file keeps its old extension and the typed name is taken without
							// one: renaming "report.pdf" to "final" stores the name "final.pdf"
							// and the URL Url+"final.pdf". A folder, or a file with no dot,
							// takes the typed name.
							String arr[] = fileName.split("\\."); 
							String extension=arr[arr.length-1];
							String newName=value.toString();
							if(favsR.getFileType().equals("file") && arr.length > 1)
								newName=newName+"."+extension;
							favsR.setName(newName);
							favsR.setUrl(Url+newName);
							dbR.updateFavourite(favsR);
						}
					}
					try {
						
						 // Only the typed name is passed; rename adds back the old extension for
						 // files on its own.
						 rename(fileName,value.toString());
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (SmbException e) {
						e.printStackTrace();
					}
				  }
			  else{
				  try {
					rename(fileName,value.toString());
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (SmbException e) {
					e.printStackTrace();
				}
			  }
			  
			  }
			});

			alert12.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
			    // Canceled.
			  }
			});

			alert12.show();
			
			break;
		default:
			returnVal=super.onContextItemSelected(item);
		}
		return returnVal;
	  }
	/**
	 * Function to delete the selected file
	 * @param fileName
	 * @throws MalformedURLException
	 * @throws SmbException
	 */

    public void delete(String fileName) throws MalformedURLException, SmbException{

		NtlmPasswordAuthentication userAuth = new NtlmPasswordAuthentication(null,username,password);
		String nowUrl=Url+fileName+"/";
		System.out.println("url is "+nowUrl);
		final SmbFile file = new SmbFile(nowUrl,userAuth);
		new SmbCall() {
			void call() throws IOException {
				file.delete();
			}
		}.execute();
		new ListFolder().execute();
		ViewGroup vg=(ViewGroup)findViewById(R.id.relativeLayout);
		vg.invalidate();
	}
   /**
    * the position clicked on the list is retrieved and a new url is generated
    * Then this url  is passed to ListFolder().execute();
    */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// A directory descends by appending its name and "/" to Url and listing again; a file is
		// downloaded into the temp folder and opened.
		FileList file=(FileList) getListAdapter().getItem(position);
		fileName=file.getName();
		if(file.getType()=="Directory"){	
					Url=Url+fileName+"/";
					new ListFolder().execute();
				}
		else if(file.getType()=="File"){    	
			
			FileUrl=Url+fileName+"/";   
			new DownloadFile().execute();
		}
	}
	/**
	 * Asynctask which loads the contents of the current Url into the list
	 *
	 */
	private class ListFolder extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(FileServerList.this, "Initializing...","Please wait!", true);
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			// A fresh ConnectionsActivity each run means cn holds only the latest folder's
			// contents when onPostExecute reads it.
			cn=new ConnectionsActivity();
			cn.getFolderContents(username, password, Url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();
			List<FileList> fileList=cn.getArraylist();
			fileAdapter= new FileListAdapter(FileServerList.this, R.layout.list_item_content, fileList);
			setListAdapter(fileAdapter);
			
			// Each pass replaces the list adapter with a SimpleSectionAdapter wrapping
			// fileAdapter, and the one from the last pass stays set. With an empty folder no pass
			// runs and the plain fileAdapter stays.
			for(int a=0;a<fileList.size();a++){
				TableSectionizer tableSectionizer=new TableSectionizer(fileList.get(a));
				sectionAdapter = new SimpleSectionAdapter<FileList>(getBaseContext(), fileAdapter,R.layout.section_header, R.id.title, tableSectionizer);
				setListAdapter(sectionAdapter);
			}

		}
	}
	
	
	/**
	 * Binds a FileList to a row: name, a folder or type icon, and for files a readable size.
	 */
	class FileListAdapter extends ArrayAdapter<FileList> {
		private List<FileList> fileList;

		public FileListAdapter(Context context, int textViewResourceId,	List<FileList> fileList) {
			super(context, textViewResourceId, fileList);
			this.fileList = fileList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = convertView;
			// Only when no recycled row is given is a new one inflated and its Holder attached as
			// the tag; recycled rows reuse the tagged Holder.
			if (view == null) {
				view = View.inflate(FileServerList.this, R.layout.list_item_content, null);
				holder = new Holder();
				holder.nameTextView = (TextView) view.findViewById(R.id.filename);
				holder.sizeTextView = (TextView) view.findViewById(R.id.size);
				holder.imageView= (ImageView) view.findViewById(R.id.imageView1);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();	
			}
			FileList file = fileList.get(position);
			holder.nameTextView.setText(file.getName());
			if(file.getType()=="Directory"){    
				holder.imageView.setImageResource(R.drawable.foldericondroid);
				holder.sizeTextView.setText("");
			}
			else if(file.getType()=="File"){    	
				String fileName=file.getName();
				// Extension matching ignores case, so "Photo.JPG" gets the jpg icon.
				String fileExt=getFileExt(fileName);
				fileExt=fileExt.toLowerCase();
				System.out.println("Your file extension is "+fileExt);
				if(fileExt.equals("pdf"))
					holder.imageView.setImageResource(R.drawable.pdf);
				else if(fileExt.equals("doc"))
					holder.imageView.setImageResource(R.drawable.doc);
				else if(fileExt.equals("docx"))
					holder.imageView.setImageResource(R.drawable.docx);
				else if(fileExt.equals("jpg")||fileExt.equals("jpeg"))
					holder.imageView.setImageResource(R.drawable.jpg);
				else if(fileExt.equals("ppt"))
					holder.imageView.setImageResource(R.drawable.ppt);
				else if(fileExt.equals("pptx"))
					holder.imageView.setImageResource(R.drawable.pptx);
				else if(fileExt.equals("png"))
					holder.imageView.setImageResource(R.drawable.png);
				else if(fileExt.equals("mov"))
					holder.imageView.setImageResource(R.drawable.mov);
				else if(fileExt.equals("mp3"))
					holder.imageView.setImageResource(R.drawable.mp3);
				else
					holder.imageView.setImageResource(R.drawable.fileicon);
				
				// Sizes from 1 MB show in MB, sizes above 1024 bytes in KB, with two decimals. For
				// 1572864 bytes: /1048576 = 1.5, times 10 is 15.0, /10 gives 1.5f, "1.5" becomes
				// "1.50", so "Size: 1.50 MB". Exactly 1024 bytes takes the last branch and shows
				// "Size: 1024.0 B".
				double sizeOfFile=file.getSize();
				
				String temp="";
				if(sizeOfFile >=1024*1024){
					sizeOfFile=sizeOfFile/(1024*1024);	
						sizeOfFile=(float) (sizeOfFile*10);
						float sizeInUnit=(float) sizeOfFile/10;
						String s=Float.toString(sizeInUnit);
						BigDecimal bd = new BigDecimal(s);
						String s1=String.valueOf(bd.setScale(2, BigDecimal.ROUND_HALF_UP));	 
						holder.sizeTextView.setText("Size: "+s1+" MB\n");
				}
				else if(sizeOfFile>1024 && sizeOfFile <1024*1024){
					sizeOfFile=sizeOfFile/1024;	
					sizeOfFile=(float) (sizeOfFile*10);
					float sizeInUnit=(float) sizeOfFile/10;
					String s=Float.toString(sizeInUnit);
					BigDecimal bd = new BigDecimal(s);
					String s1=String.valueOf(bd.setScale(2, BigDecimal.ROUND_HALF_UP));	 
					holder.sizeTextView.setText("Size: "+s1+" KB\n");
				}
				else{
					temp=String.valueOf(sizeOfFile);
					holder.sizeTextView.setText("Size: "+temp+" B\n");
				}
			}
			
			return view;
		}		
	}
	/**
	 * class to make use of image view and two text view for name and size of file
	 *
	 */
	static class Holder{
		public TextView nameTextView;
		public TextView sizeTextView;
		public ImageView imageView;
		public TextView Rename;
		 
	}
	
    /**
     * Both paths are resolved canonically, so ".." segments and links are followed before they are
     * compared. A name counts as inside only if it ends up strictly below the folder. With folder
     * "/com.tordatra.tsfileexplorer/tmp/", the name "../x" resolves to ".../com.tordatra.tsfileexplorer/x"
     * and fails. An empty name resolves to the folder itself and also fails. Any IOException
     * counts as outside.
     */
    private boolean isInsideFolder(String folder, String name) {
        try {
            File base = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            // The separator is appended so a sibling such as "tmp2" does not pass a prefix test
            // against "tmp".
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz", "notes" gives "", "file." gives
     * "" and ".bashrc" gives "bashrc".
     */
    public String getFileExt(String FileName) {
        String extension = "";

        int i = FileName.lastIndexOf('.');
        if (i >= 0) {
            extension = FileName.substring(i+1);
        }
        return extension;
    }
    /**
     * whenever the user hits back button the Url is moved up one folder,
     * or the activity is finished when the root of the server is reached.
     */
    @Override
    public void onBackPressed(){     
    	
    	System.out.println("I have pressed back");
    	if(Url.equals(urlValue)){			
    		finish();
    	}
    	else{
    		System.out.println("on Back "+Url);
    		Url=Url.substring(0,Url.length()-1);
    		String temp=Url.substring(0,Url.lastIndexOf("/"));
    		System.out.println("temp is "+temp);
    		if(temp.equals("smb:/"))finish();
    		else{
    			Url=temp+"/";
	    		new ListFolder().execute();
    		}    		
     	}
    }
    /**
     * Renaming the selected List Item 
     * @param nameOfFile
     * @param newName
     * @throws MalformedURLException
     * @throws SmbException
     */
    public void rename(final String nameOfFile,final String newName) throws MalformedURLException, SmbException{
		
		String oldUrl=Url+nameOfFile+"/";
		final NtlmPasswordAuthentication userAuth = new NtlmPasswordAuthentication(null,username,password);
		final SmbFile itemNow = new SmbFile(oldUrl, userAuth);
		new SmbCall() {
			void call() throws IOException {
		if(itemNow.isFile()){
	    	String nFile=nameOfFile;
			nFile=nFile.replaceAll("\\.[^.]*$", "");
			// This captures the last dot and the text after it, so "a.b.pdf" yields ".pdf", and the
			// new name gets that extension: "final" becomes "final.pdf". A name with no dot yields "".
			String extension=nameOfFile.replaceAll("^[^.]*$|^.*(\\.[^.]+)$", "$1");
			// For a file the new URL is the typed name plus the old extension: "final" for
			// "a.b.pdf" gives Url+"final.pdf/".
			String newUrl=Url+newName+extension+"/";
			SmbFile renamedItem=new SmbFile(newUrl,userAuth);
			itemNow.renameTo(renamedItem);		
	    	}
		else if(itemNow.isDirectory()){
			// A folder takes the typed name unchanged.
			String newUrl=Url+newName+"/";
			SmbFile renamedItem=new SmbFile(newUrl,userAuth);
			itemNow.renameTo(renamedItem);
			}
			}
		}.execute();
		new ListFolder().execute();
		ViewGroup vg=(ViewGroup)findViewById(R.id.relativeLayout);
		vg.invalidate();
	    	}
    /**
     * Asynctask which downloads a file when clicked on fileserverlist
     *
     */
    private class DownloadFile extends AsyncTask<Void, Void, Void> {
    	private ProgressDialog progress;
    	private boolean downloaded;
		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(FileServerList.this, "Downloading File...",
					"Please wait!", true);
		}
			@Override
			protected Void doInBackground(Void... params) {
				// A name that would resolve outside the temp folder is never downloaded;
				// downloaded stays false.
				if (!isInsideFolder(folderName, fileName)) {
					return null;
				}
				try {
					DownloadingActivity df = new DownloadingActivity();
					df.downloadFile(FileUrl, fileName, username,
						password, folderName);
					downloaded = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				progress.dismiss();
				// No viewer is started for a name that resolved outside the folder, since
				// doInBackground skipped it.
				if (!isInsideFolder(folderName, fileName)) {
					return;
				}
				// Nor for one whose download failed.
				if (!downloaded) {
					Toast.makeText(getApplicationContext(), "Download failed!", Toast.LENGTH_SHORT).show();
					return;
				}
				
				File file = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath()+"/"+folderName+"/"+fileName);
				    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
				    // Whitespace is removed before the extension lookup, so "my photo.jpg" is
				    // looked up as "myphoto.jpg".
				    String url = (file.getName()).replaceAll("\\s","");
				    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
				    String mime = mimeTypeMap.getMimeTypeFromExtension(extension);
				    System.out.println("type is "+extension);
				    if(mime==null)
				    {
				    	if(extension.equals("jpg"))
				    		mime="image/jpeg";
				    	else
				    		mime="*/*";
				    }
				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				Uri data = Uri.fromFile(file);
				myIntent.setDataAndType(data, mime);
				startActivity(myIntent);
			}
		}
    /**
     * Asynctask that downloads the selected file into the app folder.
     *
     */	
    
    private class DownloadToFolder extends AsyncTask<Void, Void, Void> {
    	private ProgressDialog progress;
    	private boolean downloaded;
		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(FileServerList.this, "Downloading File...",
					"Please wait!", true);
		}
			@Override
			protected Void doInBackground(Void... params) {
				String downloadedFolder = "/com.tordatra.tsfileexplorer/";
				// A name that would resolve outside the app folder is skipped, so downloaded stays
				// false and the toast reads "Download failed!".
				if (!isInsideFolder(downloadedFolder, fileName)) {
					return null;
				}
				try {
					DownloadingActivity df = new DownloadingActivity();
					System.out.println("File URL is "+FileUrl);
					df.downloadFile(FileUrl, fileName, username,
						password, downloadedFolder);
					downloaded = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				progress.dismiss();
				
				Context context = getApplicationContext();
				CharSequence text = downloaded ? "FileDownloaded!" : "Download failed!";
				int duration = Toast.LENGTH_SHORT;

				Toast toast = Toast.makeText(context, text, duration);
				toast.show();	
					
			}
	}

    /**
     * Runs one SMB call off the UI thread. Tasks started with execute() run one at a time, so a
     * listing started after it shows its result.
     */
    private abstract class SmbCall extends AsyncTask<Void, Void, Void> {
    	/**
    	 * Body of the SMB operation; an IOException it throws is printed and dropped, so the
    	 * caller is told nothing of the failure.
    	 */
    	abstract void call() throws IOException;

    	@Override
    	protected Void doInBackground(Void... params) {
    		try {
    			call();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		return null;
    	}
    }

    /**
     * Sectionizer that groups the list items by the first letter of their name
     *
     */
	class TableSectionizer implements Sectionizer<FileList> {
		private FileList currentFile;
		public TableSectionizer(FileList currentFile) {
			this.currentFile=currentFile;
		}
		@Override
		public String getSectionTitleForItem(FileList filelist) {				
			sectionTitle=""+filelist.getName().charAt(0);
			return sectionTitle.toUpperCase();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CHOOSER:
			if (resultCode == RESULT_OK) {
				final Uri uri = data.getData();  
	            
				// Get the File path from the Uri
				String path = FileUtils.getPath(this, uri);
				System.out.println("path is "+path);
				if (path != null && FileUtils.isLocal(path)) {
					File file = new File(path);
				}		
				}
						
				break;

			}		
		}
}
