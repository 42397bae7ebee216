/*
 * Tests how ComponentPropertyManager.getInstance builds and shares its settings. It checks that
 * one instance serves a servlet context within a session, and that locations come from the context
 * path or the WEB-INF config file. It also covers the first instance built while a refresh
 * attribute is set not being cached for later requests, style sheets chosen by user agent, a
 * request theme that overrides locations and gives graph colours from its CSS, and the shared
 * defaults for a null request.
 */
package com.ralnoro.servlet.util;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.framework.themes.client.Image;
import com.ralnoro.framework.themes.client.Theme;
import com.ralnoro.graphics.components.GraphStyle;

import java.awt.Color;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;

class ComponentPropertyManagerTest {

	/**
	 * JUnit gives each test a new directory, used here as the web root or as the theme's style
	 * location.
	 */
	@TempDir
	Path dir;

	/**
	 * Builds a request carrying what getInstance reads: the context, the shared session, the
	 * "/app" context path and a User-Agent header.
	 */
	private MockHttpServletRequest request(MockServletContext context, MockHttpSession session, String userAgent) {
		MockHttpServletRequest request = new MockHttpServletRequest(context);
		request.setContextPath("/app");
		request.setSession(session);
		request.addHeader("User-Agent", userAgent);
		return request;
	}

	@Test
	void oneInstancePerContextInTheSessionWithLocationsFromTheContextPathAndTheConfigFile() throws Exception {
		Files.createDirectories(dir.resolve("WEB-INF"));
		// Config keys override the image location, refresh interval and graph style; any key left
		// out falls back to a default.
		Files.write(dir.resolve("WEB-INF/sas_ComponentProperties.config"),
				"ImageLocation=/img/\nRefreshInterval=42\nGraphStyle=STYLE_MONEY\n".getBytes(StandardCharsets.ISO_8859_1));
		MockServletContext context = new MockServletContext(dir.toUri().toString(), new FileSystemResourceLoader()) {
			// Like Jetty, serves a resource only when its path begins with "/".
			public InputStream getResourceAsStream(String path) {
				return path.startsWith("/") ? super.getResourceAsStream(path) : null;
			}
		};
		MockHttpSession session = new MockHttpSession(context);

		ComponentPropertyManager cpm = ComponentPropertyManager.getInstance(request(context, session, "Firefox/3.0"));
		// A second request with the same session and context is expected to get the very same
		// instance.
		assertSame(cpm, ComponentPropertyManager.getInstance(request(context, session, "Firefox/3.0")));
		assertEquals("/img/", cpm.getImageLocation());
		assertEquals("/img/MenuRightArrow.gif", cpm.getImageURI("Menu_Right_Arrow"));
		// Asked for under another location, an image key gives only its file name.
		assertEquals("MenuRightArrow.gif", cpm.getImageName("Menu_Right_Arrow", "/elsewhere/"));
		// Scripts and styles are not in the config file, so both come from the context path.
		assertEquals("/app/scripts/", cpm.getJavaScriptLocation());
		assertEquals("/app/styles/", cpm.getStyleLocation());
		assertEquals(42, cpm.getRefreshInterval());
		// Template URIs are absolute, built from the mock request's scheme, host, port 80 and
		// context path.
		assertEquals("http://localhost:80/app/templates/DirectoryFileViewer.html", cpm.getTemplateURI("Directory_File_Viewer"));
		assertEquals(100010, cpm.getGraphStyle().getStyle());
		// The Firefox/3.0 agent selects the FF_1.5 style sheet, linked under the context path's
		// styles folder.
		assertEquals("<link href=\"/app/styles/sasComponents_FF_1.5.css\" rel=\"STYLESHEET\" type=\"text/css\"/>",
				cpm.getStyleSheetLinks(null).trim());
	}

	@Test
	void aFailedFirstRequestLeavesNoLaterRequestOnTheDefaults() {
		MockServletContext context = new MockServletContext();
		MockHttpSession session = new MockHttpSession(context);
		MockHttpServletRequest first = request(context, session, "Firefox/3.0");
		// With this attribute set, the first request gets the relative "scripts/"; the next
		// request in the same session must still get the context-based path.
		first.setAttribute("sas.framework.meta_refresh_int", "30");
		assertEquals("scripts/", ComponentPropertyManager.getInstance(first).getJavaScriptLocation());
		assertEquals("/app/scripts/", ComponentPropertyManager.getInstance(request(context, session, "Firefox/3.0")).getJavaScriptLocation());
	}

	@Test
	void styleSheetsFollowTheBrowser() {
		MockServletContext context = new MockServletContext();
		// Each request uses its own session, so each builds its own instance from its own
		// User-Agent: MSIE 6 and 7 get their own sheets, and the Firefox agent gets FF_1.5.
		assertEquals(Arrays.asList("sasComponents_IE_6.css"), ComponentPropertyManager.getInstance(
				request(context, new MockHttpSession(context), "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)")).getStyleSheetList());
		assertEquals(Arrays.asList("sasComponents_IE_7.css"), ComponentPropertyManager.getInstance(
				request(context, new MockHttpSession(context), "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 6.0)")).getStyleSheetList());
		assertEquals(Arrays.asList("sasComponents_FF_1.5.css"), ComponentPropertyManager.getInstance(
				request(context, new MockHttpSession(context), "Mozilla/5.0 Gecko/2008 Firefox/3.0")).getStyleSheetList());
	}

	@Test
	void aThemeOnTheRequestTakesPrecedenceAndGivesTheGraphColours() throws Exception {
		// The row header rule gives a hex background; the column header sits in a grouped selector
		// whose colour comes from an rgb() value in a background shorthand.
		Files.write(dir.resolve("sasComponents_FF_1.5.css"), (".OLAPTableRowHeader { color: black; background-color: #102030 }\n"
				+ ".x, .OLAPTableColumnHeader { background: rgb(1, 2, 3) url(a.gif) }\n").getBytes(StandardCharsets.ISO_8859_1));
		Theme theme = new Theme();
		theme.setFullPath("IMAGE", "/theme/images/");
		// The style location points at the temporary directory, so the CSS written above is the
		// one read for graph colours.
		theme.setFullPath("STYLE", dir.toUri().toString());
		theme.addImage("Logo", new Image("/theme/images/logo.gif"));
		MockServletContext context = new MockServletContext();
		MockHttpServletRequest request = request(context, new MockHttpSession(context), "Firefox/3.0");
		request.setAttribute("sas.framework.themeobject", theme);

		ComponentPropertyManager cpm = ComponentPropertyManager.getInstance(request);
		assertEquals("/theme/images/", cpm.getImageLocation());
		assertEquals("/theme/images/logo.gif", cpm.getImageURI("Logo"));
		GraphStyle style = cpm.getGraphStyle();
		// "#102030" becomes the colour (0x10, 0x20, 0x30), and rgb(1, 2, 3) is expected for both
		// the column header and the legend fill.
		assertEquals(new Color(0x10, 0x20, 0x30), style.getRowAxisValueCellBackgroundColor());
		assertEquals(new Color(1, 2, 3), style.getColumnAxisValueCellBackgroundColor());
		assertEquals(new Color(1, 2, 3), style.getLegendBackgroundFillStyle().getSolidFillColor());
	}

	@Test
	void aNullRequestGivesTheDefaultsAndAnUnknownImageKeyFails() {
		// A null request is expected to give one shared instance holding the built-in defaults.
		ComponentPropertyManager cpm = ComponentPropertyManager.getInstance(null);
		assertSame(cpm, ComponentPropertyManager.getInstance(null));
		assertEquals("images/", cpm.getImageLocation());
		assertEquals(new Color(241, 234, 203), cpm.getGraphStyle().getRowAxisValueCellBackgroundColor());
		// An unknown image key is expected to fail with its name in the message, not to return
		// null.
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> cpm.getImageURI("NoSuchImage"));
		assertEquals("Unknown image key: NoSuchImage", e.getMessage());
	}
}
