/*
 * Stand-in for the maker's Swing component library (com.ralnoro.swing.visuals), which is not available here:
 * turns the text of a date field into a Date, or into a DatePeriod for the period types.
 */
package com.ralnoro.swing.visuals;

import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {

	private DateFormat format;
	private DateTypes type;
	private Object emptyValue;
	private Locale locale;

	/**
	 * @param format parses the text
	 * @param type the date type of the values
	 * @param emptyValue the value of empty text
	 * @param timeZone the time zone the text is read in, null to keep the format's
	 * @param locale the locale of the periods
	 */
	public DateFormatter(DateFormat format, DateTypes type, Object emptyValue, TimeZone timeZone, Locale locale) {
		this.format = format;
		this.type = type;
		this.emptyValue = emptyValue;
		this.locale = locale;
		if (timeZone != null) {
			format.setTimeZone(timeZone);
		}
	}

	/**
	 * The value of the text, which the format must read whole.
	 *
	 * @throws ParseException when it does not
	 */
	public Object stringToValue(String text) throws ParseException {
		if (text == null || text.trim().length() == 0) {
			return emptyValue;
		}
		String s = text.trim();
		ParsePosition position = new ParsePosition(0);
		Date date = format.parse(s, position);
		if (date == null || position.getIndex() != s.length()) {
			throw new ParseException("Unparseable date: \"" + text + "\"", Math.max(position.getErrorIndex(), position.getIndex()));
		}
		if (type == DateTypes.YEAR || type == DateTypes.QUARTER || type == DateTypes.MONTH || type == DateTypes.WEEK) {
			return new DatePeriod(date, type, locale);
		}
		return date;
	}
}
