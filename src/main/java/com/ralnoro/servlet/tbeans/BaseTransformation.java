package com.ralnoro.servlet.tbeans;

import com.ralnoro.util.MapWithDefaults;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base class of the components: holds the id, the request and response of the page being
 * written, the locale, the style map and the AJAX controller URL.
 */
public abstract class BaseTransformation implements TransformationInterface {

	private String id = null;
	private HttpServletRequest request = null;
	private HttpServletResponse response = null;
	private Locale locale = null;
	private Map styleMap = new MapWithDefaults();
	private String ajaxControllerURL = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	/**
	 * The locale set on the component, else the request's locale, else the default locale.
	 */
	public Locale getLocale() {
		if (locale != null) {
			return locale;
		}
		if (request != null && request.getLocale() != null) {
			return request.getLocale();
		}
		return Locale.getDefault();
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
		setLocaleDependentProperties(getLocale());
	}

	/**
	 * Called by setLocale so that subclasses can update their localized texts.
	 */
	protected void setLocaleDependentProperties(Locale locale) {
	}

	/**
	 * The styles of the component, by style key.
	 */
	public Map getStyleMap() {
		return styleMap;
	}

	/**
	 * The URL that AJAX requests go to: the one set, else the MethodInvocationServlet under the
	 * request's context path, else null.
	 */
	public String getAJAXControllerURL() {
		if (ajaxControllerURL == null && request != null) {
			return request.getContextPath() + "/MethodInvocationServlet";
		}
		return ajaxControllerURL;
	}

	public void setAJAXControllerURL(String ajaxControllerURL) {
		this.ajaxControllerURL = ajaxControllerURL;
	}

	/**
	 * The component's HTML, as write writes it.
	 */
	public String toString() {
		StringWriter html = new StringWriter();
		try {
			write(new PrintWriter(html));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return html.toString();
	}
}
