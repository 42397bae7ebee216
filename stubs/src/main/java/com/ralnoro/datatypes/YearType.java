/*
 * Stand-in for the maker's data type library (com.ralnoro.datatypes), which is not available here:
 * years.
 */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

import java.util.TimeZone;

public class YearType extends BaseDateType {

	public YearType() {
		this(null);
	}

	public YearType(TimeZone timeZone) {
		super(DateTypes.YEAR, timeZone);
	}
}
