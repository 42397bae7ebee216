/*
 * Stand-in for the maker's theme client library and the theme server behind it (com.ralnoro.framework.themes.client), which is not available here:
 * a theme that the application builds and puts on the request (attribute sas.framework.themeobject):
 * the locations of its resources, its images, templates and named style sheets. The media and
 * browser types are not told apart.
 */
package com.ralnoro.framework.themes.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Theme {

	private Map fullPaths = new HashMap();
	private Map images = new HashMap();
	private Map templates = new HashMap();
	private Map styleSheets = new LinkedHashMap();

	/**
	 * Sets the location of a type of resource: "IMAGE", "STYLE" or "TEMPLATE".
	 */
	public void setFullPath(String resourceType, String path) {
		fullPaths.put(resourceType, path);
	}

	public String getFullPath(String resourceType) {
		return (String) fullPaths.get(resourceType);
	}

	public void addImage(String key, Image image) {
		images.put(key, image);
	}

	public Image getImage(String key) {
		return (Image) images.get(key);
	}

	public void addTemplate(String key, Template template) {
		templates.put(key, template);
	}

	public Template getTemplate(String key, boolean required) {
		return (Template) templates.get(key);
	}

	public void addStyleSheet(String name, String url) {
		styleSheets.put(name, url);
	}

	/**
	 * The URLs of the style sheets named in the comma-separated list, all of them for null.
	 */
	public Collection getStyleSheetsForNamedStyles(MediaType mediaType, BrowserType browserType, String styleNames) {
		if (styleNames == null) {
			return new ArrayList(styleSheets.values());
		}
		Collection urls = new ArrayList();
		String[] names = styleNames.split(",");
		for (int i = 0; i < names.length; i++) {
			Object url = styleSheets.get(names[i].trim());
			if (url != null) {
				urls.add(url);
			}
		}
		return urls;
	}
}
