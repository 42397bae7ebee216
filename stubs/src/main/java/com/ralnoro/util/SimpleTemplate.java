/*
 * Stand-in for the maker's utility library (com.ralnoro.util), which is not available here:
 * fills a template from a value dictionary. %KEY is the key's value; %KEY(text) is the text,
 * itself filled, only when KEY has a value; a %name with no value is left as it stands.
 */
package com.ralnoro.util;

import java.util.Map;

public class SimpleTemplate {

	private String template;
	private Map valueDictionary;

	public void setTemplate(String template) {
		this.template = template;
	}

	public void setValueDictionary(Map valueDictionary) {
		this.valueDictionary = valueDictionary;
	}

	public Map getValueDictionary() {
		return valueDictionary;
	}

	public String format() {
		return format(template);
	}

	private String format(String text) {
		StringBuffer out = new StringBuffer(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			int end = i + 1;
			if (c == '%' && end < text.length()
					&& (Character.isLetter(text.charAt(end)) || text.charAt(end) == '_')) {
				while (end < text.length()
						&& (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_')) {
					end++;
				}
				Object value = (valueDictionary == null) ? null : valueDictionary.get(text.substring(i + 1, end));
				int close = (end < text.length() && text.charAt(end) == '(') ? closingParenthesis(text, end) : -1;
				if (close != -1) {
					if (value != null) {
						out.append(format(text.substring(end + 1, close)));
					}
					i = close + 1;
				} else {
					out.append(value != null ? value.toString() : text.substring(i, end));
					i = end;
				}
			} else {
				out.append(c);
				i++;
			}
		}
		return out.toString();
	}

	private static int closingParenthesis(String text, int open) {
		int depth = 0;
		for (int i = open; i < text.length(); i++) {
			if (text.charAt(i) == '(') {
				depth++;
			} else if (text.charAt(i) == ')' && --depth == 0) {
				return i;
			}
		}
		return -1;
	}
}
