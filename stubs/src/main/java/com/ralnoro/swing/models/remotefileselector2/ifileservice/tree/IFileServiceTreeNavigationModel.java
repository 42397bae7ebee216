/*
 * Stand-in for the maker's file selector models (com.ralnoro.swing.models.remotefileselector2),
 * which are not available here: the tree of the directories, and unless directories only are
 * asked for the files, under the directory that a workspace's file service serves.
 */
package com.ralnoro.swing.models.remotefileselector2.ifileservice.tree;

import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IFileService.FileMetadata;
import com.ralnoro.iom.SAS.IWorkspace;

import javax.swing.tree.DefaultTreeModel;

public class IFileServiceTreeNavigationModel extends DefaultTreeModel {

	private static final long serialVersionUID = 1L;

	private IWorkspace workspace;
	private boolean directoriesOnly;

	/**
	 * The tree is built from the workspace on first use.
	 */
	public IFileServiceTreeNavigationModel(IWorkspace workspace) {
		super(null, true);
		this.workspace = workspace;
	}

	/**
	 * Uses the workspace and rebuilds the tree from it.
	 */
	public void setWorkspace(IWorkspace workspace) {
		this.workspace = workspace;
		init();
	}

	public boolean isDirectoriesOnly() {
		return directoriesOnly;
	}

	/**
	 * Takes effect when the tree is next built (see init).
	 */
	public void setDirectoriesOnly(boolean directoriesOnly) {
		this.directoriesOnly = directoriesOnly;
	}

	public Object getRoot() {
		if (root == null) {
			init();
		}
		return root;
	}

	/**
	 * Rebuilds the tree from the workspace; its root is the served directory.
	 */
	public void init() {
		IFileService fileService = workspace.FileService();
		IFileServiceMetadataTreeNode rootNode = new IFileServiceMetadataTreeNode(fileService.getRootDirectory());
		addChildren(fileService, rootNode);
		setRoot(rootNode);
	}

	private void addChildren(IFileService fileService, IFileServiceMetadataTreeNode node) {
		FileMetadata[] entries = fileService.listDirectory(node.getFileMetadata().getLocation());
		for (int i = 0; i < entries.length; i++) {
			if (entries[i].isDirectory() || !directoriesOnly) {
				IFileServiceMetadataTreeNode child = new IFileServiceMetadataTreeNode(entries[i]);
				node.add(child);
				if (entries[i].isDirectory()) {
					addChildren(fileService, child);
				}
			}
		}
	}
}
