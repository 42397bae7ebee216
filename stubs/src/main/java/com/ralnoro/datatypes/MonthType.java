/*
 * Stand-in for the maker's data type library (com.ralnoro.datatypes), which is not available here:
 * months.
 */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

import java.util.TimeZone;

public class MonthType extends BaseDateType {

	public MonthType() {
		this(null);
	}

	public MonthType(TimeZone timeZone) {
		super(DateTypes.MONTH, timeZone);
	}
}
