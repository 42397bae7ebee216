package com.ralnoro.servlet.tbeans.datasource.directoryfile;

/**
 * The component keys of the directory file dialog; the dialog spells them out where it uses them.
 */
public interface DirectoryFileDialogKeysInterface {
}
