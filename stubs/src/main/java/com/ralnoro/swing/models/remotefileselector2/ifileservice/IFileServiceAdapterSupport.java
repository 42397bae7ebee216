/*
 * Stand-in for the maker's file selector models (com.ralnoro.swing.models.remotefileselector2),
 * which are not available here: path handling for the locations of a file service.
 */
package com.ralnoro.swing.models.remotefileselector2.ifileservice;

import com.ralnoro.iom.SAS.IFileService;

import java.io.File;

public class IFileServiceAdapterSupport {

	/**
	 * The location of the named file in the directory at the path. The file service serves
	 * this machine's files, so its locations are joined with this machine's separator.
	 */
	public static String combinePathAndFileName(IFileService fileService, String path, String fileName) {
		if (path == null || path.length() == 0) {
			return fileName;
		}
		return path.endsWith(File.separator) ? path + fileName : path + File.separator + fileName;
	}
}
