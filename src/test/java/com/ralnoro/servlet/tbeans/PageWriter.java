package com.ralnoro.servlet.tbeans;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

/**
 * Writes components as a page of the context path /app does.
 */
public class PageWriter {

	/**
	 * A request of the page /app/index.jsp in the session.
	 */
	public static MockHttpServletRequest request(MockHttpSession session) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/index.jsp");
		request.setContextPath("/app");
		request.setSession(session);
		return request;
	}

	/**
	 * The HTML that the component writes for the request.
	 */
	public static String write(TransformationInterface component, MockHttpServletRequest request) throws IOException {
		component.setRequest(request);
		StringWriter html = new StringWriter();
		PrintWriter out = new PrintWriter(html);
		component.write(out);
		out.flush();
		return html.toString();
	}
}
