package com.ralnoro.servlet.tbeans.datasource.directoryfile;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The localized texts of this package.
 */
public class RB {

	private static final String BUNDLE = RB.class.getPackage().getName() + ".Resources";

	/**
	 * The text of prefix + key; a null locale takes the default locale.
	 */
	public static String getStringResource(String prefix, String key, Locale locale) {
		return ResourceBundle.getBundle(BUNDLE, locale == null ? Locale.getDefault() : locale).getString(prefix + key);
	}
}
