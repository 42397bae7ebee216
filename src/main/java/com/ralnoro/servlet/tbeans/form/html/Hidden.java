package com.ralnoro.servlet.tbeans.form.html;

import com.ralnoro.util.Strings;

import java.io.PrintWriter;

/**
 * A hidden form field.
 */
public class Hidden {

	/**
	 * Writes a hidden input.
	 *
	 * @param id the element id, left out when null
	 * @param encode whether to encode the HTML special characters of the name and value
	 */
	public static void writeElement(PrintWriter out, String id, String name, String value, boolean encode) {
		out.print("<input type=\"hidden\"");
		if (id != null) {
			out.print(" id=\"" + id + "\"");
		}
		out.print(" name=\"" + (encode ? Strings.quoteForXML(name) : name) + "\"");
		out.print(" value=\"" + (encode ? Strings.quoteForXML(value) : value) + "\"/>");
	}
}
