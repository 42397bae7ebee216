/*
 * Tests how DirectoryFileDialog writes over a temporary directory: its script includes, viewer
 * tree, buttons and set-up script. It also tests a dialog built from a user over the DataProvider
 * workspace directory, which is taken from a system property that is cleared after each test. The
 * second test checks that resetting the workspace and calling cleanup close the providers they
 * drop, and that cleanup removes the dialog from the session's component map.
 */
package com.ralnoro.servlet.tbeans.datasource.directoryfile;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static com.ralnoro.servlet.tbeans.PageWriter.request;
import static com.ralnoro.servlet.tbeans.PageWriter.write;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.prompts.valueprovider.dynamic.DataProvider;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.servlet.tbeans.remotefileselector2.directoryfile.DirectoryFileViewer;
import com.ralnoro.servlet.util.ComponentPropertyManager;
import com.ralnoro.servlet.util.ComponentSessionManager;
import com.ralnoro.swing.models.remotefileselector2.ifileservice.tree.IFileServiceTreeNavigationModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

class DirectoryFileDialogTest {

	@TempDir
	File dir;

	@AfterEach
	void clearWorkspaceSetting() {
		// System properties are JVM-wide, so a workspace directory left set here would carry over
		// into later tests.
		System.clearProperty(DataProvider.WORKSPACE_DIRECTORY_PROPERTY);
	}

	/**
	 * Returns the directory under the temporary root, whether or not mkdirs had to create it.
	 */
	private File mkdirs(String path) {
		File file = new File(dir, path);
		file.mkdirs();
		return file;
	}

	@Test
	void writesIncludesViewerButtonsAndScript() throws IOException {
		mkdirs("docs");
		new File(dir, "data.csv").createNewFile();
		DirectoryFileDialog dialog = new DirectoryFileDialog("dlg", new IWorkspace(dir), null);
		dialog.setCallerId("field1");
		dialog.setOnChange("changed()");
		MockHttpServletRequest request = request(new MockHttpSession());
		String html = write(dialog, request);

		String scripts = ComponentPropertyManager.getInstance(request).getJavaScriptLocation();
		// The dialog's own include comes first, then the containers. The viewer's include is
		// written inside its container. The script location is read from ComponentPropertyManager,
		// so the test does not fix it.
		assertTrue(html.startsWith("<script type=\"text/javascript\" src=\"" + scripts + "DirectoryFileDialog.js\"></script>\n"
				+ "<div class=\"dfd_Container\">\n<div class=\"dfd_dfvContainer\">\n"
				+ "<script type=\"text/javascript\" src=\"" + scripts + "DirectoryFileViewer.js\"></script>\n"), html);
		assertTrue(html.contains("<ul id=\"dlg_DirectoryFileViewer_TreeView\""), html);
		assertTrue(html.contains("<span>docs</span>") && html.contains("<span>data.csv</span>"), html);
		assertTrue(html.contains("<label for=\"dlg_DirectoryFileViewer_FileCheckBox\">Directories only</label>"), html);
		assertTrue(html.contains("<div id=\"dlg_ButtonRow\"><span class=\"SelectorContainerOKButton\">"
				+ "<button type=\"button\" onclick=\"dlg_Obj.OKAction();\">OK</button></span> "
				+ "<span class=\"SelectorContainerCancelButton\">"
				+ "<button type=\"button\" onclick=\"dlg_Obj.CancelAction();\">Cancel</button></span></div>"), html);
		// The default combine URL is built from the context path /app, MethodInvocationServlet and
		// the BaseUtil class, with an %id placeholder.
		assertTrue(html.contains("dlg_Obj = new sas_DirectoryFileDialog('dlg');\n"
				+ "dlg_Obj.callerId = \"field1\";\n"
				+ "dlg_Obj.onChangeEvent = \"changed()\";\n"
				+ "dlg_Obj.urlCombine = \"/app/MethodInvocationServlet?CLASS_PARAMETER=com.ralnoro.servlet.util.BaseUtil&id=%id\";\n"), html);

		dialog.setAJAXControllerURL("/app/controller?page=2");
		dialog.setDirectoriesOnlyCheckBoxVisible(false);
		// A fresh request is used, so the includes are written again. The custom controller URL,
		// which already has a query, is extended with "&CLASS_PARAMETER=".
		html = write(dialog, request(new MockHttpSession()));
		assertTrue(html.contains("dlg_Obj.urlCombine = \"/app/controller?page=2&CLASS_PARAMETER="), html);
		assertFalse(html.contains("FileCheckBox\""), html);
	}

	@Test
	void dialogOverTheDataProvidersWorkspace() throws Exception {
		// The workspace is dir/first, the parent of reports. The last constructor argument true
		// shows up as a checked box, and the file notes.txt at the root stays out of the tree.
		System.setProperty(DataProvider.WORKSPACE_DIRECTORY_PROPERTY, mkdirs("first/reports").getParent());
		new File(dir, "first/notes.txt").createNewFile();
		UserContextInterface user = new UserContextInterface() {
			public String getName() {
				return "pat";
			}
		};
		DirectoryFileDialog dialog = new DirectoryFileDialog("dlg", user, "appServer", null, true);
		MockHttpSession session = new MockHttpSession();
		String html = write(dialog, request(session));
		assertTrue(html.contains("<span>reports</span>") && html.contains("checked=\"checked\""), html);
		assertFalse(html.contains("notes.txt"), html);
		// Writing the dialog registers it in the session's component map under its id.
		assertSame(dialog, ComponentSessionManager.getSessionManager(session).get("dlg"));

		System.setProperty(DataProvider.WORKSPACE_DIRECTORY_PROPERTY, mkdirs("second/archive").getParent());
		List<IWorkspace> workspaces = new ArrayList<>();
		((DirectoryFileViewer) dialog.getComponent("DIRECTORY_FILE_VIEWER")).setTreeNavigationModel(new IFileServiceTreeNavigationModel(null) {
			public void setWorkspace(IWorkspace workspace) {
				workspaces.add(workspace);
				super.setWorkspace(workspace);
			}
		});
		// Resetting twice means the first workspace recorded here has itself been replaced before
		// the check below.
		dialog.resetWorkspace();
		dialog.resetWorkspace();
		html = write(dialog, request(session));
		assertTrue(html.contains("<span>archive</span>") && !html.contains("reports"), html);
		// each reset closes the provider it replaces, with its workspace
		assertThrows(IllegalStateException.class, () -> workspaces.get(0).FileService());

		// Cleanup takes the dialog out of the session map and closes its current provider, so init
		// on the tree model then throws IllegalStateException.
		dialog.cleanup(session);
		assertNull(ComponentSessionManager.getSessionManager(session).get("dlg"));
		try {
			((DirectoryFileViewer) dialog.getComponent("DIRECTORY_FILE_VIEWER")).getTreeNavigationModel().init();
			fail("the provider's workspace is still open");
		} catch (IllegalStateException closed) {
		}
	}
}
