/*
 * Tests PopupMenu: the script include and JSON model it writes for a request, the attach and
 * position calls, the custom script block, formatted JSON, and delayed loading. With delayed
 * loading, the model is fetched later through MethodInvocationServlet by menu id. All requests
 * share one mock session, which is how the servlet calls find a model stored by an earlier write.
 */
package com.ralnoro.servlet.tbeans.menus.popupmenu.html;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.servlet.MethodInvocationServlet;
import com.ralnoro.servlet.tbeans.menus.model.PopupMenuItemInterface;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

class PopupMenuTest {

	/**
	 * Handle and text start as the same string. Every other field stays null or false unless a
	 * test sets it.
	 */
	static class Item implements PopupMenuItemInterface {
		String handle, text, image, alt, title, disabledImage, url, javascript;
		boolean separator, disabled;
		List cascade;

		Item(String text) {
			this.handle = text;
			this.text = text;
		}

		public String getHandle() { return handle; }
		public boolean isSeparator() { return separator; }
		public String getText() { return text; }
		public String getImage() { return image; }
		public String getAlternateText() { return alt; }
		public String getTitle() { return title; }
		public boolean isDisabled() { return disabled; }
		public String getDisabledImage() { return disabledImage; }
		public String getUrl() { return url; }
		public String getJavascript() { return javascript; }
		public List getCascadingMenu() { return cascade; }
	}

	private final MockHttpSession session = new MockHttpSession();

	private MockHttpServletRequest request() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/page.jsp");
		request.setContextPath("/app");
		request.setSession(session);
		return request;
	}

	/**
	 * The expected JSON shows which fields are written. Open has both url and javascript, but only
	 * url appears. The separator keeps only its handle and flag. The disabled item keeps its empty
	 * disabledImage but drops its alt text. The cascade's plain string does not appear in the
	 * submenu.
	 */
	private static List items() {
		Item plain = new Item("Open");
		plain.url = "open.jsp";
		plain.javascript = "ignored()";
		Item separator = new Item(null);
		separator.separator = true;
		separator.handle = "sep";
		Item image = new Item("Print");
		image.image = "print.gif";
		image.alt = "Printer";
		image.javascript = "doPrint()";
		Item disabled = new Item("Delete");
		disabled.disabled = true;
		disabled.disabledImage = "";
		disabled.alt = "no image, no alt text";
		Item sub = new Item("Help");
		sub.url = "help.jsp";
		Item more = new Item("More");
		more.title = "More actions";
		more.cascade = Arrays.asList(sub, "not an item");
		return Arrays.asList(plain, separator, image, disabled, more);
	}

	private static String write(PopupMenu menu) throws Exception {
		StringWriter html = new StringWriter();
		menu.write(new PrintWriter(html, true));
		return html.toString();
	}

	@Test
	void writesTheIncludeTheModelAndTheAttachLines() throws Exception {
		PopupMenu menu = new PopupMenu("m1");
		menu.setRequest(request());
		menu.setModel(items());
		menu.attachTo("button1");
		menu.attachTo("cell", "ctx", "onmousedown");
		menu.attachToAncestor("row", "TR", null, "oncontextmenu");
		menu.attachTo(null);
		menu.setPositionRelativeTo("anchor");
		String html = write(menu);

		// The include path is the context path followed by /scripts/.
		assertTrue(html.startsWith("<script type=\"text/javascript\" src=\"/app/scripts/PopupMenu.js\"></script>"), html);
		assertTrue(html.contains("var m1 = new sas.menu.PopupMenu('m1');"), html);
		assertTrue(html.contains("m1.setPositionRelativeTo('anchor');"), html);
		// A one-argument attachTo writes null for both missing arguments, and ctx is written
		// unquoted. The attachTo(null) call adds no line.
		assertTrue(html.contains("m1.attachTo('button1',null,null);\nm1.attachTo('cell',ctx,'onmousedown');\n"
				+ "m1.attachToAncestor('row','TR',null,'oncontextmenu');\n</script>"), html);

		// Reads the JSON between "m1.setJSONModel(" and the first ");" after it.
		int start = html.indexOf("m1.setJSONModel(") + "m1.setJSONModel(".length();
		JSONObject model = new JSONObject(html.substring(start, html.indexOf(");", start)));
		assertEquals("/app/images/", model.getString("stockImageLocation"));
		assertEquals("MenuRightArrow.gif", model.getJSONObject("images").getString("menuRightArrow"));
		assertTrue(model.getJSONArray("items").getJSONObject(0).similar(new JSONObject("{\"handle\":\"Open\",\"text\":\"Open\",\"url\":\"open.jsp\"}")));
		assertTrue(model.getJSONArray("items").getJSONObject(1).similar(new JSONObject("{\"handle\":\"sep\",\"separator\":true}")));
		assertTrue(model.getJSONArray("items").getJSONObject(2).similar(new JSONObject(
				"{\"handle\":\"Print\",\"text\":\"Print\",\"image\":\"print.gif\",\"alttext\":\"Printer\",\"javascript\":\"doPrint()\"}")));
		assertTrue(model.getJSONArray("items").getJSONObject(3).similar(new JSONObject(
				"{\"handle\":\"Delete\",\"text\":\"Delete\",\"disabled\":true,\"disabledImage\":\"\"}")));
		assertTrue(model.getJSONArray("items").getJSONObject(4).similar(new JSONObject(
				"{\"handle\":\"More\",\"text\":\"More\",\"title\":\"More actions\",\"submenu\":{\"items\":[{\"handle\":\"Help\",\"text\":\"Help\",\"url\":\"help.jsp\"}]}}")));

		// A second menu on the same request does not include the script again.
		PopupMenu second = new PopupMenu();
		second.setRequest(menu.getRequest());
		second.setModel(items());
		assertTrue(write(second).startsWith("<script type=\"text/javascript\">"));
		// A menu built without an id gets one starting with "pmenu".
		assertTrue(second.getId().startsWith("pmenu"));
	}

	@Test
	void anEmptyModelWritesNothingAndTheCustomBlockAndFormattedJSON() throws Exception {
		PopupMenu menu = new PopupMenu("m2");
		menu.setRequest(request());
		// Without a model, or with an empty one, the menu writes nothing at all.
		assertEquals("", write(menu));
		menu.setModel(new ArrayList());
		assertEquals("", write(menu));

		menu.setModel(items().subList(0, 1));
		menu.setImageLocation("/custom/");
		menu.attachTo("b");
		StringWriter block = new StringWriter();
		menu.writeJavaScriptCustomScriptBlock(new PrintWriter(block, true));
		// The custom block assigns the menu without "var" and without script tags, so it can go
		// inside a script the caller writes.
		assertTrue(block.toString().startsWith("m2 = new sas.menu.PopupMenu('m2');\n"), block.toString());
		assertTrue(block.toString().contains("m2.attachTo('b',null,null);"));
		assertFalse(block.toString().contains("<script"));

		String formatted = menu.getModelAsJSON(true);
		// Formatted JSON is indented by three spaces, and the image location set on the menu
		// appears as imageLocation.
		assertTrue(formatted.contains("\n   \"imageLocation\": \"/custom/\""), formatted);
		assertEquals("MenuRightArrow.gif", new JSONObject(formatted).getJSONObject("images").getString("menuRightArrow"));
	}

	@Test
	void delayedLoadStoresTheModelForFetchModelThroughTheServlet() throws Exception {
		PopupMenu menu = new PopupMenu("m3");
		menu.setRequest(request());
		// The reply keeps the characters outside Latin-1.
		List model = new ArrayList(items());
		model.add(new Item("Открыть"));
		model.add(new Item("開く"));
		menu.setModel(model);
		menu.setDelayedLoad(true);
		String html = write(menu);
		// With delayed load, the page carries the servlet URL for fetchModel on PopupMenu instead
		// of the model itself.
		assertTrue(html.contains("m3.setDelayedLoad(true,'/app/MethodInvocationServlet?CLASS_PARAMETER="
				+ "com.ralnoro.servlet.tbeans.menus.popupmenu.html.PopupMenu&METHOD=fetchModel');"), html);
		assertFalse(html.contains("setJSONModel"));

		// fetchModel returns the same JSON as getModelAsJSON(false) for a stored id and "null" for
		// an unknown one. Once clearDelayedLoadModels runs, the stored model is gone.
		assertEquals(menu.getModelAsJSON(false), call("fetchModel", "m3").trim());
		assertEquals("null", call("fetchModel", "unknown").trim());
		assertEquals("", call("clearDelayedLoadModels", null));
		assertEquals("null", call("fetchModel", "m3").trim());

		MockHttpServletRequest bad = request();
		bad.setParameter("CLASS_PARAMETER", "com.ralnoro.NoSuchClass");
		MockHttpServletResponse response = new MockHttpServletResponse();
		new MethodInvocationServlet().service(bad, response);
		// An unknown class parameter makes the servlet answer 400.
		assertEquals(400, response.getStatus());
	}

	/**
	 * Sends the method call through MethodInvocationServlet in the shared session and checks for
	 * status 200 and plain UTF-8 text before returning the body.
	 */
	private String call(String method, String popupMenuId) throws Exception {
		MockHttpServletRequest request = request();
		request.setParameter("CLASS_PARAMETER", PopupMenu.class.getName());
		request.setParameter("METHOD", method);
		if (popupMenuId != null) {
			request.setParameter("popupMenuId", popupMenuId);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		new MethodInvocationServlet().service(request, response);
		assertEquals(200, response.getStatus());
		assertEquals("text/plain;charset=UTF-8", response.getContentType());
		return response.getContentAsString();
	}
}
