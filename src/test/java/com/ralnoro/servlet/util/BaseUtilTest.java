/*
 * Tests the static helpers of BaseUtil against Spring's mock servlet request, response and
 * session. The areas covered are session storage and user lookup, text escaping, copying request
 * parameters onto beans and commands, form and character-encoding helpers, writing a themed dialog
 * page, and handler methods reached over HTTP. The nested classes give the helpers the smallest
 * collaborators they accept. The call helper drives a handler through MethodInvocationServlet, and
 * DateUtilTest reuses it. fileDialogHandlers sets a JVM-wide workspace property, which the
 * after-each hook clears.
 */
package com.ralnoro.servlet.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.ralnoro.actionprovider.ActionProviderReference;
import com.ralnoro.actionprovider.HttpActionProvider;
import com.ralnoro.actionprovider.HttpActionProviderViewInterface;
import com.ralnoro.commands.DynamicAttributeCommandInterface;
import com.ralnoro.framework.themes.client.BrowserType;
import com.ralnoro.framework.themes.client.Image;
import com.ralnoro.framework.themes.client.Theme;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.prompts.valueprovider.dynamic.DataProvider;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.servlet.MethodInvocationServlet;
import com.ralnoro.servlet.tbeans.BaseTransformation;
import com.ralnoro.servlet.tbeans.PageWriter;
import com.ralnoro.servlet.tbeans.datasource.IFileDialog;
import com.ralnoro.servlet.tbeans.datasource.directoryfile.DirectoryFileDialog;
import com.ralnoro.servlet.tbeans.form.html.Form;
import com.ralnoro.servlet.tbeans.html.Button;
import com.ralnoro.servlet.tbeans.remotefileselector2.directoryfile.DirectoryFileViewer;
import com.ralnoro.servlet.tbeans.remotefileselector2.html.IFileServiceSelector;
import com.ralnoro.swing.models.remotefileselector2.ifileservice.IFileServiceNavigationModel;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

class BaseUtilTest {

	/**
	 * JUnit makes a new empty directory for each test; fileDialogHandlers uses it as the workspace
	 * root and builds its data folder inside it.
	 */
	@TempDir
	File dir;

	@AfterEach
	void clearWorkspaceSetting() {
		// System properties outlive a test in the same JVM, so without this the workspace root set
		// in fileDialogHandlers would leak into every later test.
		System.clearProperty(DataProvider.WORKSPACE_DIRECTORY_PROPERTY);
	}

	/** A user context whose name is given, or whose lookup fails when it is null. */
	static class User implements UserContextInterface {
		String name;

		User(String name) {
			this.name = name;
		}

		public String getName() throws RemoteException {
			// A null name makes the lookup fail, so sessionObjectsAndUser can check that the
			// failure reaches the caller wrapped in a ServletException with this RemoteException
			// as its cause.
			if (name == null) {
				throw new RemoteException("sign-in server gone");
			}
			return name;
		}
	}

	/** A bean with String, int, boolean and array properties. */
	public static class Bean {
		/**
		 * The distinct defaults "l", "t" and "n" show which properties a helper reset or set;
		 * count starts at 1, flag at false and tags at null.
		 */
		private String label = "l", title = "t", name = "n";
		private int count = 1;
		private boolean flag;
		private String[] tags;

		public String getLabel() { return label; }
		public void setLabel(String label) { this.label = label; }
		public String getTitle() { return title; }
		public void setTitle(String title) { this.title = title; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getCount() { return count; }
		public void setCount(int count) { this.count = count; }
		public boolean isFlag() { return flag; }
		public void setFlag(boolean flag) { this.flag = flag; }
		public String[] getTags() { return tags; }
		public void setTags(String[] tags) { this.tags = tags; }
	}

	/** A command taking its attributes by name. */
	public static class Command extends Bean implements DynamicAttributeCommandInterface {
		/**
		 * Records every attribute passed through setAttribute, so a test can tell which values
		 * went by name and which went through setters.
		 */
		Map attributes = new HashMap();

		public void setAttribute(String name, Object value) {
			attributes.put(name, value);
		}
	}

	/** A view whose form posts to its action provider's controller, when it has one. */
	static class View extends BaseTransformation implements HttpActionProviderViewInterface {
		HttpActionProvider provider;

		/**
		 * Stays null until a test assigns it; assigning it moves the expected form action from the
		 * request URI to the provider's controller URL.
		 */
		public HttpActionProvider getActionProvider() {
			return provider;
		}

		/**
		 * Left empty because the tests use the view only for its id, request, response and
		 * provider, and never render it.
		 */
		public void write(PrintWriter out) {
		}
	}

	/** A response that marks the URLs it encodes. */
	static class EncodingResponse extends MockHttpServletResponse {
		public String encodeURL(String url) {
			// The fixed marker shows which URLs passed through response encoding; for example
			// "/app/ctl" comes back as "/app/ctl;jsessionid=s1".
			return url + ";jsessionid=s1";
		}
	}

	@Test
	void sessionObjectsAndUser() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		BaseUtil.putSessionObject(request, "k", "v");
		assertEquals("v", BaseUtil.getSessionObject(request, "k"));
		// Storing null is expected to remove the attribute, not to store a null value.
		BaseUtil.putSessionObject(request, "k", null);
		assertNull(request.getSession().getAttribute("k"));

		// With no user context in the session, the lookup gives null and the user name gives an
		// empty string, not an exception.
		assertNull(BaseUtil.getUserContext(request));
		assertEquals("", BaseUtil.getUserName(request));
		User user = new User("alice");
		// This session key is where getUserContext is expected to find the user; the same object
		// must come back.
		BaseUtil.putSessionObject(request, "sasUserContext_s", user);
		assertSame(user, BaseUtil.getUserContext(request));
		assertEquals("alice", BaseUtil.getUserName(request));
		BaseUtil.putSessionObject(request, "sasUserContext_s", new User(null));
		try {
			BaseUtil.getUserName(request);
			fail("no ServletException");
		} catch (ServletException e) {
			assertTrue(e.getCause() instanceof RemoteException);
		}
	}

	@Test
	void textHelpers() throws Exception {
		assertEquals("Man", BaseUtil.decodeBase64("TWFu"));
		assertEquals("Ma", BaseUtil.decodeBase64("TWE="));
		assertEquals("\u00e9t\u00e9", BaseUtil.decodeBase64("6XTp"));
		// XML replacement is expected to use numeric character references, not named entities.
		assertEquals("a&#60;b&#38;c&#62;", BaseUtil.replaceXMLSpecialCharacters("a<b&c>"));
		// The second argument decides which characters are replaced: at 2 all five are named
		// entities and "$" is doubled; at 3 "$" becomes "&dol;" and the apostrophe is kept; at 4
		// only the angle brackets change; at 5 the text is unchanged.
		assertEquals("&lt;$$&apos;&quot;&amp;&gt;", BaseUtil.replaceSpecialCharacters("<$'\"&>", 2));
		assertEquals("&lt;&dol;'&quot;&amp;&gt;", BaseUtil.replaceSpecialCharacters("<$'\"&>", 3));
		assertEquals("&lt;$'\"&&gt;", BaseUtil.replaceSpecialCharacters("<$'\"&>", 4));
		assertEquals("<$'\"&>", BaseUtil.replaceSpecialCharacters("<$'\"&>", 5));
		// An ampersand that already begins "&amp;" is not escaped again, so only the two bare ones
		// change.
		assertEquals("x.jsp?a=1&amp;b=2&amp;c=3", BaseUtil.escapeUrlAmpersands("x.jsp?a=1&b=2&amp;c=3"));
		assertEquals("a&b", BaseUtil.escapeUrlAmpersands("a&b"));
		// For a script string, quotes, backslashes and the newline are escaped, and "</" becomes
		// "<\/" so the text cannot close a script element.
		assertEquals("it\\'s \\\"x\\\"\\n<\\/script>", BaseUtil.escapeSpecialCharacters("it's \"x\"\n</script>"));
		assertEquals("it\\'s \\\"x\\\" \\\\", BaseUtil.escapeQuotesAndBackslash("it's \"x\" \\"));

		// The first single "&" marks F as the mnemonic, "&&" stands for one literal ampersand, and
		// the entity "&gt;" passes through whole.
		String label = "&File &gt; &&Save";
		assertEquals("F", BaseUtil.getMnemonicLabel(label, BaseUtil.MNEMONIC_ONLY));
		assertEquals("File &gt; &Save", BaseUtil.getMnemonicLabel(label, BaseUtil.LABEL_ONLY));
		assertEquals("<span class=\"mnemonic\">F</span>ile &gt; &Save", BaseUtil.getMnemonicLabel(label, BaseUtil.MNEMONIC_AND_LABEL));
		// "&#60;" is read as an entity and not as a mnemonic marker, so a label with no marker
		// gives an empty mnemonic.
		assertEquals("", BaseUtil.getMnemonicLabel("a &#60; b", BaseUtil.MNEMONIC_ONLY));
		Button button = new Button();
		BaseUtil.setLabelAndAccessKeyOnButton(button, "&Open");
		StringWriter html = new StringWriter();
		button.write(new PrintWriter(html, true));
		// The button gets both the access key and the underlined label, so the helper must set
		// both from the one marked string.
		assertEquals("<button type=\"button\" accesskey=\"O\"><span class=\"mnemonic\">O</span>pen</button>", html.toString());

		assertEquals("<a href=\"#main\" title=\"Skip\"></a>", BaseUtil.getSkipLinkAnchor("main", "Skip"));
		assertEquals("<a name=\"main\"></a>", BaseUtil.getSkipLinkAnchorTarget("main"));
	}

	@Test
	void beanAndCommandAttributesFromRequests() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		Bean bean = new Bean();
		// Only the listed properties are reset to the given value, so name keeps its default "n".
		BaseUtil.resetBeanStringProperties(bean, request, "label,title", true, "");
		assertEquals("|||n", "|" + bean.getLabel() + "|" + bean.getTitle() + "|" + bean.getName());
		request.addParameter("title", "posted");
		bean.setTitle("posted");
		// "*" selects every String property; with false, title keeps "posted" while the other two
		// become "-". The request carries a title parameter, and this is the only one skipped.
		BaseUtil.resetBeanStringProperties(bean, request, "*", false, "-");
		assertEquals("-|posted|-", bean.getLabel() + "|" + bean.getTitle() + "|" + bean.getName());

		request.addParameter("cmd_label", "L");
		request.addParameter("cmd_count", "5");
		request.addParameter("cmd_flag", "true");
		request.addParameter("cmd_tags", new String[] { "a", "b" });
		// Parameters with the prefix go to the matching properties: "5" is converted for the int,
		// "true" for the boolean, and a multi-valued parameter becomes the String array.
		BaseUtil.applySingleCommandAttributes(request, bean, "cmd_");
		assertEquals("L 5 true a,b", bean.getLabel() + " " + bean.getCount() + " " + bean.isFlag() + " " + String.join(",", bean.getTags()));
		// A value that cannot be converted is expected to be skipped without an exception, so
		// count keeps the 5 from the previous call.
		request.setParameter("cmd_count", "five");
		BaseUtil.applySingleCommandAttributes(request, bean, "cmd_");
		assertEquals(5, bean.getCount());

		// A command takes its non-primitive attributes by name; primitives still go through setters.
		Command command = new Command();
		request.setParameter("cmd_count", "7");
		BaseUtil.applySingleCommandAttributes(request, command, "cmd_");
		assertEquals("L", command.attributes.get("label"));
		assertEquals("l", command.getLabel());
		assertEquals(7, command.getCount());
		assertFalse(command.attributes.containsKey("count"));
		// An ActionProviderReference is expected to be replaced by its referent, and a null entry
		// skipped, leaving one attribute whose value prints as "the provider".
		Map map = new HashMap();
		map.put("provider", new ActionProviderReference("the provider"));
		map.put("empty", null);
		command.attributes.clear();
		BaseUtil.applyCommandAttributesFromMap(command, map);
		assertEquals("{provider=the provider}", command.attributes.toString());

		Button tbean = new Button();
		request.addParameter("lbl", "From request");
		// Maps setter names to parameter names; the setter that does not exist must be ignored,
		// not fail the whole call.
		Map setters = new HashMap();
		setters.put("setLabel", "lbl");
		setters.put("setNoSuchThing", "lbl");
		BaseUtil.applyTbeanStringParameterValues(request, tbean, setters);
		assertEquals("From request", tbean.getLabel());
	}

	@Test
	void formsAndEncodings() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/page.jsp");
		EncodingResponse response = new EncodingResponse();
		View view = new View();
		view.setId("v");
		view.setRequest(request);
		view.setResponse(response);
		// An object that is not a view gives the bare id "_Form" and an empty action; a view
		// prefixes its id.
		assertEquals("<form id=\"_Form\" name=\"_Form\" method=\"post\" action=\"\"></form>", html(BaseUtil.getDefaultFormObject("no view", request, response)));
		assertEquals("<form id=\"v_Form\" name=\"v_Form\" method=\"post\" action=\"\"></form>", html(BaseUtil.getDefaultFormObject(view, request, response)));
		// With no action provider, the default action is the request URI passed through the
		// response's URL encoding.
		assertEquals("/app/page.jsp;jsessionid=s1", BaseUtil.getDefaultFormAction(view));
		view.provider = new HttpActionProvider();
		view.provider.setControllerURL("/app/ctl");
		assertEquals("<form id=\"v_Form\" name=\"v_Form\" method=\"post\" action=\"/app/ctl;jsessionid=s1\"></form>", html(BaseUtil.getDefaultFormObject(view, request, response)));
		assertEquals("/app/ctl;jsessionid=s1", BaseUtil.getDefaultFormAction(view));
		try {
			// A null viewer is rejected with this exact message, not with a NullPointerException.
			BaseUtil.getDefaultFormAction(null);
			fail("no IllegalArgumentException");
		} catch (IllegalArgumentException e) {
			assertEquals("The viewer must not be null.", e.getMessage());
		}

		StringWriter hidden = new StringWriter();
		HashMap parameters = new HashMap();
		parameters.put("q", "a<b");
		// Each map entry becomes a hidden input, and its value is HTML-escaped so "a<b" cannot
		// open a tag.
		BaseUtil.writeAdditionalParameters(parameters, new PrintWriter(hidden, true));
		assertEquals("<input type=\"hidden\" name=\"q\" value=\"a&lt;b\"/>", hidden.toString());

		// With no request encoding and no response, the platform's file.encoding is the answer,
		// while input and output both default to UTF-8.
		assertEquals(System.getProperty("file.encoding"), BaseUtil.getCharacterEncoding(request, null));
		assertEquals("UTF-8", BaseUtil.getInputCharacterEncoding(request));
		assertEquals("UTF-8", BaseUtil.getOutputCharacterEncoding(request));
		request.setCharacterEncoding("UTF-16");
		// The request encoding now decides the general and input encodings; the output encoding
		// comes from the session attribute.
		request.getSession().setAttribute("sas_charEncoding", "windows-1252");
		assertEquals("UTF-16", BaseUtil.getCharacterEncoding(request, null));
		assertEquals("UTF-16", BaseUtil.getInputCharacterEncoding(request));
		assertEquals("windows-1252", BaseUtil.getOutputCharacterEncoding(request));
		// A request parameter of the same name is expected to override the session attribute for
		// the output encoding.
		request.addParameter("sas_charEncoding", "ISO-8859-15");
		assertEquals("ISO-8859-15", BaseUtil.getOutputCharacterEncoding(request));
		response.setCharacterEncoding("UTF-8");
		// Once a response with its own encoding is passed, that encoding wins over the request's
		// UTF-16.
		assertEquals("UTF-8", BaseUtil.getCharacterEncoding(request, response));

		OutputStreamWriter writer = BaseUtil.createOutputStreamWriter(response);
		writer.write("\u00e9");
		writer.flush();
		// The writer follows the response's UTF-8, so "é" is written as the two bytes c3 and a9.
		assertEquals("c3a9", String.format("%02x%02x", response.getContentAsByteArray()[0], response.getContentAsByteArray()[1]));

		// With neither session parameter present, the result is empty.
		assertEquals("", BaseUtil.getRemoteSessionParameters(request, true));
		request.addParameter("saspfs_http_root_session_id", "a b");
		request.addParameter("saspfs_http_root_session_host", "h1");
		// Each value is URL-encoded ("a b" becomes "a+b") and each pair is prefixed with "&",
		// ready to append to an existing query string.
		assertEquals("&saspfs_http_root_session_id=a+b&saspfs_http_root_session_host=h1", BaseUtil.getRemoteSessionParameters(request, false));
	}

	/**
	 * Renders a form to a string so the tests can compare its whole HTML.
	 */
	private static String html(Form form) throws Exception {
		StringWriter html = new StringWriter();
		form.write(new PrintWriter(html, true));
		return html.toString();
	}

	@Test
	void pages() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setContextPath("/app");
		// A 90-second session lifetime must appear in the timeout scripts as 90000 milliseconds.
		request.getSession().setMaxInactiveInterval(90);
		// The helpers read the theme, browser type and right-to-left flag from these request
		// attributes.
		Theme theme = new Theme();
		theme.addStyleSheet("a", "a.css");
		theme.addStyleSheet("b", "b.css");
		theme.addImage("logo", new Image("logo.gif", "BaseUtil.cause.txt", "Logo", "10", "20"));
		request.setAttribute("sas.framework.themeobject", theme);
		request.setAttribute("sas.framework.browsertype", new BrowserType("FF"));
		request.setAttribute("sas.framework.rtl", Boolean.TRUE);

		StringWriter page = new StringWriter();
		Button button = new Button();
		button.setId("okButton");
		BaseUtil.setLabelAndAccessKeyOnButton(button, "&Apply filter");
		// The template's placeholders are replaced in place: doctype, text direction, component
		// set-up in the head, the image location and the component's own HTML.
		BaseUtil.writeDialog(new PrintWriter(page, true), request, button,
				"%DOC_TYPE<html dir=\"%DIRECTION\"><head>%COMPONENTS_INIT</head>%IMAGE_LOCATION%SELECTOR</html>");
		String html = page.toString();
		// %DOC_TYPE becomes the default doctype and a newline, %DIRECTION becomes "rtl", and the
		// head starts with the theme's first style sheet link.
		assertTrue(html.startsWith(DocType.DEFAULT_DOCTYPE + "\n<html dir=\"rtl\"><head><link rel=stylesheet href=\"a.css\" type=\"text/css\" />\n"), html);
		assertTrue(html.contains("<link href=\"/app/styles/sasComponents_"), html);
		// A dialog page reports timeout to the window that opened it, after the session's 90000
		// ms.
		assertTrue(html.contains("window.opener.sas_framework_onTimeout();") && html.contains(", 90000);"), html);
		// %IMAGE_LOCATION becomes the context path plus "/images/", and %SELECTOR becomes the
		// button's HTML with its access key.
		assertTrue(html.contains("</head>/app/images/<button type=\"button\" id=\"okButton\" accesskey=\"A\">"), html);
		assertTrue(html.endsWith("pply filter</button></html>" + System.lineSeparator()), html);
		assertTrue(BaseUtil.isRTL(request));
		assertFalse(BaseUtil.isRTL(new MockHttpServletRequest()));

		// With these arguments the script defines its own timeout function, which redirects to the
		// given URL after 60 seconds (60000 ms) and never touches an opener.
		String script = BaseUtil.getTimeoutScript(request, "/login", 60, null, false).toString();
		assertTrue(script.contains("function sas_framework_onTimeout() {\n  window.location.href = '/login';\n}"), script);
		assertTrue(script.contains("setTimeout('sas_framework_onTimeout()', 60000)") && !script.contains("opener"), script);
		StringWriter timeout = new StringWriter();
		// When a function call is given, no function of the default name is defined; the final
		// true adds a call that refreshes the opener's timeout.
		BaseUtil.writeSessionTimeout(request, timeout, "myFn()", true);
		script = timeout.toString();
		assertTrue(!script.contains("function sas_framework_onTimeout") && script.contains("setTimeout('myFn()', 90000)"), script);
		assertTrue(script.contains("window.opener.sas_framework_updateTimeout();"), script);

		// Keys are given as a comma-separated list, and an unknown key adds nothing, so "c" alone
		// gives an empty string.
		assertEquals("<link rel=stylesheet href=\"a.css\" type=\"text/css\" />\n<link rel=stylesheet href=\"b.css\" type=\"text/css\" />",
				BaseUtil.getStyleSheetLinks(theme, new BrowserType("FF"), "a,b"));
		assertEquals("", BaseUtil.getStyleSheetLinks(theme, new BrowserType("FF"), "c"));
		// With a bundle name, the image's alt key is looked up there and becomes "Cause:"; the id
		// and onClick attributes appear only when given.
		assertEquals("<img src=\"logo.gif\" border=\"0\" alt=\"Cause:\" title=\"Logo\" height=\"10\" width=\"20\" id=\"d1\" onClick=\"go()\">",
				BaseUtil.getImageFromTheme(theme, "logo", "d1", "go()", "com.ralnoro.servlet.util.Resources", Locale.ENGLISH));
		// Without a bundle, the alt key is written as it stands.
		assertEquals("<img src=\"logo.gif\" border=\"0\" alt=\"BaseUtil.cause.txt\" title=\"Logo\" height=\"10\" width=\"20\">",
				BaseUtil.getImageFromTheme(theme, "logo", null, null, null, Locale.ENGLISH));

		Exception chain = new ServletException("outer", new IllegalStateException("a < b", new RuntimeException((String) null)));
		String message = BaseUtil.getFormattedMessage(chain, Locale.ENGLISH).toString();
		// Each cause is numbered in order, and its message is HTML-escaped inside a pre block.
		assertTrue(message.startsWith("<p><b>1. Cause:</b><pre>outer</pre>"), message);
		assertTrue(message.contains("<b><i>Caused by:&#160; </i></b><b>2. Cause:</b><pre>a &lt; b</pre>"), message);
		// The null message is replaced by a fixed sentence, and numbering stops at the chain's
		// end.
		assertTrue(message.contains("<b>3. Cause:</b><pre>No details are available.</pre>") && !message.contains("4. Cause"), message);
		// Stack frames from this test class are expected to have their class name highlighted in
		// red.
		assertTrue(message.contains("at <span style=\"color:red;\">com.ralnoro.servlet.util.BaseUtilTest</span>.pages("), message);
	}

	/**
	 * The reply of a handler, called through the MethodInvocationServlet in the session, to
	 * the name/value pairs.
	 */
	static String call(MockHttpSession session, Locale locale, Class handlers, String method, String... parameters) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/MethodInvocationServlet");
		request.setSession(session);
		// The locale drives the handler's number and date parsing, so the same text can yield
		// different values.
		request.addPreferredLocale(locale);
		// These two parameters choose the handler class and method; the remaining pairs become
		// that method's request parameters.
		request.addParameter("CLASS_PARAMETER", handlers.getName());
		request.addParameter("METHOD", method);
		// Parameters are read as name/value pairs, so an odd count would overrun the array.
		for (int i = 0; i < parameters.length; i += 2) {
			request.addParameter(parameters[i], parameters[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The servlet is called directly with a fresh servlet instance, so each call's reply is
		// read straight from the mock response.
		new MethodInvocationServlet().service(request, response);
		return response.getContentAsString();
	}

	@Test
	void validateByType() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// US grouping is accepted, so "1,234" validates to 1234; the reply is a script assigning
		// return_Obj.
		assertEquals("var return_Obj = {value: \"1234\"}\n", call(session, Locale.US, BaseUtil.class, "validateByType", "type", "INTEGER", "value", "1,234"));
		// Under the German locale the decimal comma is read, and the value is given back in plain
		// "2.5" form.
		assertEquals("var return_Obj = {value: \"2.5\"}\n", call(session, Locale.GERMANY, BaseUtil.class, "validateByType", "type", "double", "value", "2,5"));
		assertEquals("var return_Obj = {value: \"say \\\"hi\\\"\"}\n", call(session, Locale.US, BaseUtil.class, "validateByType", "type", "STRING", "value", "say \"hi\""));
		// A failing value gives an error key in place of value, with the input quoted and escaped.
		assertEquals("var return_Obj = {error: \"\\\"1.5\\\" is not a valid IntegerType value.\"}\n",
				call(session, Locale.US, BaseUtil.class, "validateByType", "type", "INTEGER", "value", "1.5"));
	}

	@Test
	void fileDialogHandlers() throws Exception {
		File data = new File(dir, "data");
		data.mkdir();
		new File(data, "a.txt").createNewFile();
		// Points the workspace at the temporary directory so the dialogs can open it.
		System.setProperty(DataProvider.WORKSPACE_DIRECTORY_PROPERTY, dir.getPath());
		// The page writes the dialogs, which keeps them in the session; the browser then asks for
		// a file's location, or for the dialog's resources to be released.
		MockHttpSession session = new MockHttpSession();
		// The selector's location is set to the data folder before the page is written, so file
		// names are resolved against it.
		IFileDialog dialog = new IFileDialog("fd", new User("alice"), "server");
		IFileServiceSelector selector = (IFileServiceSelector) dialog.getComponent("FILE_REMOTE_FILE_SELECTOR");
		((IFileServiceNavigationModel) selector.getModel()).setLocation(data.getPath());
		PageWriter.write(dialog, PageWriter.request(session));

		// With existCheck, a missing file gives an error reply and no path.
		assertEquals("var return_Obj = {error : \"The file b.txt does not exist.\"}",
				call(session, Locale.US, BaseUtil.class, "combinePathAndFilename", "compId", "fd", "filename", "b.txt", "existCheck", "true"));
		// The error leaves the workspace open; a found file closes it.
		assertEquals("var return_Obj = {pathAndFilename : \"" + new File(data, "a.txt").getPath() + "\"}",
				call(session, Locale.US, BaseUtil.class, "combinePathAndFilename", "compId", "fd", "filename", "a.txt", "existCheck", "true"));
		// After a successful lookup, the selector's workspace is expected to be closed.
		assertFalse(isOpen(selector.getWorkspace()));
		// An id with no dialog in the session gives an empty reply and no error.
		assertEquals("", call(session, Locale.US, BaseUtil.class, "combinePathAndFilename", "compId", "other", "filename", "a.txt"));

		IFileDialog fileDialog = new IFileDialog("fd2", new User("alice"), "server");
		PageWriter.write(fileDialog, PageWriter.request(session));
		DirectoryFileDialog directoryDialog = new DirectoryFileDialog("dfd", new User("alice"), "server", null, false);
		PageWriter.write(directoryDialog, PageWriter.request(session));
		// Releasing resources is expected to work for both dialog kinds and to answer with an
		// empty reply.
		assertEquals("", call(session, Locale.US, BaseUtil.class, "cleanupResources", "compId", "fd2"));
		assertEquals("", call(session, Locale.US, BaseUtil.class, "cleanupResources", "compId", "dfd"));
		assertFalse(isOpen(((IFileServiceSelector) fileDialog.getComponent("FILE_REMOTE_FILE_SELECTOR")).getWorkspace()));
		try {
			((DirectoryFileViewer) directoryDialog.getComponent("DIRECTORY_FILE_VIEWER")).getTreeNavigationModel().init();
			fail("the directory file dialog's workspace is still open");
		} catch (IllegalStateException closed) {
		}
	}

	/**
	 * Probes a workspace by asking for its file service; an IllegalStateException is taken to mean
	 * it is closed.
	 */
	private static boolean isOpen(IWorkspace workspace) {
		try {
			workspace.FileService();
			return true;
		} catch (IllegalStateException e) {
			return false;
		}
	}
}
