/*
 * Stand-in for the maker's data type library (com.ralnoro.datatypes), which is not available here:
 * dates, times and date periods in a time zone, read and shown in the pattern that NLFormats
 * gives the type's format name for the locale.
 */
package com.ralnoro.datatypes;

import com.ralnoro.swing.visuals.DateFormatter;
import com.ralnoro.text.NLFormats;
import com.ralnoro.util.DateTypes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public abstract class BaseDateType implements DataTypeInterface {

	private DateTypes dateType;
	private TimeZone timeZone;

	/**
	 * @param timeZone the time zone, null for the default
	 */
	protected BaseDateType(DateTypes dateType, TimeZone timeZone) {
		this.dateType = dateType;
		this.timeZone = (timeZone == null) ? TimeZone.getDefault() : timeZone;
	}

	/**
	 * The name of the type's default format, which NLFormats turns into a pattern.
	 */
	public String getDefaultFormatName() {
		return dateType.name();
	}

	/**
	 * A format for the format name (null: the default one), the locale and the type's time zone.
	 */
	public DateFormat getDateFormatter(Object formatName, Locale locale) {
		if (locale == null) {
			locale = Locale.getDefault();
		}
		DateFormat format = createDateFormat(NLFormats.getPattern(formatName == null ? getDefaultFormatName() : formatName.toString(), locale), locale);
		format.setTimeZone(timeZone);
		return format;
	}

	DateFormat createDateFormat(String pattern, Locale locale) {
		return new SimpleDateFormat(pattern, locale);
	}

	/**
	 * A Date, or a DatePeriod for the period types.
	 */
	public Object coerceValue(String value, Locale locale) {
		try {
			return new DateFormatter(getDateFormatter(null, locale), dateType, null, timeZone, locale).stringToValue(value);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	public String getDisplayString(Object value, Locale locale) {
		return (value == null) ? "" : getDateFormatter(null, locale).format(value);
	}
}
