/*
 * Stand-in for the maker's data type library (com.ralnoro.datatypes), which is not available here:
 * dates with their time of day.
 */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

import java.util.TimeZone;

public class TimeStampType extends BaseDateType {

	public TimeStampType() {
		this(null);
	}

	public TimeStampType(TimeZone timeZone) {
		super(DateTypes.TIMESTAMP, timeZone);
	}
}
