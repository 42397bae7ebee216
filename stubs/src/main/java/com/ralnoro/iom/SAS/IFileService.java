/*
 * Stand-in for the workspace server's file service (com.ralnoro.iom.SAS), which is not available
 * here: serves the files under one directory of this machine. A location is the absolute path of
 * a file; the locations outside the served directory are refused.
 */
package com.ralnoro.iom.SAS;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

public class IFileService {

	private final Path root;

	IFileService(File directory) {
		root = directory.getAbsoluteFile().toPath().normalize();
	}

	/**
	 * The served directory.
	 */
	public FileMetadata getRootDirectory() {
		return new FileMetadata(root.toFile());
	}

	/**
	 * The files and directories in the directory at the location, sorted by name.
	 * 
	 * @throws IllegalArgumentException when the location is no directory under the served one
	 */
	public FileMetadata[] listDirectory(String location) {
		Path path = new File(location).getAbsoluteFile().toPath().normalize();
		File[] files = path.startsWith(root) ? path.toFile().listFiles() : null;
		if (files == null) {
			throw new IllegalArgumentException("Not a directory of the file service: " + location);
		}
		Arrays.sort(files);
		FileMetadata[] entries = new FileMetadata[files.length];
		for (int i = 0; i < files.length; i++) {
			entries[i] = new FileMetadata(files[i]);
		}
		return entries;
	}

	/**
	 * The name, location and kind of a file or directory.
	 */
	public static class FileMetadata {

		private final String name;
		private final String location;
		private final boolean directory;

		FileMetadata(File file) {
			name = file.getName();
			location = file.getPath();
			directory = file.isDirectory();
		}

		public String getName() {
			return name;
		}

		public String getLocation() {
			return location;
		}

		public boolean isDirectory() {
			return directory;
		}
	}
}
