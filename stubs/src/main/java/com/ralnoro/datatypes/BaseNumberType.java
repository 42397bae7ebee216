/*
 * Stand-in for the maker's data type library (com.ralnoro.datatypes), which is not available here:
 * numbers, read and shown in the locale's number format.
 */
package com.ralnoro.datatypes;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

abstract class BaseNumberType implements DataTypeInterface {

	/**
	 * The locale's number format for the type.
	 */
	abstract NumberFormat getNumberFormat(Locale locale);

	/**
	 * The number as a value of the type, null when it is out of the type's range.
	 */
	abstract Object toValue(Number number);

	public Object coerceValue(String value, Locale locale) {
		if (value == null) {
			return null;
		}
		String s = value.trim();
		ParsePosition position = new ParsePosition(0);
		Number number = getNumberFormat(locale).parse(s, position);
		Object result = (number == null || position.getIndex() != s.length()) ? null : toValue(number);
		if (result == null) {
			throw new IllegalArgumentException("\"" + value + "\" is not a valid " + getClass().getSimpleName() + " value.");
		}
		return result;
	}

	public String getDisplayString(Object value, Locale locale) {
		return (value == null) ? "" : getNumberFormat(locale).format(value);
	}
}
