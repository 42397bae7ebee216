package com.ralnoro.servlet.tbeans.remotefileselector2.html;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.servlet.tbeans.BaseTransformation;
import com.ralnoro.swing.models.remotefileselector2.RemoteFileNavigationModelInterface;
import com.ralnoro.swing.models.remotefileselector2.ifileservice.IFileServiceNavigationModel;
import com.ralnoro.util.Strings;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Selects a file of a workspace's file service: shows the location of the directory that its
 * model is in and takes the name of the file.
 */
public class IFileServiceSelector extends BaseTransformation {

	private IWorkspace workspace;

	private IFileServiceNavigationModel model;

	/**
	 * @param workspace the workspace whose file service is browsed, from its served directory
	 */
	public IFileServiceSelector(String id, IWorkspace workspace) {
		setId(id);
		this.workspace = workspace;
		model = new IFileServiceNavigationModel(workspace);
	}

	public RemoteFileNavigationModelInterface getModel() {
		return model;
	}

	public IWorkspace getWorkspace() {
		return workspace;
	}

	/**
	 * Writes the location and a field named filename for the file's name.
	 */
	public void write(PrintWriter out) throws IOException {
		out.print("<div id=\"" + getId() + "\"><span id=\"" + getId() + "_location\">" + Strings.quoteForXML(model.getLocation()) + "</span>");
		out.print("<input type=\"text\" id=\"" + getId() + "_filename\" name=\"filename\"/></div>");
	}
}
