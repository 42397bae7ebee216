/*
 * Stand-in for the maker's theme client library (com.ralnoro.framework.themes.client), which is not available here:
 * the media that a theme's style sheets are chosen for.
 */
package com.ralnoro.framework.themes.client;

public class MediaType {

	public static final MediaType SCREEN = new MediaType("screen");

	private String name;

	private MediaType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
