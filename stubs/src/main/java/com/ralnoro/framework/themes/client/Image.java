/*
 * Stand-in for the maker's theme client library (com.ralnoro.framework.themes.client), which is not available here:
 * an image of a theme with its alternate text key, description and size.
 */
package com.ralnoro.framework.themes.client;

public class Image extends BaseThemeElement {

	private String altTextKey;
	private String description;
	private String height;
	private String width;

	public Image(String file) {
		super(file);
	}

	public Image(String file, String altTextKey, String description, String height, String width) {
		super(file);
		this.altTextKey = altTextKey;
		this.description = description;
		this.height = height;
		this.width = width;
	}

	public String getAltTextKey() {
		return altTextKey;
	}

	public String getDescription() {
		return description;
	}

	public String getHeight() {
		return height;
	}

	public String getWidth() {
		return width;
	}
}
