/*
 * Stand-in for the maker's storage library (com.ralnoro.storage.jdbc.export), which is not
 * available here: maps a value's class and format name (for example COMMA10.2, DOLLAR8.2,
 * PERCENT8.1, DATE9.) to the attributes (x:num, x:str) and the number format
 * (mso-number-format) that Excel reads from a cell of an HTML file. The locale plays no part in
 * this stand-in.
 */
package com.ralnoro.storage.jdbc.export;

import com.ralnoro.util.Strings;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SAStoExcelUtil {

	/**
	 * Appended to a cell's attributes, so it starts with a space: Excel takes the cell as text.
	 */
	public static final String EXCEL_XML_TEXT_DIRECTIVE = " x:str";

	/**
	 * Excel's text number format.
	 */
	public static final String EXCEL_TEXT_FORMAT = "\\@";

	public static final int NUMERIC = 0;
	public static final int DATE = 1;
	public static final int TIME = 2;
	public static final int DATETIME = 3;

	private static final String GENERAL = "General";

	/** Excel's serial number of 1 January 1960, the day 0 of dates counted in days from 1960. */
	private static final int EPOCH_1960 = 21916;

	/** Excel's serial number of 1 January 1970, the day 0 of Java dates. */
	private static final int JAVA_EPOCH = 25569;

	private static final List NUMERIC_FORMATS = Arrays.asList(new String[] {"F", "BEST", "COMMA", "DOLLAR", "PERCENT", "E"});
	private static final List DATE_FORMATS = Arrays.asList(new String[] {"DATE", "DDMMYY", "MMDDYY", "YYMMDD", "MONYY", "YEAR", "WORDDATE", "WEEKDATE"});
	private static final List TIME_FORMATS = Arrays.asList(new String[] {"TIME", "HHMM"});
	private static final List DATETIME_FORMATS = Arrays.asList(new String[] {"DATETIME"});

	/**
	 * The Excel data type of values of the class shown in the format: NUMERIC, DATE, TIME or
	 * DATETIME, -1 for text. Dates (days from 1 January 1960), times and datetimes (seconds) come
	 * as numbers, so for a number the format decides; character formats ($…) give text.
	 */
	public static int getDataType(Locale locale, Class valueClass, String sasFormatName) {
		String name = formatName(sasFormatName);
		if (valueClass == null || name.startsWith("$")) {
			return -1;
		}
		int byFormat = DATE_FORMATS.contains(name) ? DATE : TIME_FORMATS.contains(name) ? TIME
				: DATETIME_FORMATS.contains(name) ? DATETIME : NUMERIC;
		if (Number.class.isAssignableFrom(valueClass)) {
			return byFormat;
		}
		if (java.sql.Time.class.isAssignableFrom(valueClass)) {
			return TIME;
		}
		if (java.sql.Date.class.isAssignableFrom(valueClass)) {
			return DATE;
		}
		if (Date.class.isAssignableFrom(valueClass)) {
			return byFormat == NUMERIC ? DATETIME : byFormat;
		}
		return -1;
	}

	/**
	 * True when Excel has a number format for the format name of that data type; a value without
	 * a format name ("12.2" or none) always has one.
	 */
	public static boolean isFormatSupported(String sasFormatName, int dataType) {
		String name = formatName(sasFormatName);
		return name.length() == 0 || formats(dataType).contains(name);
	}

	/**
	 * The Excel number format that shows numbers as the formatted text shows this one: the text
	 * around the number is kept as literal text, the number's grouping and decimals become
	 * "#,##0.00"; "1,234.50 kg" gives "#,##0.00\" kg\"". Text without digits gives the text
	 * format.
	 */
	public static String getFormattedValueAsExcelFormat(String formattedValue) {
		int first = -1;
		int last = -1;
		for (int i = 0; i < formattedValue.length(); i++) {
			if (Character.isDigit(formattedValue.charAt(i))) {
				last = i;
				if (first == -1) {
					first = i;
				}
			}
		}
		if (first == -1) {
			return EXCEL_TEXT_FORMAT;
		}
		String prefix = formattedValue.substring(0, first);
		if (prefix.endsWith("-")) {
			// Excel writes the sign of a negative value itself.
			prefix = prefix.substring(0, prefix.length() - 1);
		}
		String number = formattedValue.substring(first, last + 1);
		int point = number.indexOf('.');
		String format = (number.indexOf(',') != -1 ? "#,##0" : "0")
				+ decimals(point == -1 ? 0 : number.length() - point - 1);
		return literal(prefix) + format + literal(formattedValue.substring(last + 1));
	}

	public static ExcelDirectives getExcelXMLNumericFormattingDirective(Object rawValue, String sasFormatName,
			int dataType, Locale locale) {
		return getExcelXMLNumericFormattingDirective(rawValue, sasFormatName, dataType, locale, null);
	}

	/**
	 * The directives of a cell holding the value: x:num with Excel's number for it (dates and
	 * times as Excel serial numbers), and the number format, which is the given Excel format or,
	 * when that is null, the one matching the format name. Excel's General format needs no
	 * directive.
	 */
	public static ExcelDirectives getExcelXMLNumericFormattingDirective(Object rawValue, String sasFormatName,
			int dataType, Locale locale, String excelFormat) {
		ExcelDirectives directives = new ExcelDirectives();
		String value = getExcelValue(rawValue, dataType);
		if (value != null) {
			directives.getXmlDirectives().add(" x:num=\"" + value + "\"");
		}
		String format = excelFormat != null ? excelFormat : getExcelFormat(sasFormatName, dataType);
		if (!GENERAL.equals(format)) {
			directives.setFormatDirective(getMicrosoftOfficeNumberFormatXMLDirective(format));
		}
		return directives;
	}

	/**
	 * The Excel format for values of the data type that come without a format.
	 */
	public static String getDefaultExcelFormat(int dataType) {
		switch (dataType) {
			case NUMERIC: return GENERAL;
			case DATE: return "yyyy-mm-dd";
			case TIME: return "hh:mm:ss";
			case DATETIME: return "yyyy-mm-dd hh:mm:ss";
			default: return EXCEL_TEXT_FORMAT;
		}
	}

	/**
	 * The style declaration giving a cell the Excel number format, for example
	 * "mso-number-format:'#,##0.00'".
	 */
	public static String getMicrosoftOfficeNumberFormatXMLDirective(String excelFormat) {
		return "mso-number-format:'" + Strings.quoteForXML(excelFormat) + "'";
	}

	private static String getExcelFormat(String sasFormatName, int dataType) {
		String name = formatName(sasFormatName);
		if (sasFormatName == null || !isFormatSupported(sasFormatName, dataType)) {
			return getDefaultExcelFormat(dataType);
		}
		int width = width(sasFormatName);
		String decimals = decimals(decimalCount(sasFormatName));
		boolean shortYear = width != -1 && width < 10;
		if (dataType == NUMERIC) {
			if (name.equals("BEST")) return GENERAL;
			if (name.equals("COMMA")) return "#,##0" + decimals;
			if (name.equals("DOLLAR")) return "$#,##0" + decimals;
			if (name.equals("PERCENT")) return "0" + decimals + "%";
			if (name.equals("E")) return "0.00E+00";
			return "0" + decimals;
		} else if (dataType == DATE) {
			String year = shortYear ? "yy" : "yyyy";
			if (name.equals("DATE")) return width != -1 && width <= 5 ? "ddmmm" : width == 7 ? "ddmmmyy" : "ddmmmyyyy";
			if (name.equals("DDMMYY")) return "dd/mm/" + year;
			if (name.equals("MMDDYY")) return "mm/dd/" + year;
			if (name.equals("YYMMDD")) return year + "-mm-dd";
			if (name.equals("MONYY")) return width != -1 && width < 7 ? "mmmyy" : "mmmyyyy";
			if (name.equals("YEAR")) return width == 2 ? "yy" : "yyyy";
			if (name.equals("WORDDATE")) return "mmmm d, yyyy";
			if (name.equals("WEEKDATE")) return "dddd, mmmm d, yyyy";
			return getDefaultExcelFormat(dataType);
		} else if (dataType == TIME) {
			return name.equals("HHMM") || (width != -1 && width <= 5) ? "h:mm" : "h:mm:ss";
		} else if (dataType == DATETIME && name.equals("DATETIME")) {
			return "ddmmmyyyy:hh:mm:ss";
		}
		return getDefaultExcelFormat(dataType);
	}

	/**
	 * Excel's number for the value: the number itself, or for the date and time types the Excel
	 * serial number (days since 30 December 1899, the time of day as the fraction). Null when
	 * the value is neither a number nor a date.
	 */
	private static String getExcelValue(Object rawValue, int dataType) {
		double serial;
		if (rawValue instanceof Number) {
			if (dataType == NUMERIC) {
				return plain((Number) rawValue);
			}
			double value = ((Number) rawValue).doubleValue();
			serial = dataType == DATE ? value + EPOCH_1960 : dataType == TIME ? value / 86400 : value / 86400 + EPOCH_1960;
		} else if (rawValue instanceof Date) {
			long millis = ((Date) rawValue).getTime();
			serial = (millis + TimeZone.getDefault().getOffset(millis)) / 86400000.0 + JAVA_EPOCH;
			if (dataType == DATE) {
				serial = Math.floor(serial);
			} else if (dataType == TIME) {
				serial -= Math.floor(serial);
			}
		} else {
			return null;
		}
		return plain(new Double(serial));
	}

	private static String plain(Number number) {
		if (number instanceof Double || number instanceof Float) {
			double d = number.doubleValue();
			if (Double.isNaN(d) || Double.isInfinite(d)) {
				return null;
			}
			return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
		}
		if (number instanceof BigDecimal) {
			return ((BigDecimal) number).toPlainString();
		}
		return number.toString();
	}

	private static List formats(int dataType) {
		switch (dataType) {
			case NUMERIC: return NUMERIC_FORMATS;
			case DATE: return DATE_FORMATS;
			case TIME: return TIME_FORMATS;
			case DATETIME: return DATETIME_FORMATS;
			default: return Collections.EMPTY_LIST;
		}
	}

	/**
	 * The name part of a format, upper case: "COMMA" of "comma10.2", "" of "12.2" and of null.
	 */
	private static String formatName(String sasFormatName) {
		if (sasFormatName == null) {
			return "";
		}
		int end = 0;
		while (end < sasFormatName.length()
				&& (Character.isLetter(sasFormatName.charAt(end)) || sasFormatName.charAt(end) == '$')) {
			end++;
		}
		return sasFormatName.substring(0, end).toUpperCase(Locale.ENGLISH);
	}

	/**
	 * The width of a format, -1 when it gives none: 10 of "COMMA10.2".
	 */
	private static int width(String sasFormatName) {
		String rest = sasFormatName.substring(formatName(sasFormatName).length());
		int point = rest.indexOf('.');
		String digits = point == -1 ? rest : rest.substring(0, point);
		return digits.length() == 0 ? -1 : Integer.parseInt(digits);
	}

	/**
	 * The decimals of a format: 2 of "COMMA10.2", 0 of "DATE9.".
	 */
	private static int decimalCount(String sasFormatName) {
		int point = sasFormatName.indexOf('.');
		String digits = point == -1 ? "" : sasFormatName.substring(point + 1);
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}

	private static String decimals(int count) {
		StringBuffer sb = new StringBuffer();
		if (count > 0) {
			sb.append('.');
			for (int i = 0; i < count; i++) {
				sb.append('0');
			}
		}
		return sb.toString();
	}

	private static String literal(String text) {
		return text.length() == 0 ? "" : "\"" + text + "\"";
	}
}
