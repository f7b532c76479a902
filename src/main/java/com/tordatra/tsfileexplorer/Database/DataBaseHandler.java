/*
 * Keeps server logins in the table servers of the SQLite database serversManager. Each write opens
 * the writable database, runs one insert, update or delete and closes it again. Each read goes
 * through find, which maps every matching row to a ServerDetails and closes the cursor and the
 * database before returning.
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
 * The stored servers, one row each, in the order they were added.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
	private static final String TABLE_SERVERS = "servers";
	/**
	 * find reads these columns by index 0 to 5 in this order, which matches the argument order of
	 * the six-argument ServerDetails constructor.
	 */
	private static final String[] COLUMNS = { "id", "server_type",
			"display_name", "host_name", "user_name", "password" };

	public DataBaseHandler(Context context) {
		super(context, "serversManager", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_SERVERS
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, server_type TEXT,"
				+ " display_name TEXT, host_name TEXT, user_name TEXT, password TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addContact(ServerDetails server) {
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE_SERVERS, null, values(server));
		db.close();
	}

	/**
	 * With no matching row, get(0) on the empty list throws IndexOutOfBoundsException. When
	 * several rows share a display or host name, the one with the lowest id is returned.
	 */
	public ServerDetails getContact(int id) {
		return find("id = ?", String.valueOf(id)).get(0);
	}

	public ServerDetails getContactIdByDisplayName(String displayName) {
		return find("display_name = ?", displayName).get(0);
	}

	public ServerDetails getContactIdByHostName(String hostName) {
		return find("host_name = ?", hostName).get(0);
	}

	public List<ServerDetails> getAllContacts() {
		return find(null);
	}

	public int updateContact(ServerDetails server) {
		SQLiteDatabase db = getWritableDatabase();
		// Returns the number of rows changed, which is 0 when no row has that id.
		int rows = db.update(TABLE_SERVERS, values(server), "id = ?",
				new String[] { String.valueOf(server.getID()) });
		db.close();
		return rows;
	}

	public void deleteContact(ServerDetails server) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_SERVERS, "id = ?",
				new String[] { String.valueOf(server.getID()) });
		db.close();
	}

	/**
	 * Leaves id out, so an insert gets the next AUTOINCREMENT id and an update never changes a
	 * row's id.
	 */
	private ContentValues values(ServerDetails server) {
		ContentValues values = new ContentValues();
		values.put("server_type", server.getServerType());
		values.put("display_name", server.getDisplayName());
		values.put("host_name", server.getHostName());
		values.put("user_name", server.getUserName());
		values.put("password", server.getPassword());
		return values;
	}

	private List<ServerDetails> find(String selection, String... args) {
		SQLiteDatabase db = getReadableDatabase();
		// Ordering by id gives insertion order. A null selection returns every row.
		Cursor cursor = db.query(TABLE_SERVERS, COLUMNS, selection, args,
				null, null, "id");
		List<ServerDetails> servers = new ArrayList<ServerDetails>();
		while (cursor.moveToNext()) {
			servers.add(new ServerDetails(cursor.getInt(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3), cursor.getString(4),
					cursor.getString(5)));
		}
		cursor.close();
		db.close();
		return servers;
	}
}
