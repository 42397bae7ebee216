/*
 * Stand-in for the maker's theme resources (com.ralnoro.themeresources), which are not available
 * here: the default template of each template key that the components use.
 */
package com.ralnoro.themeresources.cdd.templates;

import com.ralnoro.framework.themes.client.Template;

import java.util.HashMap;

public class ComponentTemplates extends HashMap {

	private static final ComponentTemplates instance = new ComponentTemplates();

	private ComponentTemplates() {
		put("Directory_File_Viewer", new Template("DirectoryFileViewer.html"));
		put("Directory_File_Dialog", new Template("DirectoryFileDialog.html"));
	}

	public static ComponentTemplates getInstance() {
		return instance;
	}
}
