package com.ralnoro.servlet.util;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Writes the script includes of the components, each once per request. A component class
 * registers an alias, which names its script file &lt;SimpleName&gt;.js in the JavaScript
 * location of the ComponentPropertyManager.
 */
public class JavaScriptIncludeHandler {

	/**
	 * Request attribute holding the Vector of the aliases already written for the request.
	 */
	public static final String INC_COLLECTION = "sas_JavaScriptIncludeHandler_included";

	private static final Map scriptFiles = new HashMap();

	public static void addAlias(Class componentClass, String alias) {
		synchronized (scriptFiles) {
			scriptFiles.put(alias, componentClass.getSimpleName() + ".js");
		}
	}

	/**
	 * Writes the script tag of the alias, unless the request has it already. An alias nobody
	 * registered writes nothing.
	 */
	public static void writeIncludes(Writer out, String alias, HttpServletRequest request) throws IOException {
		String file;
		synchronized (scriptFiles) {
			file = (String) scriptFiles.get(alias);
		}
		if (file == null) {
			return;
		}
		if (request != null) {
			Vector included = (Vector) request.getAttribute(INC_COLLECTION);
			if (included == null) {
				included = new Vector();
				request.setAttribute(INC_COLLECTION, included);
			}
			if (included.contains(alias)) {
				return;
			}
			included.add(alias);
		}
		String location = ComponentPropertyManager.getInstance(request).getJavaScriptLocation();
		out.write("<script type=\"text/javascript\" src=\"" + location + file + "\"></script>\n");
	}

	public static String getStartScript() {
		return "<script type=\"text/javascript\">\n";
	}

	/**
	 * The end of a script block, after the given script text when there is one.
	 */
	public static String getEndScript(String script) {
		return (script == null ? "" : script) + "</script>\n";
	}
}
