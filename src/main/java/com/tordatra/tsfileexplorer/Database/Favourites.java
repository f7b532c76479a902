package com.tordatra.tsfileexplorer.Database;

/**
 * One favourite: the smb:// address without a trailing slash, the login it was added with, its
 * file type ("directory" or "file") and the name shown in the favourites list.
 */
public class Favourites {
	int id;
	String url;
	String userName;
	String password;
	String fileType;
	String name;

	public Favourites(String url, String userName, String password,
			String fileType, String name) {
		this.url = url;
		this.userName = userName;
		this.password = password;
		this.fileType = fileType;
		this.name = name;
	}

	public int getID() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getFileType() {
		return fileType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
