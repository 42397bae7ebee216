/*
 * Holds named child components, a template key and an extra dictionary. write registers the
 * composite in the session's ComponentSessionManager when a request is set, then hands off to the
 * subclass's writeContent, which builds the page through writeTemplate. writeTemplate renders each
 * child to a string, then adds style attributes, then the template dictionary, all into one map
 * that SimpleTemplateToPrintWriter fills the template from. Because later puts replace earlier
 * ones, a dictionary entry beats a style, and a style beats a child's HTML under the same key.
 * cleanup undoes the session registration.
 */
package com.ralnoro.servlet.tbeans;

import com.ralnoro.framework.themes.client.Template;
import com.ralnoro.servlet.util.ComponentSessionManager;
import com.ralnoro.themeresources.cdd.templates.ComponentTemplates;
import com.ralnoro.util.MapWithDefaults;
import com.ralnoro.util.SimpleTemplateToPrintWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * A component made of named components, which it places by filling an HTML template. While
 * written, it is kept in the session's ComponentSessionManager under its id.
 */
public abstract class BaseCompositeTransformation2 extends BaseTransformation {

	/**
	 * Class-path folder of the templates that ComponentTemplates names.
	 */
	static final String TEMPLATE_RESOURCE_PATH = "/templates/";

	/**
	 * Keys are the template placeholder names; setting a component under an existing key replaces
	 * the old one, and a HashMap gives no fixed rendering order.
	 */
	private Map components = new HashMap();
	private String templateKey;
	private HashMap templateDictionary;

	public void setComponent(String key, TransformationInterface component) {
		components.put(key, component);
	}

	public TransformationInterface getComponent(String key) {
		return (TransformationInterface) components.get(key);
	}

	public void setTemplateKey(String templateKey) {
		this.templateKey = templateKey;
	}

	public HashMap getTemplateDictionary() {
		return templateDictionary;
	}

	public void setTemplateDictionary(HashMap templateDictionary) {
		this.templateDictionary = templateDictionary;
	}

	public void write(PrintWriter out) throws IOException {
		if (getRequest() != null) {
			// The session manager is reached through the request, so a composite written without a
			// request is not registered and cannot be found later by its id.
			ComponentSessionManager.getSessionManager(getRequest()).put(getId(), this);
		}
		writeContent(out);
	}

	/**
	 * Writes the HTML of the composite.
	 */
	protected abstract void writeContent(PrintWriter out) throws IOException;

	/**
	 * Takes the composite out of the session.
	 */
	public void cleanup(HttpSession session) {
		ComponentSessionManager.getSessionManager(session).remove(getId());
	}

	/**
	 * Fills the template, or the composite's template when it is null, with each component's
	 * HTML under its key, each style's attributes under its style key and each template
	 * dictionary entry, and writes it.
	 */
	protected static void writeTemplate(BaseCompositeTransformation2 composite, String template, PrintWriter out) throws IOException {
		// A null template is read from templateKey, which throws IOException when the key is
		// unknown or its file is missing.
		if (template == null) {
			template = loadTemplate(composite.templateKey);
		}
		Map dictionary = new HashMap();
		Iterator keys = composite.components.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			TransformationInterface component = composite.getComponent(key);
			// Children take the composite's request, response and resolved locale before writing,
			// so their own locale, AJAX URL and session registration follow the composite.
			component.setRequest(composite.getRequest());
			component.setResponse(composite.getResponse());
			component.setLocale(composite.getLocale());
			StringWriter html = new StringWriter();
			PrintWriter htmlWriter = new PrintWriter(html);
			component.write(htmlWriter);
			htmlWriter.flush();
			dictionary.put(key, html.toString());
		}
		Map styles = composite.getStyleMap();
		// Keys of the default map are added first so each default style key gets an entry; its
		// value still comes from styles.get, and a null there gives an empty string.
		if (styles instanceof MapWithDefaults && ((MapWithDefaults) styles).getDefaultMap() != null) {
			putStyles(dictionary, styles, ((MapWithDefaults) styles).getDefaultMap().keySet().iterator());
		}
		putStyles(dictionary, styles, styles.keySet().iterator());
		// Applied last, so these entries override child HTML and style attributes under the same
		// key.
		if (composite.templateDictionary != null) {
			dictionary.putAll(composite.templateDictionary);
		}
		SimpleTemplateToPrintWriter.write(template, dictionary, out);
	}

	private static void putStyles(Map dictionary, Map styles, Iterator keys) {
		while (keys.hasNext()) {
			Object key = keys.next();
			StyleInfo style = (StyleInfo) styles.get(key);
			// A key with no StyleInfo gets an empty string, so the template gets no attributes
			// there.
			dictionary.put(key, style == null ? "" : style.getAttributes());
		}
	}

	private static String loadTemplate(String templateKey) throws IOException {
		Template template = (Template) ComponentTemplates.getInstance().get(templateKey);
		// The Template's file is looked up under TEMPLATE_RESOURCE_PATH on the class path; a file
		// "x.html" is read from "/templates/x.html".
		InputStream in = (template == null) ? null
				: BaseCompositeTransformation2.class.getResourceAsStream(TEMPLATE_RESOURCE_PATH + template.getFile());
		if (in == null) {
			// The message is the template key in both failure cases.
			throw new IOException(templateKey);
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			// Closing in finally releases the stream even when reading fails.
			in.close();
		}
	}
}
