/*
 * Stand-in for the maker's command library (com.ralnoro.commands.export), which is not
 * available here: the export file name and the charset of non-HTML exports.
 */
package com.ralnoro.commands.export;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

	/**
	 * UTF-16 little-endian, the encoding that the byte order mark 0xFEFF announces to Excel.
	 */
	public static String CHARSET_FOR_NON_HTML_EXPORT_TO_EXCEL = "UTF-16LE";

	/**
	 * "export_" and the current time, with the extension, for example
	 * "export_20240131_154502.xls"; no extension when it is null or empty.
	 */
	public static String getExportFileName(String fileExtension) {
		String name = "export_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		if (fileExtension != null && fileExtension.length() > 0) {
			name += "." + fileExtension;
		}
		return name;
	}
}
