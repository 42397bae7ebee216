package com.ralnoro.servlet.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Keeps the components of a session by id, so that the handlers called later through the
 * MethodInvocationServlet find the components that a page wrote.
 */
public class ComponentSessionManager {

	static final String SESSION_ATTRIBUTE = "sas_ComponentSessionManager";

	/**
	 * The map of the request's session, created on first use.
	 */
	public static Map getSessionManager(HttpServletRequest request) {
		return getSessionManager(request.getSession());
	}

	public static Map getSessionManager(HttpSession session) {
		synchronized (session) {
			Map map = (Map) session.getAttribute(SESSION_ATTRIBUTE);
			if (map == null) {
				map = Collections.synchronizedMap(new HashMap());
				session.setAttribute(SESSION_ATTRIBUTE, map);
			}
			return map;
		}
	}
}
