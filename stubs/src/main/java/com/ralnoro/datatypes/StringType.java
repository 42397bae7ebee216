/*
 * Stand-in for the maker's data type library (com.ralnoro.datatypes), which is not available here:
 * text, taken as it is.
 */
package com.ralnoro.datatypes;

import java.util.Locale;

public class StringType implements DataTypeInterface {

	public static final StringType DEFAULT_INSTANCE = new StringType();

	public Object coerceValue(String value, Locale locale) {
		return value;
	}

	public String getDisplayString(Object value, Locale locale) {
		return (value == null) ? "" : value.toString();
	}
}
