/*
 * Stand-in for the maker's data selector library (com.ralnoro.dataselectors.export), which is
 * not available here: a style sheet to link from an exported HTML file. A value of "." means
 * the attribute is left out.
 */
package com.ralnoro.dataselectors.export;

public interface HTMLExportCSSInfoInterface {

	public String getCSSMIMEType();

	public String getCSSURL();

	public String getCSSMediaList();

	public String getCSSTitle();
}
