/*
 * Stand-in for the maker's utility library (com.ralnoro.util), which is not available here:
 * names unique in the JVM.
 */
package com.ralnoro.util;

public class Util {

	private static int counter = 0;

	/**
	 * The prefix followed by a number no earlier call gave, for example "pmenu7".
	 */
	public static synchronized String getName(String prefix) {
		return prefix + (++counter);
	}
}
