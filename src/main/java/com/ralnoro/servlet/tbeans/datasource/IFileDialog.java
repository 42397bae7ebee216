package com.ralnoro.servlet.tbeans.datasource;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.prompts.valueprovider.dynamic.DataProvider;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.servlet.tbeans.BaseCompositeTransformation2;
import com.ralnoro.servlet.tbeans.remotefileselector2.html.IFileServiceSelector;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * A dialog in which the user names a file of a workspace's file service: an
 * IFileServiceSelector under FILE_REMOTE_FILE_SELECTOR. Written, it stays in the session's
 * ComponentSessionManager under its id, where BaseUtil.combinePathAndFilename finds it.
 */
public class IFileDialog extends BaseCompositeTransformation2 {

	private DataProvider dataProvider;

	/**
	 * @param id should be pure alphanumeric
	 * @param iworkspace the workspace whose files are offered
	 */
	public IFileDialog(String id, IWorkspace iworkspace) {
		initialize(id, iworkspace);
	}

	/**
	 * @param id should be pure alphanumeric
	 * @param userContext the user context used to obtain the workspace
	 * @param logicalServerName the name of the Logical Server whose workspace is used
	 */
	public IFileDialog(String id, UserContextInterface userContext, String logicalServerName) throws ServerConnectionException {
		dataProvider = new DataProvider(userContext);
		initialize(id, dataProvider.getIWorkspace(logicalServerName));
	}

	private void initialize(String id, IWorkspace iworkspace) {
		setId(id);
		setComponent("FILE_REMOTE_FILE_SELECTOR", new IFileServiceSelector(id + "_FileSelector", iworkspace));
	}

	protected void writeContent(PrintWriter out) throws IOException {
		writeTemplate(this, "<div id=\"" + getId() + "\">%FILE_REMOTE_FILE_SELECTOR</div>", out);
	}

	/**
	 * Releases the data provider, and with it the workspace, of a dialog built from a user
	 * context; close failures are printed, not thrown.
	 */
	public void closeResources() {
		if (dataProvider != null) {
			try {
				dataProvider.close();
			} catch (ServerConnectionException e) {
				e.printStackTrace();
			}
		}
	}
}
