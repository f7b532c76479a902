/*
 * Holds one row of the servers table as DataBaseHandler writes it and reads it back.
 */
package com.tordatra.tsfileexplorer.Database;

/**
 * One stored server: its type ("OSX", "Windows" or "Linux"), display name, host name and login.
 */
public class ServerDetails {
	int id;
	String serverType;
	String displayName;
	String hostName;
	String userName;
	String password;

	/**
	 * Only the id is set, which is all that deleteContact reads.
	 */
	public ServerDetails(int id) {
		this.id = id;
	}

	/**
	 * Type, login and password stay null and the id stays 0.
	 */
	public ServerDetails(String displayName, String hostName) {
		this.displayName = displayName;
		this.hostName = hostName;
	}

	/**
	 * For a server not stored yet: id 0, which DataBaseHandler never writes, so the insert gets a
	 * fresh id.
	 */
	public ServerDetails(String serverType, String displayName, String hostName,
			String userName, String password) {
		this(0, serverType, displayName, hostName, userName, password);
	}

	public ServerDetails(int id, String serverType, String displayName,
			String hostName, String userName, String password) {
		this.id = id;
		this.serverType = serverType;
		this.displayName = displayName;
		this.hostName = hostName;
		this.userName = userName;
		this.password = password;
	}

	public int getID() {
		return id;
	}

	public String getServerType() {
		return serverType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getHostName() {
		return hostName;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
