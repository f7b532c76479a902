/*
 * Fills the favourites list, where each row shows a saved name and an icon chosen from the
 * favourite's stored file type.
 */
package com.tordatra.tsfileexplorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.tsfileexplorer.Database.Favourites;
import com.tordatra.tsfileexplorer.Database.FavouritesDataBaseHandler;

import java.util.ArrayList;
import java.util.List;

public class FavouritesArrayAdapter extends ArrayAdapter<String> {
	  private final Context context;
	  private final ArrayList<String> values;

	  /**
	   * values is kept as passed, not copied, so the rows read the caller's list directly.
	   */
	  public FavouritesArrayAdapter(Context context, ArrayList<String> values) {
	    super(context, R.layout.favourites, values);
	    this.context = context;
	    this.values = values;
	    
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View rowView = inflater.inflate(R.layout.favourites, parent, false);
	    TextView textView = (TextView) rowView.findViewById(R.id.label);
	    ImageView imageView = (ImageView) rowView.findViewById(R.id.logo);
	    textView.setText(values.get(position));

	    // A database handler is created for every row drawn.
	    FavouritesDataBaseHandler db=new FavouritesDataBaseHandler(context);
	    
	    // Pick the icon by the favourite's file type
	    List<Integer> ids = db.getAllIDs();
	    // Relies on values being in the same order as getAllIDs, since the name at a position and
	    // the ID at that position are taken to be the same favourite.
	    Favourites favourites = db.getFavourite(ids.get(position));
	    // Types other than "directory" and "file" leave the layout's default image.
	    if (favourites.getFileType().equals("directory")) {
	      imageView.setImageResource(R.drawable.foldericondroid);
	    }  else if (favourites.getFileType().equals("file")) {
		      imageView.setImageResource(R.drawable.file_icon);
		    }

	    return rowView;
	  }
}
