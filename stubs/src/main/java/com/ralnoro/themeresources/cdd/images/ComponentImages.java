/*
 * Stand-in for the maker's theme resources (com.ralnoro.themeresources), which are not available
 * here: the default image of each image key that the components use.
 */
package com.ralnoro.themeresources.cdd.images;

import com.ralnoro.framework.themes.client.Image;

import java.util.HashMap;

public class ComponentImages extends HashMap {

	private static final ComponentImages instance = new ComponentImages();

	private ComponentImages() {
		put("Menu_Right_Arrow", new Image("MenuRightArrow.gif"));
		put("Menu_Right_Arrow_Disabled", new Image("MenuRightArrowDisabled.gif"));
		put("Spacer", new Image("Spacer.gif"));
	}

	public static ComponentImages getInstance() {
		return instance;
	}
}
