/*
 * Writes an empty form that posts to its action, with the component id as both id and name.
 */
package com.ralnoro.servlet.tbeans.form.html;

import com.ralnoro.servlet.tbeans.BaseTransformation;
import com.ralnoro.util.Strings;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * An HTML form that posts to its action.
 */
public class Form extends BaseTransformation {

	/**
	 * Empty by default, so the form is written with action="" until setAction is called.
	 */
	private String action = "";

	public Form(String id) {
		setId(id);
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void write(PrintWriter out) throws IOException {
		out.print("<form id=\"" + getId() + "\" name=\"" + getId() + "\" method=\"post\" action=\"" + Strings.quoteForXML(action) + "\"></form>");
	}
}
