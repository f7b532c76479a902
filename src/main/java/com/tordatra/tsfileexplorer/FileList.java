package com.tordatra.tsfileexplorer;

/**
 * One entry of a server listing. getType returns the very string it was given, so callers may
 * compare it with ==.
 */
public class FileList {
	private final String name;
	private final String type;
	private final double size;

	public FileList(String name, String type, double size) {
		this.name = name;
		this.type = type;
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public double getSize() {
		return size;
	}
}
