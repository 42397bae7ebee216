package com.ralnoro.servlet.util;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * The set-up that a page or dialog holding components writes into its head.
 */
public class Components {

	/**
	 * Writes the links to the component style sheets.
	 */
	public static void init(PrintWriter out, HttpServletRequest request) {
		ComponentPropertyManager.getInstance(request).writeStyleSheetLinks(out);
	}
}
