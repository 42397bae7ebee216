/*
 * Stand-in for the maker's data type library (com.ralnoro.datatypes), which is not available here:
 * quarters of a year. Their pattern holds q for the quarter's number, which SimpleDateFormat
 * does not know, so this type reads and writes it itself.
 */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class QuarterType extends BaseDateType {

	public QuarterType() {
		this(null);
	}

	public QuarterType(TimeZone timeZone) {
		super(DateTypes.QUARTER, timeZone);
	}

	DateFormat createDateFormat(String pattern, Locale locale) {
		return new QuarterFormat(pattern, locale);
	}

	/**
	 * Formats with the pattern, its q written as the quarter's number; parses with each of the
	 * four quarters in its place and moves the date to the first month of the one that reads.
	 */
	private static class QuarterFormat extends DateFormat {

		private static final long serialVersionUID = 1L;

		private String pattern;
		private Locale locale;

		QuarterFormat(String pattern, Locale locale) {
			this.pattern = pattern;
			this.locale = locale;
			setCalendar(Calendar.getInstance(locale));
			setNumberFormat(NumberFormat.getIntegerInstance(locale));
		}

		/**
		 * The pattern with its unquoted q replaced by the quarter's digit, which SimpleDateFormat
		 * takes as it stands.
		 */
		private SimpleDateFormat getFormat(int quarter) {
			StringBuffer sb = new StringBuffer();
			boolean quoted = false;
			for (int i = 0; i < pattern.length(); i++) {
				char c = pattern.charAt(i);
				if (c == '\'') {
					quoted = !quoted;
				}
				sb.append(c == 'q' && !quoted ? Character.forDigit(quarter, 10) : c);
			}
			SimpleDateFormat format = new SimpleDateFormat(sb.toString(), locale);
			format.setCalendar((Calendar) calendar.clone());
			return format;
		}

		public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
			calendar.setTime(date);
			return getFormat(calendar.get(Calendar.MONTH) / 3 + 1).format(date, toAppendTo, fieldPosition);
		}

		public Date parse(String source, ParsePosition pos) {
			int start = pos.getIndex();
			for (int quarter = 1; quarter <= 4; quarter++) {
				pos.setIndex(start);
				pos.setErrorIndex(-1);
				Date date = getFormat(quarter).parse(source, pos);
				if (date != null) {
					calendar.setTime(date);
					calendar.set(Calendar.DATE, 1);
					calendar.set(Calendar.MONTH, (quarter - 1) * 3);
					return calendar.getTime();
				}
			}
			return null;
		}
	}
}
