package com.tordatra.tsfileexplorer;

/**
 * An image of an album. Album keeps a list of them; no member is read yet.
 */
public class ImageItem {
}
