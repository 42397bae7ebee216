/*
 * Tests DirectoryFileViewer against a real temporary directory. Writing the viewer gives a script
 * include, a tree of list items for folders and files with the root hidden, a directories-only
 * checkbox, and a script that creates the client object with its refresh and toggle URLs. A second
 * test drives toggleDirectoriesOnly through MethodInvocationServlet on a shared mock session. It
 * checks that the model's flag changes and the next write reflects it, and that failed lookups
 * surface as ServletExceptions carrying resource-bundle messages.
 */
package com.ralnoro.servlet.tbeans.remotefileselector2.directoryfile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static com.ralnoro.servlet.tbeans.PageWriter.request;
import static com.ralnoro.servlet.tbeans.PageWriter.write;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.servlet.MethodInvocationServlet;
import com.ralnoro.servlet.tbeans.html.AjaxTreeView;
import com.ralnoro.servlet.util.ComponentPropertyManager;
import com.ralnoro.swing.models.remotefileselector2.ifileservice.tree.IFileServiceTreeNavigationModel;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

class DirectoryFileViewerTest {

	@TempDir
	File dir;

	/** A workspace over docs/report.txt and data.csv. */
	private IWorkspace workspace() throws IOException {
		// The TempDir is new for each test, so these calls always start from an empty directory.
		new File(dir, "docs").mkdir();
		new File(dir, "docs/report.txt").createNewFile();
		new File(dir, "data.csv").createNewFile();
		return new IWorkspace(dir);
	}

	/**
	 * Builds the expected opening of a list item for a path relative to the temp dir: folderOrLeaf
	 * completes the class treeViewFolder or treeViewLeaf, data-url holds the full path, and the
	 * span holds the last segment, so docs/report.txt shows as report.txt.
	 */
	private String item(String path, String folderOrLeaf) {
		String name = new File(path).getName();
		return "<li class=\"treeView" + folderOrLeaf + "\" data-url=\"" + new File(dir, path).getPath() + "\"><span>" + name + "</span>";
	}

	@Test
	void writesIncludeTreeCheckBoxAndScript() throws IOException {
		IFileServiceTreeNavigationModel model = new IFileServiceTreeNavigationModel(workspace());
		DirectoryFileViewer viewer = new DirectoryFileViewer("dfv1", model, Locale.ENGLISH);
		MockHttpServletRequest request = request(new MockHttpSession());
		String html = write(viewer, request);

		String include = "<script type=\"text/javascript\" src=\""
				+ ComponentPropertyManager.getInstance(request).getJavaScriptLocation() + "DirectoryFileViewer.js\"></script>";
		assertTrue(html.startsWith(include + "\n<div class=\"dfv_Container\">"), html);
		assertTrue(html.contains("<div class=\"dfv_TreeViewContainer\">\n<ul id=\"dfv1_TreeView\""), html);
		// The directory's own name never appears between tags, which shows the tree root itself is
		// not written.
		assertFalse(html.contains(">" + dir.getName() + "<"), "root hidden");
		assertTrue(html.contains(item("data.csv", "Leaf")), html);
		assertTrue(html.contains(item("docs", "Folder") + "<ul>\n" + item("docs/report.txt", "Leaf")), html);
		assertTrue(html.contains("<div class=\"dfv_FileCheckBoxContainer\"><input type=\"checkbox\" id=\"dfv1_FileCheckBox\""
				+ " name=\"dfv1_FileCheckBox\" onclick=\"dfv1_Obj.toggleDirectoriesOnly()\"/>"
				+ "<label for=\"dfv1_FileCheckBox\">Directories only</label></div>"), html);
		// The toggle URL names this viewer class and the method toggleDirectoriesOnly, the same
		// two parameters the toggle helper below sends.
		assertTrue(html.endsWith("</div>\n<script type=\"text/javascript\">\n\n"
				+ "dfv1_Obj = new sas_DirectoryFileViewer('dfv1');\n"
				+ "dfv1_Obj.baseRefreshUrl = \"/app/MethodInvocationServlet?CLASS_PARAMETER=com.ralnoro.servlet.tbeans.util.PartialRefreshHandler\";\n"
				+ "dfv1_Obj.baseToggleCheckboxURL = \"/app/MethodInvocationServlet?CLASS_PARAMETER="
				+ "com.ralnoro.servlet.tbeans.remotefileselector2.directoryfile.DirectoryFileViewer&METHOD=toggleDirectoriesOnly\";\n"
				+ "</script>\n\n"), html);

		// The flag is set on the model and init() is called before writing; the checkbox then
		// comes out checked and only the docs folder is left.
		model.setDirectoriesOnly(true);
		model.init();
		html = write(viewer, request(new MockHttpSession()));
		assertTrue(html.contains("id=\"dfv1_FileCheckBox\" name=\"dfv1_FileCheckBox\" checked=\"checked\""), html);
		assertTrue(html.contains(item("docs", "Folder")), html);
		assertFalse(html.contains("data.csv") || html.contains("report.txt"), html);
	}

	/**
	 * Sends the request the client toggle URL would send, naming the viewer class, its method, the
	 * tree view id to update and the new flag; the session passed in carries the state between
	 * calls.
	 */
	private static void toggle(MockHttpSession session, String viewerId, String directoriesOnly) throws Exception {
		MockHttpServletRequest request = request(session);
		request.setRequestURI("/app/MethodInvocationServlet");
		request.addParameter("CLASS_PARAMETER", DirectoryFileViewer.class.getName());
		request.addParameter("METHOD", "toggleDirectoriesOnly");
		request.addParameter("updateViewerId", viewerId);
		request.addParameter("directoriesOnly", directoriesOnly);
		new MethodInvocationServlet().service(request, new MockHttpServletResponse());
	}

	/**
	 * fail sits inside the try but throws an assertion error rather than a ServletException, so a
	 * toggle that does not fail ends the test; a thrown message must equal the
	 * DirectoryFileViewer. resource for the key.
	 */
	private static void assertToggleFails(MockHttpSession session, String viewerId, String key) throws Exception {
		try {
			toggle(session, viewerId, "true");
			fail("no failure for " + viewerId);
		} catch (ServletException e) {
			assertEquals(RB.getStringResource("DirectoryFileViewer.", key, null), e.getMessage());
		}
	}

	@Test
	void toggleDirectoriesOnlyRebuildsTheTreeTheSessionHolds() throws Exception {
		MockHttpSession session = new MockHttpSession();
		IFileServiceTreeNavigationModel model = new IFileServiceTreeNavigationModel(workspace());
		// The first write uses the same session the toggles use later; the toggles address the
		// tree by the viewer id with _TreeView appended.
		DirectoryFileViewer viewer = new DirectoryFileViewer("page", model);
		assertTrue(write(viewer, request(session)).contains("report.txt"));

		// TRUE in capitals still turns the flag on.
		toggle(session, "page_TreeView", "TRUE");
		assertTrue(model.isDirectoriesOnly());
		String html = write(viewer, request(session));
		assertTrue(html.contains(item("docs", "Folder")) && html.contains("checked=\"checked\""), html);
		assertFalse(html.contains("report.txt") || html.contains("data.csv"), html);

		// After false, both files are back and no checked attribute is written.
		toggle(session, "page_TreeView", "false");
		html = write(viewer, request(session));
		assertTrue(html.contains("report.txt") && html.contains("data.csv") && !html.contains("checked"), html);

		// An id that was never written in this session gives the viewerNotFound.txt message.
		assertToggleFails(session, "other_TreeView", "viewerNotFound.txt");
		// A tree view kept as a session attribute is found first; without a model it fails.
		session.setAttribute("bare_TreeView", new AjaxTreeView("bare_TreeView"));
		assertToggleFails(session, "bare_TreeView", "modelNotFound.txt");
	}
}
