/*
 * Stand-in for the maker's utility library (com.ralnoro.util), which is not available here:
 * string helpers.
 */
package com.ralnoro.util;

public class Strings {

	/**
	 * Replaces the XML special characters &amp; &lt; &gt; and &quot; by their entities.
	 */
	public static String quoteForXML(String text) {
		if (text == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
