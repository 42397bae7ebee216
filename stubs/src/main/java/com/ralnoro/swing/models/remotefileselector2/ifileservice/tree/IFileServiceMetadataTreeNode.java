/*
 * Stand-in for the maker's file selector models (com.ralnoro.swing.models.remotefileselector2),
 * which are not available here: a tree node holding a file's or directory's metadata.
 */
package com.ralnoro.swing.models.remotefileselector2.ifileservice.tree;

import com.ralnoro.iom.SAS.IFileService.FileMetadata;

import javax.swing.tree.DefaultMutableTreeNode;

public class IFileServiceMetadataTreeNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	private final FileMetadata fileMetadata;

	/**
	 * A node named after the file; only a directory's node allows children.
	 */
	public IFileServiceMetadataTreeNode(FileMetadata fileMetadata) {
		super(fileMetadata.getName(), fileMetadata.isDirectory());
		this.fileMetadata = fileMetadata;
	}

	public FileMetadata getFileMetadata() {
		return fileMetadata;
	}
}
