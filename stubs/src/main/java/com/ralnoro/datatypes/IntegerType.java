/*
 * Stand-in for the maker's data type library (com.ralnoro.datatypes), which is not available here:
 * whole numbers (Integer).
 */
package com.ralnoro.datatypes;

import java.text.NumberFormat;
import java.util.Locale;

public class IntegerType extends BaseNumberType {

	public static final IntegerType DEFAULT_INSTANCE = new IntegerType();

	NumberFormat getNumberFormat(Locale locale) {
		return NumberFormat.getIntegerInstance(locale == null ? Locale.getDefault() : locale);
	}

	Object toValue(Number number) {
		long l = number.longValue();
		return (number instanceof Long && l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) ? Integer.valueOf((int) l) : null;
	}
}
