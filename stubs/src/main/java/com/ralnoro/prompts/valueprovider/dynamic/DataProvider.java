/*
 * Stand-in for the maker's prompt value provider (com.ralnoro.prompts.valueprovider.dynamic),
 * which is not available here: connects the signed-in user to the workspace server. The only
 * workspace here serves the directory of this machine that the system property
 * com.ralnoro.workspace.directory names, for every logical server name.
 */
package com.ralnoro.prompts.valueprovider.dynamic;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataProvider {

	/**
	 * The system property naming the workspace's directory.
	 */
	public static final String WORKSPACE_DIRECTORY_PROPERTY = "com.ralnoro.workspace.directory";

	private final UserContextInterface userContext;
	private final List workspaces = new ArrayList();
	private boolean closed;

	public DataProvider(UserContextInterface userContext) {
		this.userContext = userContext;
	}

	/**
	 * A new workspace connection for the user.
	 * 
	 * @throws ServerConnectionException when the provider is closed, nobody is signed in or the
	 *             property names no directory
	 */
	public IWorkspace getIWorkspace(String logicalServerName) throws ServerConnectionException {
		if (closed) {
			throw new ServerConnectionException("The data provider is closed.");
		}
		try {
			if (userContext == null || userContext.getName() == null) {
				throw new ServerConnectionException("Nobody is signed in.");
			}
		} catch (RemoteException e) {
			throw new ServerConnectionException("The user could not be signed in.", e);
		}
		String directory = System.getProperty(WORKSPACE_DIRECTORY_PROPERTY);
		if (directory == null || !new File(directory).isDirectory()) {
			throw new ServerConnectionException("No workspace for " + logicalServerName + ": the system property "
					+ WORKSPACE_DIRECTORY_PROPERTY + " names no directory.");
		}
		IWorkspace workspace = new IWorkspace(new File(directory));
		workspaces.add(workspace);
		return workspace;
	}

	/**
	 * Closes the workspace connections handed out and the provider.
	 */
	public void close() throws ServerConnectionException {
		closed = true;
		Iterator i = workspaces.iterator();
		while (i.hasNext()) {
			((IWorkspace) i.next()).close();
		}
		workspaces.clear();
	}
}
