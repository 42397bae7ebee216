/*
 * Stand-in for the maker's Swing component library (com.ralnoro.swing.visuals), which is not available here:
 * checks on the data sources of a workspace.
 */
package com.ralnoro.swing.visuals;

import com.ralnoro.iom.SAS.IFileService.FileMetadata;
import com.ralnoro.iom.SAS.IWorkspace;

import java.io.File;

public class DataSourceUtil {

	/**
	 * Whether the workspace's file service lists a file, not a directory, at the location.
	 */
	public static boolean isExistingFile(IWorkspace workspace, String location) {
		File file = new File(location);
		if (file.getParent() == null) {
			return false;
		}
		FileMetadata[] entries;
		try {
			entries = workspace.FileService().listDirectory(file.getParent());
		} catch (IllegalArgumentException e) {
			return false;
		}
		for (int i = 0; i < entries.length; i++) {
			if (!entries[i].isDirectory() && entries[i].getName().equals(file.getName())) {
				return true;
			}
		}
		return false;
	}
}
