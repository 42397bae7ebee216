/*
 * Stand-in for the maker's data type library (com.ralnoro.datatypes), which is not available here:
 * a type of value, read from and shown as localized text.
 */
package com.ralnoro.datatypes;

import java.util.Locale;

public interface DataTypeInterface {

	/**
	 * The value of the text (null for null).
	 *
	 * @throws IllegalArgumentException when the text is no value of the type
	 */
	public Object coerceValue(String value, Locale locale);

	/**
	 * The value as text for the locale.
	 */
	public String getDisplayString(Object value, Locale locale);
}
