/*
 * Stand-in for the maker's data type library (com.ralnoro.datatypes), which is not available here:
 * decimal numbers (Double).
 */
package com.ralnoro.datatypes;

import java.text.NumberFormat;
import java.util.Locale;

public class DoubleType extends BaseNumberType {

	public static final DoubleType DEFAULT_INSTANCE = new DoubleType();

	NumberFormat getNumberFormat(Locale locale) {
		return NumberFormat.getNumberInstance(locale == null ? Locale.getDefault() : locale);
	}

	Object toValue(Number number) {
		return Double.valueOf(number.doubleValue());
	}
}
