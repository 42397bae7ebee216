/*
 * Stand-in for the maker's Swing utility library (com.ralnoro.swing.util), which is not
 * available here: an action holding named values.
 */
package com.ralnoro.swing.util;

import java.util.HashMap;
import java.util.Map;

public class Action {

	private Map values = new HashMap();

	public void putValue(String key, Object value) {
		values.put(key, value);
	}

	public Object getValue(String key) {
		return values.get(key);
	}
}
