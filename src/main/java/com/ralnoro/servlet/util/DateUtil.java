package com.ralnoro.servlet.util;

import com.ralnoro.datatypes.BaseDateType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DateType;
import com.ralnoro.datatypes.MonthType;
import com.ralnoro.datatypes.QuarterType;
import com.ralnoro.datatypes.TimeStampType;
import com.ralnoro.datatypes.TimeType;
import com.ralnoro.datatypes.WeekType;
import com.ralnoro.datatypes.YearType;
import com.ralnoro.swing.visuals.DateFormatter;
import com.ralnoro.text.NLFormats;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.Strings;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * DateUtil is a utility class that performs date-related
 * functions ( useful for both date period functions and general
 * date functions ) to be called from client-side. Each method in this
 * class responds back to the client by writing a javascript object
 * to the servlet response.
 *
 */
public class DateUtil { 
	
	/**
	 * The default date template that will be used if no
	 * templates is provided
	 */
	public final static String DEFAULT_AJAX_URL_RELATIVE_VALUE_TEMPLATE = 
		"%BASE_AJAX_URL(%BASE_AJAX_URL)%AJAX_URL_SUFFIX(%AJAX_URL_SUFFIX)CLASS_PARAMETER=" +
		DateUtil.class.getName() + "&id=%id";


	public static final String TIMESTAMP_PATTERN = "MM/dd/yyyy hh:mm:ss aaa";
	/**
	 * Input is always parsed in the fixed US pattern, while the output is localized for the
	 * request locale. A DateFormat is not thread-safe, so each request parses with a clone.
	 */
	private static DateFormat TIMESTAMP_PARSER = new SimpleDateFormat(TIMESTAMP_PATTERN, Locale.US);
	/**
	 * Built during class initialization; getDataTypeFromDateString reads no static fields, so
	 * declaration order does not matter here.
	 */
	private static DataTypeInterface TIMESTAMP_FORMATTER = getDataTypeFromDateString(DateTypes.TIMESTAMP.toString(), TimeZone.getDefault());

	/**
	 * The parse pattern comes from the type's default format name, resolved for Locale.US so the
	 * client's input form does not depend on its locale.
	 */
	public static final String TIME_PATTERN = NLFormats.getPattern(TimeType.DEFAULT_INSTANCE.getDefaultFormatName(), Locale.US);
	private static DateFormat TIME_PARSER = new SimpleDateFormat(TIME_PATTERN, Locale.US);
	private static DataTypeInterface TIME_FORMATTER = getDataTypeFromDateString(DateTypes.TIME.toString(), TimeZone.getDefault());

	public static final String WEEK_PATTERN = NLFormats.getPattern(WeekType.DEFAULT_INSTANCE.getDefaultFormatName(), Locale.US);
	private static DataTypeInterface WEEK_FORMATTER = getDataTypeFromDateString(DateTypes.WEEK.toString(), TimeZone.getDefault());

	
    /**
     * Parses a date string and writes its parts back to the client.
     *
     * @param request The servlet request
     * @param response The servlet response to write to
     */
    public static void parseDate (HttpServletRequest request, HttpServletResponse response) throws IOException {

    	response.setContentType(BaseUtil.TEXT_PLAIN_MIME_TYPE);
    	PrintWriter out = response.getWriter();
    
    	// get parameters
		String value      = request.getParameter("value");
		String type       = request.getParameter("type");
		String isRelativeString = request.getParameter("isRelative");
		// Any value other than "true" (ignoring case), including a missing parameter, gives false.
		boolean isRelative = Boolean.parseBoolean(isRelativeString);
		String format     = request.getParameter("format");
		
		DatePeriod datePeriod = null;
		
		DateFormat dateFormat 	= null;
		TimeZone   tz           = TimeZone.getDefault();
		// Null when the type matches no known date type; a null type throws NullPointerException
		// from getDataTypeFromDateString.
		DataTypeInterface dataType = getDataTypeFromDateString(type, tz);
    	
		// Create a java_script object.
		out.print("var return_Obj = {");
		// An unknown type gives an empty object, as a value that yields no period does below.
		if (dataType == null) {
			out.print("}");
			return;
		}

		// If a dateFormat has been supplied, use it, otherwise use default.
		if (format != null)
			dateFormat = new SimpleDateFormat(format, request.getLocale());
		else
			dateFormat = 
				((BaseDateType)dataType).getDateFormatter(null, request.getLocale());

		// Configure and instantiate a DateFormatter (DateFormatter does the 
		// conversion from string to DatePeriod).
		DateFormatter formatter = new DateFormatter(
			dateFormat, DateTypes.valueOf(type), null, tz, request.getLocale());

		// If the formatter returns neither a DatePeriod nor a Date, datePeriod stays null and the
		// client receives an empty object.
		Object parsedObject = null;
		try {
			// Formatter gets us an object. Not yet sure what type it is, but
			// we know it is supported.
			parsedObject = formatter.stringToValue(value);
			// If that object is a DatePeriod then set it to datePeriod and move on.
			if (parsedObject instanceof DatePeriod)
				datePeriod = (DatePeriod)parsedObject;
			else 
				// If it is a date, convert it to a DatePeriod.
				if (parsedObject instanceof Date)
					datePeriod = new DatePeriod((Date)parsedObject, DateTypes.valueOf(type), request.getLocale());
		} catch (Exception e) {
			// If there was an exception in the string to DatePeriod conversion, 
			// immediately return the error message back to the client.
			out.print("error : \"" + 
				Strings.escapeForJavaScript(e.getLocalizedMessage(), true) + "\"}");
			// The error branch has already closed the object, so returning skips the final "}" and
			// the client gets exactly one closing brace.
			return;
		}
		// Check if datePeriod or dataType is null. If either is null, we cannot do
		// anything, so just return in this case.
		if (dataType != null && datePeriod != null) {
			// The dateType and datePeriod are both not null. Take data from 
			// datePeriod and assign to java script object.
			
			// Because the year is measured differently in Java vs JavaScript (and in 
			// the UI), add 1900 to java's value to convert to the more familiar year.
			int year = datePeriod.getYear() + 1900;

			if ( type.equals(DateTypes.DATE.toString()) ||
				 type.equals(DateTypes.WEEKDAY.toString()) ) {
				out.print("month : \"" + datePeriod.getMonth() + "\",");
				out.print("date : \"" + datePeriod.getDate() + "\",");
				out.print("year : \"" + year + "\""); 
			} else if ( type.equals(DateTypes.TIME.toString()) ) {
				// Time's represented by a combination of hour, minute, AM/PM.
				int hour = (datePeriod.getHour() == 0) ? 12 : datePeriod.getHour();
				out.print("hour : \"" + hour                  + "\",");
				out.print("minute : \"" + datePeriod.getMinutes() + "\",");
				out.print("seconds : \"" + datePeriod.getSeconds() + "\",");
				// Convert AM_PM value to readable text
				String am_pm = (datePeriod.getAMPM() == 0) ?
					"AM" : "PM";
				out.print("am_pm : \"" + am_pm + "\"");
			} else if ( type.equals(DateTypes.TIMESTAMP.toString()) ) {
				// A Time Stamp is represented by a combination of hour, minute, 
				// AM/PM along with the month/day/year
				int hour = (datePeriod.getHour() == 0) ? 12 : datePeriod.getHour();
				
				out.print("month : \"" + datePeriod.getMonth() + "\",");
				out.print("date : \"" + datePeriod.getDate() + "\",");
				out.print("year : \"" + year + "\","); 
				out.print("hour : \"" + hour + "\",");
				out.print("minute : \"" + datePeriod.getMinutes() + "\",");
				out.print("seconds : \"" + datePeriod.getSeconds() + "\",");
				
				String am_pm = (datePeriod.getAMPM() == 0) ?
						"AM" : "PM";
				out.print("am_pm : \"" + am_pm + "\"");
				
			} else if ( type.equals(DateTypes.YEAR.toString()) ) {		
				out.print("year : \"" + year + "\"");
			} else if ( type.equals(DateTypes.QUARTER.toString()) ) {
				out.print("quarter : \"" + datePeriod.getQuarter() + "\",");
				out.print("year : \"" + year + "\"");
			} else if ( type.equals(DateTypes.MONTH.toString()) ) {
				out.print("month : \"" + datePeriod.getMonth() + "\",");
				out.print("year : \"" + year + "\"");
			} else if ( type.equals(DateTypes.WEEK.toString()) ) {
				out.print("month : \"" + datePeriod.getMonth() + "\",");
				out.print("week : \"" + datePeriod.getWeek() + "\",");
				out.print("year : \"" + year + "\"");
			} else {
				// Unsupported type: close the object and stop.
				out.print("}");
				// Closes the object here because returning skips the closing brace at the end of
				// the method.
				return;
			}
				
			/* We need to now run the date through the correct formatter
			 * to create the localized string
			 */
			if (isRelative) {
				// With an explicit format the period is formatted with that pattern; otherwise the
				// data type formats the start of the period for the request locale.
				String relativeString = "";
				if (format != null) 
					relativeString = dateFormat.format(datePeriod);
				else
					relativeString = dataType.getDisplayString(datePeriod.getStartOfPeriod(),
							request.getLocale()					); 
				// Every branch above ends without a trailing comma, so one is added before the
				// extra field.
				out.print(",");
				out.print("relativeString : \"" + Strings.escapeForJavaScript(relativeString) + "\"");
			}
		}
		out.print("}");
    }
    
    /**
     * Utility function that returns a data type based on the date data type
     * 
     * 
     * @param type The data type as a string for a SAS Date Type
     * @param tz The time zone for the data type, or null for the default
     * @return The data type corresponding to the date type provided
     */
    public static DataTypeInterface getDataTypeFromDateString(String type, TimeZone tz) {
    	DataTypeInterface dataType = null;
    	               
        if (tz != null) {
            // The type is compared with the exact enum names; a null type throws
            // NullPointerException.
            if ( type.equals(DateTypes.DATE.toString()) ||
                 type.equals(DateTypes.WEEKDAY.toString()) )
                dataType = new DateType(tz);
            else if ( type.equals(DateTypes.TIME.toString()) )
                dataType = new TimeType(tz);
            else if ( type.equals(DateTypes.TIMESTAMP.toString()) )
                dataType = new TimeStampType(tz);
            else if ( type.equals(DateTypes.YEAR.toString()) )
                dataType = new YearType(tz);
            else if ( type.equals(DateTypes.QUARTER.toString()) )
                dataType = new QuarterType(tz);
            else if ( type.equals(DateTypes.MONTH.toString()) )
                dataType = new MonthType(tz);
            else if ( type.equals(DateTypes.WEEK.toString()) )
                dataType = new WeekType(tz);
        } else {		
    		// Same mapping as above, but each type is built with its no-argument constructor when
    		// no time zone is given.
    		if ( type.equals(DateTypes.DATE.toString()) ||
    			 type.equals(DateTypes.WEEKDAY.toString()) )
    			dataType = new DateType();
    		else if ( type.equals(DateTypes.TIME.toString()) )
    			dataType = new TimeType();
    		else if ( type.equals(DateTypes.TIMESTAMP.toString()) )
    			dataType = new TimeStampType();
    		else if ( type.equals(DateTypes.YEAR.toString()) )
    			dataType = new YearType();
    		else if ( type.equals(DateTypes.QUARTER.toString()) )
    			dataType = new QuarterType();
    		else if ( type.equals(DateTypes.MONTH.toString()) )
    			dataType = new MonthType();
    		else if ( type.equals(DateTypes.WEEK.toString()) )
    			dataType = new WeekType();
        }
		
		// Null when the type matches none of the listed date types.
		return dataType;
    }
   

    /**
     * Formats the given month, day and year as a localized full date string.
     *
     * @param request The servlet request
     * @param response The servlet response to write to
     */
    public static void getTodayFormattedDate(HttpServletRequest request, HttpServletResponse response) throws IOException {

    	response.setContentType(BaseUtil.TEXT_PLAIN_MIME_TYPE);
    	PrintWriter out = response.getWriter();
    	
    	// get parameters
    	int monthValue    = Integer.parseInt(request.getParameter("month"));
    	int dayValue      = Integer.parseInt(request.getParameter("day"));
    	int yearValue     = Integer.parseInt(request.getParameter("year"));
    	
    	TimeZone tz = TimeZone.getDefault();
    	
    	// Create a java_script object.
    	out.print("var return_Obj = {");
    	
    	// Build the requested date in the server's time zone
    	Calendar cal = Calendar.getInstance(tz, request.getLocale());
    	// Calendar months are zero-based, so the "month" parameter must be 0 to 11 (0 is January).
    	// Only year, month and day are set; the time of day stays at the current moment.
    	cal.set(yearValue, monthValue, dayValue);
    	
    	Date date = cal.getTime();
    	
    	// Get a localized date formatter, and format string.
    	String todaysLocalizedString = Strings.escapeForJavaScript(
    		DateFormat.getDateInstance(DateFormat.FULL, request.getLocale()).format(date));
    
    	out.print("todayLocaleString : \"" + todaysLocalizedString + "\"");
    	out.print("}");
    }
    
    /**
	 * Returns a localized date time stamp value
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public static void getLocalizedTimeStamp(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType(BaseUtil.TEXT_PLAIN_MIME_TYPE);
		writeLocalizedDateTimeValue(request.getParameter("value"), request.getLocale(), response.getWriter(), (DateFormat) TIMESTAMP_PARSER.clone(), TIMESTAMP_FORMATTER);
	}
	
	/**
	 * Returns a localized time value
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public static void getLocalizedTime(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType(BaseUtil.TEXT_PLAIN_MIME_TYPE);
		writeLocalizedDateTimeValue(request.getParameter("value"), request.getLocale(), response.getWriter(), (DateFormat) TIME_PARSER.clone(), TIME_FORMATTER);
	}
	
	public static void getLocalizedWeek(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType(BaseUtil.TEXT_PLAIN_MIME_TYPE);
		
		String startWeekOn = request.getParameter("startWeekOn");
		int start = Calendar.SUNDAY;
		// Only "1", after trimming, starts weeks on Monday; a missing parameter or any other value
		// keeps Sunday.
		if (startWeekOn != null && "1".equals(startWeekOn.trim())) {
			start = Calendar.MONDAY;
		}

		Calendar usCal = Calendar.getInstance(Locale.US);
		usCal.setFirstDayOfWeek(start);
		// Week numbering follows the chosen first weekday, and a week counts as week 1 only if at
		// least four of its days fall in the new year. This parser is built per request because
		// its calendar depends on the startWeekOn parameter.
		usCal.setMinimalDaysInFirstWeek(4);
		
		DateFormat parser = new SimpleDateFormat(WEEK_PATTERN, Locale.US);
		parser.setCalendar(usCal);
		writeLocalizedDateTimeValue(request.getParameter("value"), request.getLocale(), response.getWriter(), parser, WEEK_FORMATTER);
	}
	
	private static void writeLocalizedDateTimeValue(String value, Locale locale, PrintWriter writer, DateFormat parser, DataTypeInterface formatter) {
		Date parsed = null;
		writer.print("var return_Obj = {");
		
		try {
			// The whole value must parse with the given pattern; on failure the object is closed
			// inside the catch and nothing else is written.
			parsed = parser.parse(value);
		} catch (ParseException e) {
			writer.print("error : \"" + 
				Strings.escapeForJavaScript(e.getLocalizedMessage(), true) + "\"}");
			return;
		}
		
		String relativeString = formatter.getDisplayString(parsed, locale);
		writer.print("relativeString : \"" + relativeString + "\"");
		writer.print("}");
	}
    
}
