/*
 * Stand-in for the maker's utility library (com.ralnoro.util), which is not available here:
 * a map whose get falls back to a map of defaults.
 */
package com.ralnoro.util;

import java.util.HashMap;
import java.util.Map;

public class MapWithDefaults extends HashMap {

	private Map defaultMap;

	public void setDefaultMap(Map defaultMap) {
		this.defaultMap = defaultMap;
	}

	public Map getDefaultMap() {
		return defaultMap;
	}

	/**
	 * The value held under the key, else the default map's value.
	 */
	public Object get(Object key) {
		if (containsKey(key) || defaultMap == null) {
			return super.get(key);
		}
		return defaultMap.get(key);
	}
}
