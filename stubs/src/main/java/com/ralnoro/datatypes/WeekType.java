/*
 * Stand-in for the maker's data type library (com.ralnoro.datatypes), which is not available here:
 * weeks.
 */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

import java.util.TimeZone;

public class WeekType extends BaseDateType {

	public static final WeekType DEFAULT_INSTANCE = new WeekType();

	public WeekType() {
		this(null);
	}

	public WeekType(TimeZone timeZone) {
		super(DateTypes.WEEK, timeZone);
	}
}
