/*
 * Stand-in for the maker's file selector models (com.ralnoro.swing.models.remotefileselector2),
 * which are not available here: the model of a file selector that moves through the
 * directories of a remote file system.
 */
package com.ralnoro.swing.models.remotefileselector2;

public interface RemoteFileNavigationModelInterface {

	/**
	 * The location of the directory the selector is in.
	 */
	public String getLocation();
}
