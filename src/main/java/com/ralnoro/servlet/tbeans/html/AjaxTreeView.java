package com.ralnoro.servlet.tbeans.html;

import com.ralnoro.servlet.util.ComponentSessionManager;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * A tree view that the page's requests can reach: when written, it is kept in the session's
 * ComponentSessionManager under its id.
 */
public class AjaxTreeView extends TreeView {

	public AjaxTreeView(String id) {
		setId(id);
	}

	public void write(PrintWriter out) throws IOException {
		if (getRequest() != null) {
			ComponentSessionManager.getSessionManager(getRequest()).put(getId(), this);
		}
		super.write(out);
	}
}
