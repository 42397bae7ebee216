/*
 * Stand-in for the maker's theme client library (com.ralnoro.framework.themes.client), which is not available here:
 * an element of a theme, named by its file.
 */
package com.ralnoro.framework.themes.client;

public class BaseThemeElement {

	private String file;

	public BaseThemeElement(String file) {
		this.file = file;
	}

	public String getFile() {
		return file;
	}
}
