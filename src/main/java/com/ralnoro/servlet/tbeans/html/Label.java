package com.ralnoro.servlet.tbeans.html;

import com.ralnoro.servlet.tbeans.BaseLabel;
import com.ralnoro.util.Strings;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes a text, or the null text string when the text is null.
 */
public class Label extends BaseLabel {

	private String text;
	private String nullTextString = "";

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getNullTextString() {
		return nullTextString;
	}

	/**
	 * The HTML written in place of a null text.
	 */
	public void setNullTextString(String nullTextString) {
		this.nullTextString = nullTextString;
	}

	public void write(PrintWriter out) throws IOException {
		String text = getText();
		if (text == null) {
			out.print(nullTextString);
		} else {
			out.print(isEncodeText() ? Strings.quoteForXML(text) : text);
		}
	}
}
