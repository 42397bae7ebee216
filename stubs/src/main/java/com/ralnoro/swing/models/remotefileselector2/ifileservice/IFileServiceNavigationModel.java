/*
 * Stand-in for the maker's file selector models (com.ralnoro.swing.models.remotefileselector2),
 * which are not available here: moves through the directories that a workspace's file service
 * serves, starting at the served directory.
 */
package com.ralnoro.swing.models.remotefileselector2.ifileservice;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.swing.models.remotefileselector2.RemoteFileNavigationModelInterface;

public class IFileServiceNavigationModel implements RemoteFileNavigationModelInterface {

	private String location;

	public IFileServiceNavigationModel(IWorkspace workspace) {
		location = workspace.FileService().getRootDirectory().getLocation();
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
