/*
 * Stand-in for the maker's utility library (com.ralnoro.util), which is not available here:
 * string helpers.
 */
package com.ralnoro.util;

import java.util.ArrayList;
import java.util.List;

public class Strings {

	/**
	 * Replaces the XML special characters &amp; &lt; &gt; and &quot; by their entities.
	 */
	public static String quoteForXML(String text) {
		return replace(text, new char[] { '&', '<', '>', '"' }, new String[] { "&amp;", "&lt;", "&gt;", "&quot;" });
	}

	/**
	 * The pieces of the text between the delimiter characters. A delimiter inside a stretch
	 * enclosed by one of the quote characters, or after an escape character, does not split;
	 * the quotes and escape characters themselves are dropped. Either set may be null.
	 */
	public static String[] split(String text, String quoteCharacters, String delimiters, String escapeCharacters) {
		if (text == null) {
			return null;
		}
		List pieces = new ArrayList();
		StringBuffer piece = new StringBuffer();
		char quote = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (escapeCharacters != null && escapeCharacters.indexOf(c) != -1 && i + 1 < text.length()) {
				piece.append(text.charAt(++i));
			} else if (quote != 0) {
				if (c == quote) {
					quote = 0;
				} else {
					piece.append(c);
				}
			} else if (quoteCharacters != null && quoteCharacters.indexOf(c) != -1) {
				quote = c;
			} else if (delimiters.indexOf(c) != -1) {
				pieces.add(piece.toString());
				piece.setLength(0);
			} else {
				piece.append(c);
			}
		}
		pieces.add(piece.toString());
		return (String[]) pieces.toArray(new String[pieces.size()]);
	}

	/**
	 * The index of the first element equal to the text, -1 when there is none.
	 */
	public static int indexOf(String text, String[] array) {
		for (int i = 0; array != null && i < array.length; i++) {
			if (text == null ? array[i] == null : text.equals(array[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The length of the text without leading and trailing white space; 0 for null.
	 */
	public static int trimmedLength(String text) {
		return (text == null) ? 0 : text.trim().length();
	}

	/**
	 * The text with each of the characters replaced by the replacement at the same index.
	 */
	public static String replace(String text, char[] characters, String[] replacements) {
		if (text == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int j = characters.length - 1;
			while (j >= 0 && characters[j] != c) {
				j--;
			}
			if (j >= 0) {
				sb.append(replacements[j]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String escapeForJavaScript(String text) {
		return escapeForJavaScript(text, false);
	}

	/**
	 * The text made fit to stand inside a JavaScript string literal: backslashes, quotes, line
	 * breaks and tabs escaped, and "&lt;/" written "&lt;\/" so that it cannot end a script element.
	 *
	 * @param escapeUnicode also write control characters and all characters beyond ASCII as
	 *            four-digit unicode escapes
	 */
	public static String escapeForJavaScript(String text, boolean escapeUnicode) {
		if (text == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				case '/': sb.append(i > 0 && text.charAt(i - 1) == '<' ? "\\/" : "/"); break;
				default:
					if (escapeUnicode && (c < ' ' || c > '~')) {
						String hex = Integer.toHexString(c);
						sb.append("\\u").append("0000".substring(hex.length())).append(hex);
					} else {
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}
}
