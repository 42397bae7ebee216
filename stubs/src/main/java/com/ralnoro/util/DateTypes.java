/*
 * Stand-in for the maker's utility library (com.ralnoro.util), which is not available here:
 * the kinds of date values, the last four being periods.
 */
package com.ralnoro.util;

public enum DateTypes {
	DATE, WEEKDAY, TIME, TIMESTAMP, YEAR, QUARTER, MONTH, WEEK
}
