/*
 * Holds one album: a title, an optional thumbnail bitmap, a list of image items and an array of
 * image file names. The list and the array are filled separately, and AlbumListAdapter reads the
 * title and the first name in the array to build a row.
 */
package com.tordatra.tsfileexplorer;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Album {
	
	public Album(ImageItem imageItem, String title, Bitmap thumb) {
		 this.item = new ArrayList<ImageItem>();
		 this.title = title;
		 thumbnail = thumb;
	 }
	
	/**
	 * Copies the names, so later changes to the caller's array do not reach the album. This
	 * constructor leaves the item list unset until setAllItems runs, and setAllItems turns a null
	 * argument into an empty list.
	 */
	public Album(String title, String[] imgPaths) { 
		this.title = title;
		img_paths = new String[imgPaths.length];
		for(int i = 0; i < imgPaths.length;i++) {
			img_paths[i] = imgPaths[i];
		}
		
	}
	
	
	public ImageItem getImageItem(int pos) {
		 return this.item.get(pos);
	 }
	 
	 public void setImageItem(ImageItem item) {
		 this.item.add(item);
	 }
	 
	 public String getTitle() {
		 return this.title;
	 }
	 
	 public void setTitle(String title) {
		 this.title = title;
	 }
	 
	 public Bitmap getThumbnail() {
		 return this.thumbnail;
	 }
	 
	 public void setThumbnail(Bitmap thumb) {
		 this.thumbnail = thumb; 
	 }
	 
	 public void setAllItems(ArrayList<ImageItem> items) {
		 this.item  = new ArrayList<ImageItem>();
		 for(int i=0; items != null && i< items.size();i++) {
			  this.item.add(items.get(i));
		 }
	 }
	 
	 public ArrayList<ImageItem> getAllItems() {
		 return this.item;
	 }
	 
	 public void setImgPaths(String[] imgPaths) {
		 this.img_paths = new String[imgPaths.length];
		 for(int i = 0; i< imgPaths.length; i++) this.img_paths[i] = imgPaths[i];
	 }
	 
	 public String[] getAllPaths() {
		 return this.img_paths;
	 }
	 
	 String[] img_paths;
	 ArrayList<ImageItem> item;
	 String title;
	 Bitmap thumbnail;	
}
