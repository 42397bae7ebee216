/*
 * Stand-in for the maker's utility library (com.ralnoro.util), which is not available here:
 * a date seen as the period of a date type (its day, time, year, quarter, month or week), in
 * the default time zone and the calendar of a locale.
 */
package com.ralnoro.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePeriod extends Date {

	private static final long serialVersionUID = 1L;

	private DateTypes type;
	private Locale locale;

	public DatePeriod(Date date, DateTypes type, Locale locale) {
		super(date.getTime());
		this.type = type;
		this.locale = (locale == null) ? Locale.getDefault() : locale;
	}

	private Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance(locale);
		calendar.setTime(this);
		return calendar;
	}

	/**
	 * The hour, 0 to 11.
	 */
	public int getHour() {
		return getCalendar().get(Calendar.HOUR);
	}

	/**
	 * 0 before noon, 1 after.
	 */
	public int getAMPM() {
		return getCalendar().get(Calendar.AM_PM);
	}

	/**
	 * The quarter of the year, 1 to 4.
	 */
	public int getQuarter() {
		return getCalendar().get(Calendar.MONTH) / 3 + 1;
	}

	/**
	 * The week of the year in the locale's calendar.
	 */
	public int getWeek() {
		return getCalendar().get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * The first moment of the period: the date to the second for times and time stamps, else the
	 * start of its day, week (the locale's first day), month, quarter or year.
	 */
	public Date getStartOfPeriod() {
		Calendar calendar = getCalendar();
		calendar.set(Calendar.MILLISECOND, 0);
		if (type == DateTypes.TIME || type == DateTypes.TIMESTAMP) {
			return calendar.getTime();
		}
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		if (type == DateTypes.WEEK) {
			calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7));
		} else if (type == DateTypes.MONTH) {
			calendar.set(Calendar.DATE, 1);
		} else if (type == DateTypes.QUARTER) {
			calendar.set(Calendar.DATE, 1);
			calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3);
		} else if (type == DateTypes.YEAR) {
			calendar.set(Calendar.DAY_OF_YEAR, 1);
		}
		return calendar.getTime();
	}
}
