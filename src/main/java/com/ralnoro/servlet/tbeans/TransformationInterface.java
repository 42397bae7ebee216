package com.ralnoro.servlet.tbeans;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A server-side component that writes its HTML for the current request.
 */
public interface TransformationInterface {

	public String getId();

	public void setRequest(HttpServletRequest request);

	public void setResponse(HttpServletResponse response);

	public void setLocale(Locale locale);

	public Locale getLocale();

	/**
	 * Writes the component's HTML to the page.
	 */
	public void write(PrintWriter out) throws IOException;
}
