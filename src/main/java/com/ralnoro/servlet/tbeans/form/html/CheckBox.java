/*
 * Writes an input of type checkbox whose id and name are both the component id, followed by a
 * label tied to it through its for attribute; only the label text is XML-quoted.
 */
package com.ralnoro.servlet.tbeans.form.html;

import com.ralnoro.servlet.tbeans.BaseTransformation;
import com.ralnoro.util.Strings;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes a check box with its label; nothing when it is not visible.
 */
public class CheckBox extends BaseTransformation {

	private boolean selected;
	private boolean visible = true;
	private String onClick;
	private String text;

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void write(PrintWriter out) throws IOException {
		// A hidden check box writes nothing at all, not even its label.
		if (!visible) {
			return;
		}
		out.print("<input type=\"checkbox\" id=\"" + getId() + "\" name=\"" + getId() + "\"");
		if (selected) {
			out.print(" checked=\"checked\"");
		}
		if (onClick != null) {
			out.print(" onclick=\"" + onClick + "\"");
		}
		out.print("/>");
		// Without text no label element is written.
		if (text != null) {
			out.print("<label for=\"" + getId() + "\">" + Strings.quoteForXML(text) + "</label>");
		}
	}
}
