/*
 * Stand-in for the workspace server's client interface (com.ralnoro.iom.SAS), which is not
 * available here: a workspace whose file service serves one directory of this machine. Closing
 * it, as the data provider does when it is closed, ends the connection.
 */
package com.ralnoro.iom.SAS;

import java.io.File;

public class IWorkspace {

	private final IFileService fileService;
	private boolean closed;

	/**
	 * A workspace serving the files under the directory.
	 */
	public IWorkspace(File directory) {
		fileService = new IFileService(directory);
	}

	/**
	 * @throws IllegalStateException when the workspace is closed
	 */
	public IFileService FileService() {
		if (closed) {
			throw new IllegalStateException("The workspace connection is closed.");
		}
		return fileService;
	}

	public void close() {
		closed = true;
	}
}
