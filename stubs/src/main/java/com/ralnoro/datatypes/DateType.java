/*
 * Stand-in for the maker's data type library (com.ralnoro.datatypes), which is not available here:
 * dates.
 */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

import java.util.TimeZone;

public class DateType extends BaseDateType {

	public DateType() {
		this(null);
	}

	public DateType(TimeZone timeZone) {
		super(DateTypes.DATE, timeZone);
	}
}
