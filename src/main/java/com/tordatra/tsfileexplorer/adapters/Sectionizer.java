/*
 * Declares how to get the title of the section an item is grouped under.
 */
package com.tordatra.tsfileexplorer.adapters;

public interface Sectionizer<T> {
	String getSectionTitleForItem(T instance);
}
