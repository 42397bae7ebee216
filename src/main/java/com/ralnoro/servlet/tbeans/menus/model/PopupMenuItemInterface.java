package com.ralnoro.servlet.tbeans.menus.model;

import java.util.List;

/**
 * An item of a popup menu: a separator, or a text with an optional image and one action (a url,
 * a script or a cascading menu of further items).
 */
public interface PopupMenuItemInterface {

	public String getHandle();

	public boolean isSeparator();

	public String getText();

	public String getImage();

	public String getAlternateText();

	public String getTitle();

	public boolean isDisabled();

	public String getDisabledImage();

	public String getUrl();

	public String getJavascript();

	/**
	 * The items of the cascading menu, or null when the item has none.
	 */
	public List getCascadingMenu();
}
