/*
 * Stand-in for the maker's theme client library (com.ralnoro.framework.themes.client), which is not available here:
 * the type of browser a theme's style sheets are chosen for.
 */
package com.ralnoro.framework.themes.client;

public class BrowserType {

	private String name;

	public BrowserType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
