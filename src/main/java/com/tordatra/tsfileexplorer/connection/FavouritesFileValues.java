/*
 * Holds a URL, file name, user name, password and folder name through getters and setters. The
 * fields are static, so every instance shares one set of values, and a later set call from any
 * instance replaces the value for all of them.
 */
package com.tordatra.tsfileexplorer.connection;

public class FavouritesFileValues {

	 private static String Url;
	 private static String fileName;
	 private static String userName;
	 private static String passWord;
	 private static String folderName;
	 private static String favouritesName;
	 
	 
	 
	 
	 public void setUrl(String Url){
		 FavouritesFileValues.Url = Url;
		 
	 }
	 public void setfileName(String fileName){
		 FavouritesFileValues.fileName = fileName;
	 }
	 
	 public void setUserName(String UserName){
		 userName = UserName;
	 }
	 
	 public void setpassWord(String PassWord){
		 passWord = PassWord;
	 }
	 public void setfolderName(String folderName){
		 FavouritesFileValues.folderName = folderName;
	 }
	 
	 /**
	  * Each getter returns null until its matching setter has run on some instance.
	  */
	 public String getUrl(){
		 return Url;
	 }
	 
	 public String getfileName(){
		 return fileName;
	 }
	 
	 public String getUserName(){
		return userName;
	 }
	 
	 public String getpassWord(){
		 return passWord;
	 }
	 public String getfolderName(){
		 return folderName;
	 }
	 
}
