package com.ralnoro.servlet.tbeans.remotefileselector2.directoryfile;

/**
 * The style keys of the directory file viewer; the viewer spells them out where it uses them.
 */
public interface DirectoryFileViewerStyleKeysInterface {
}
