/*
 * Stand-in for the maker's Swing component library (com.ralnoro.swing.visuals.remotefileselector2), which is not available here:
 * the localized texts of the remote file selector.
 */
package com.ralnoro.swing.visuals.remotefileselector2;

import java.util.Locale;
import java.util.ResourceBundle;

public class RB {

	private static final String BUNDLE = RB.class.getPackage().getName() + ".Resources";

	/**
	 * The text of prefix + key; a null locale takes the default locale.
	 */
	public static String getStringResource(String prefix, String key, Locale locale) {
		return ResourceBundle.getBundle(BUNDLE, locale == null ? Locale.getDefault() : locale).getString(prefix + key);
	}
}
