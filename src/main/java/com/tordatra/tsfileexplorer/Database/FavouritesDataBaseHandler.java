/*
 * Keeps favourites in the table favourites of a separate SQLite database, favouritesManager. Each
 * method opens the database, does one query or change and closes it again. A Favourites built by
 * its constructor has id 0. Within this handler only getFavourite sets the real id, and
 * updateFavourite and deleteFavourite match rows on that id, so an entry to change or delete
 * should come from getFavourite.
 */
package com.tordatra.tsfileexplorer.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored favourites. getAllIDs() lists them in id order, the order the favourites screen
 * shows them in.
 */
public class FavouritesDataBaseHandler extends SQLiteOpenHelper {
	private static final String TABLE_FAVOURITES = "favourites";

	public FavouritesDataBaseHandler(Context context) {
		super(context, "favouritesManager", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_FAVOURITES
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, user_name TEXT,"
				+ " password TEXT, file_type TEXT, name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addFavourite(Favourites favourite) {
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE_FAVOURITES, null, values(favourite));
		db.close();
	}

	public Favourites getFavourite(int id) {
		SQLiteDatabase db = getReadableDatabase();
		// The id is not among the queried columns; it is copied from the argument below. The five
		// columns map by index in the constructor's argument order.
		Cursor cursor = db.query(TABLE_FAVOURITES, new String[] { "url",
				"user_name", "password", "file_type", "name" }, "id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();
		Favourites favourite = new Favourites(cursor.getString(0),
				cursor.getString(1), cursor.getString(2), cursor.getString(3),
				cursor.getString(4));
		// id is package-private and has no setter, so this assignment is how a loaded favourite
		// gets its key.
		favourite.id = id;
		cursor.close();
		db.close();
		return favourite;
	}

	public List<Integer> getAllIDs() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_FAVOURITES, new String[] { "id" }, null,
				null, null, null, "id");
		List<Integer> ids = new ArrayList<Integer>();
		while (cursor.moveToNext()) {
			ids.add(cursor.getInt(0));
		}
		cursor.close();
		db.close();
		return ids;
	}

	public int updateFavourite(Favourites favourite) {
		SQLiteDatabase db = getWritableDatabase();
		// Rewrites the url, login, type and name of the row with this id. A favourite still at id
		// 0 matches no row, since AUTOINCREMENT ids start at 1, and 0 is returned.
		int rows = db.update(TABLE_FAVOURITES, values(favourite), "id = ?",
				new String[] { String.valueOf(favourite.getID()) });
		db.close();
		return rows;
	}

	public void deleteFavourite(Favourites favourite) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_FAVOURITES, "id = ?",
				new String[] { String.valueOf(favourite.getID()) });
		db.close();
	}

	private ContentValues values(Favourites favourite) {
		ContentValues values = new ContentValues();
		values.put("url", favourite.getUrl());
		values.put("user_name", favourite.getUserName());
		values.put("password", favourite.getPassword());
		values.put("file_type", favourite.getFileType());
		values.put("name", favourite.getName());
		return values;
	}
}
