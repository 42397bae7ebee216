/*
 * Writes a button of type button, so clicking it does not submit a form; the id and access key
 * attributes are left out when unset.
 */
package com.ralnoro.servlet.tbeans.html;

import com.ralnoro.servlet.tbeans.BaseButton;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes a button with its label, access key and click handler.
 */
public class Button extends BaseButton {

	private String onClick;

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public void write(PrintWriter out) throws IOException {
		out.print("<button type=\"button\"");
		if (getId() != null) {
			out.print(" id=\"" + getId() + "\"");
		}
		if (getAccessKey() != null && getAccessKey().length() > 0) {
			out.print(" accesskey=\"" + getAccessKey() + "\"");
		}
		if (onClick != null) {
			out.print(" onclick=\"" + onClick + "\"");
		}
		// The label is written unencoded, and a null label gives an empty button.
		out.print(">" + (getLabel() == null ? "" : getLabel()) + "</button>");
	}
}
