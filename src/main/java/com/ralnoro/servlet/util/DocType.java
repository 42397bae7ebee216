package com.ralnoro.servlet.util;

import java.io.IOException;
import java.io.Writer;

/**
 * The document type declaration that pages and dialogs start with.
 */
public class DocType {

	public static final String DEFAULT_DOCTYPE = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">";

	public static void write(Writer out, String docType) throws IOException {
		out.write(docType);
		out.write("\n");
	}
}
