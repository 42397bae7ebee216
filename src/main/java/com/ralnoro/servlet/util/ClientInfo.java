/*
 * Reads the User-Agent header once, when the object is built, and answers each browser question by
 * searching that text. A missing header becomes "", so no method needs a null check. A version is
 * the run of digits and dots that follows a marker.
 */
package com.ralnoro.servlet.util;

import javax.servlet.http.HttpServletRequest;

/**
 * The browser of a request, read from its User-Agent header.
 */
public class ClientInfo {

	private String userAgent;

	public ClientInfo(HttpServletRequest request) {
		userAgent = request.getHeader("User-Agent");
		if (userAgent == null) {
			userAgent = "";
		}
	}

	public boolean isFirefox() {
		return userAgent.indexOf("Firefox/") != -1;
	}

	public boolean isInternetExplorer() {
		return userAgent.indexOf("MSIE ") != -1 || userAgent.indexOf("Trident/") != -1;
	}

	/**
	 * The version of Internet Explorer or Firefox, for example "6.0"; "" for other browsers.
	 */
	public String getBrowserVersion() {
		if (userAgent.indexOf("MSIE ") != -1) {
			return versionAfter("MSIE ");
		} else if (userAgent.indexOf("Trident/") != -1) {
			return versionAfter("rv:");
		} else if (isFirefox()) {
			return versionAfter("Firefox/");
		}
		return "";
	}

	/**
	 * The scan starts just after the first place the marker occurs and stops at the first
	 * character that is neither a digit nor a dot. For example, "MSIE 6.0; Windows" with the
	 * marker "MSIE " gives "6.0". A marker followed by no digit gives "".
	 */
	private String versionAfter(String marker) {
		int start = userAgent.indexOf(marker);
		if (start == -1) {
			return "";
		}
		start += marker.length();
		int end = start;
		while (end < userAgent.length() && (Character.isDigit(userAgent.charAt(end)) || userAgent.charAt(end) == '.')) {
			end++;
		}
		return userAgent.substring(start, end);
	}
}
