/*
 * Stand-in for the maker's data type library (com.ralnoro.datatypes), which is not available here:
 * times of day.
 */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

import java.util.TimeZone;

public class TimeType extends BaseDateType {

	public static final TimeType DEFAULT_INSTANCE = new TimeType();

	public TimeType() {
		this(null);
	}

	public TimeType(TimeZone timeZone) {
		super(DateTypes.TIME, timeZone);
	}
}
