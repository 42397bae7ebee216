/*
 * Stand-in for the maker's utility library (com.ralnoro.util), which is not available here:
 * fills a template (see SimpleTemplate) and writes it.
 */
package com.ralnoro.util;

import java.io.PrintWriter;
import java.util.Map;

public class SimpleTemplateToPrintWriter {

	public static void write(String template, Map dictionary, PrintWriter out) {
		SimpleTemplate simpleTemplate = new SimpleTemplate();
		simpleTemplate.setTemplate(template);
		simpleTemplate.setValueDictionary(dictionary);
		out.print(simpleTemplate.format());
	}
}
