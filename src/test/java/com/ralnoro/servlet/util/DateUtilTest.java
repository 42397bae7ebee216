/*
 * Tests DateUtil's handlers by calling them over HTTP through BaseUtilTest.call, with a new
 * session for each call. Each reply is a script assigning return_Obj, with months counted from
 * zero. Other checks cover parsing by type and locale, relative strings, errors and empty input,
 * and localized output. One test sends 2000 concurrent requests, each of which must get back the
 * result for its own day.
 */
package com.ralnoro.servlet.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class DateUtilTest {

	static String call(Locale locale, String method, String... parameters) throws Exception {
		// A new session on each call keeps any state from carrying over between requests.
		return BaseUtilTest.call(new MockHttpSession(), locale, DateUtil.class, method, parameters);
	}

	@Test
	void parseDateOfEachType() throws Exception {
		Locale us = Locale.US;
		// Months are zero-based, so March comes back as "2", and parts are written without leading
		// zeros.
		assertEquals("var return_Obj = {month : \"2\",date : \"5\",year : \"2024\"}", call(us, "parseDate", "type", "DATE", "value", "Mar 5, 2024"));
		// 12:05:09 AM keeps hour 12 with the AM marker; it does not become 0.
		assertEquals("var return_Obj = {hour : \"12\",minute : \"5\",seconds : \"9\",am_pm : \"AM\"}", call(us, "parseDate", "type", "TIME", "value", "12:05:09 AM"));
		assertEquals("var return_Obj = {month : \"2\",date : \"5\",year : \"2024\",hour : \"2\",minute : \"30\",seconds : \"15\",am_pm : \"PM\"}",
				call(us, "parseDate", "type", "TIMESTAMP", "value", "Mar 5, 2024, 2:30:15 PM"));
		// With isRelative, the reply also echoes the value as a relativeString.
		assertEquals("var return_Obj = {year : \"2024\",relativeString : \"2024\"}", call(us, "parseDate", "type", "YEAR", "value", "2024", "isRelative", "true"));
		assertEquals("var return_Obj = {quarter : \"3\",year : \"2024\",relativeString : \"Q3 2024\"}",
				call(us, "parseDate", "type", "QUARTER", "value", "Q3 2024", "isRelative", "true"));
		// Under the German locale "Nov." is parsed, giving zero-based month 10.
		assertEquals("var return_Obj = {month : \"10\",year : \"2024\",relativeString : \"Nov. 2024\"}",
				call(Locale.GERMANY, "parseDate", "type", "MONTH", "value", "Nov. 2024", "isRelative", "true"));
		// An isRelative of "TRUE" is accepted regardless of case, and a week value also reports
		// month 0.
		assertEquals("var return_Obj = {month : \"0\",week : \"5\",year : \"2024\",relativeString : \"W05 2024\"}",
				call(us, "parseDate", "type", "WEEK", "value", "W05 2024", "isRelative", "TRUE"));
		// An explicit pattern replaces the locale's default format; 31 December gives month 11.
		assertEquals("var return_Obj = {month : \"11\",date : \"31\",year : \"2023\",relativeString : \"2023-12-31\"}",
				call(us, "parseDate", "type", "DATE", "value", "2023-12-31", "format", "yyyy-MM-dd", "isRelative", "true"));

		String error = call(us, "parseDate", "type", "DATE", "value", "5 March");
		// The parser's message is returned as an error, with its quotes escaped for the script.
		assertEquals("var return_Obj = {error : \"Unparseable date: \\\"5 March\\\"\"}", error);
		// An empty value gives an empty object and no error.
		assertEquals("var return_Obj = {}", call(us, "parseDate", "type", "MONTH", "value", ""));
		// WEEKDAY is parsed like DATE, while DAY gives an empty object.
		assertEquals("var return_Obj = {month : \"2\",date : \"5\",year : \"2024\"}", call(us, "parseDate", "type", "WEEKDAY", "value", "Mar 5, 2024"));
		assertEquals("var return_Obj = {}", call(us, "parseDate", "type", "DAY", "value", "Mar 5, 2024"));
	}

	@Test
	void concurrentRequestsParseTheirOwnTimeStamps() throws Exception {
		// 2000 requests on 8 threads: if parsing or formatting shared mutable state between
		// requests, replies would mix up their days.
		ExecutorService threads = Executors.newFixedThreadPool(8);
		List<Future<String>> replies = new ArrayList<>();
		for (int i = 0; i < 2000; i++) {
			// Days cycle from 01 to 28; for example, request 29 gets 1 + 29 % 28 = 2, so "02".
			String day = String.format("%02d", 1 + i % 28);
			replies.add(threads.submit(() -> call(Locale.GERMANY, "getLocalizedTimeStamp", "value", "03/" + day + "/2024 02:30:15 PM")));
		}
		for (int i = 0; i < replies.size(); i++) {
			// Futures are read in submission order, so reply i must carry the day computed for
			// request i.
			assertEquals("var return_Obj = {relativeString : \"" + String.format("%02d", 1 + i % 28) + ".03.2024, 14:30:15\"}", replies.get(i).get());
		}
		threads.shutdown();
	}

	@Test
	void localizedValues() throws Exception {
		// Month "2" is zero-based March, so 5 March 2024 is written out in full with its weekday.
		assertEquals("var return_Obj = {todayLocaleString : \"Tuesday, March 5, 2024\"}", call(Locale.US, "getTodayFormattedDate", "month", "2", "day", "5", "year", "2024"));
		// US-style input is written back in German form with a 24-hour clock, so 02:30:15 PM
		// becomes 14:30:15.
		assertEquals("var return_Obj = {relativeString : \"05.03.2024, 14:30:15\"}", call(Locale.GERMANY, "getLocalizedTimeStamp", "value", "03/05/2024 02:30:15 PM"));
		assertEquals("var return_Obj = {relativeString : \"14:30:15\"}", call(Locale.GERMANY, "getLocalizedTime", "value", "2:30:15 PM"));
		// 1 January 2015 is a Thursday: weeks starting on Monday count that week as the first,
		// weeks starting on Sunday do not.
		assertEquals("var return_Obj = {relativeString : \"W02 2015\"}", call(Locale.US, "getLocalizedWeek", "value", "W01 2015"));
		// The start-of-week value is expected to be read despite the surrounding spaces, which
		// moves the week to W01.
		assertEquals("var return_Obj = {relativeString : \"W01 2015\"}", call(Locale.US, "getLocalizedWeek", "value", "W01 2015", "startWeekOn", " 1 "));
		String error = call(Locale.US, "getLocalizedTime", "value", "14h30");
		// Only the start is compared, so anything after the error object does not fail the test.
		assertTrue(error.startsWith("var return_Obj = {error : \"Unparseable date: \\\"14h30\\\"\"}"), error);
	}
}
