/*
 * Stand-in for the maker's utility library (com.ralnoro.util), which is not available here:
 * argument checks.
 */
package com.ralnoro.util;

public class ValidateArg {

	/**
	 * @throws IllegalArgumentException naming the argument when it is null
	 */
	public static void notNull(Object argument, String name) {
		if (argument == null) {
			throw new IllegalArgumentException(name + " must not be null");
		}
	}
}
