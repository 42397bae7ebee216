/*
 * Stand-in for the maker's theme client library (com.ralnoro.framework.themes.client), which is not available here:
 * a template of a theme.
 */
package com.ralnoro.framework.themes.client;

public class Template extends BaseThemeElement {

	public Template(String file) {
		super(file);
	}
}
