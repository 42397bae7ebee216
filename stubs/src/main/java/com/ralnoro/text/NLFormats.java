/*
 * Stand-in for the maker's text library (com.ralnoro.text), which is not available here:
 * the date patterns behind the format names that the date data types give. Dates, times and
 * time stamps take the locale's medium pattern.
 */
package com.ralnoro.text;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class NLFormats {

	/**
	 * The SimpleDateFormat pattern of the format name for the locale (null: default); in the
	 * quarter pattern q stands for the quarter's number.
	 *
	 * @throws IllegalArgumentException for an unknown format name
	 */
	public static String getPattern(String formatName, Locale locale) {
		if (locale == null) {
			locale = Locale.getDefault();
		}
		if ("DATE".equals(formatName)) {
			return ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, locale)).toPattern();
		} else if ("TIME".equals(formatName)) {
			return ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.MEDIUM, locale)).toPattern();
		} else if ("TIMESTAMP".equals(formatName)) {
			return ((SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale)).toPattern();
		} else if ("YEAR".equals(formatName)) {
			return "yyyy";
		} else if ("QUARTER".equals(formatName)) {
			return "'Q'q yyyy";
		} else if ("MONTH".equals(formatName)) {
			return "MMM yyyy";
		} else if ("WEEK".equals(formatName)) {
			return "'W'ww YYYY";
		}
		throw new IllegalArgumentException("Unknown format name: " + formatName);
	}
}
