/*
 * Stand-in for the maker's storage library (com.ralnoro.storage.jdbc.export), which is not
 * available here: what a cell of an HTML file needs for Excel to read its value, the attribute
 * directives (for example " x:num=\"12.5\"") and one style directive with the number format.
 */
package com.ralnoro.storage.jdbc.export;

import java.util.ArrayList;
import java.util.List;

public class ExcelDirectives {

	private List xmlDirectives = new ArrayList();
	private String formatDirective = "";

	/**
	 * The attribute directives, each written as it stands after the cell's other attributes;
	 * callers may add to the list.
	 */
	public List getXmlDirectives() {
		return xmlDirectives;
	}

	/**
	 * The style declaration with the number format; "" when the cell needs none.
	 */
	public String getFormatDirective() {
		return formatDirective;
	}

	public void setFormatDirective(String formatDirective) {
		this.formatDirective = formatDirective;
	}
}
