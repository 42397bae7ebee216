package com.ralnoro.servlet.tbeans.datasource.directoryfile;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.prompts.valueprovider.dynamic.DataProvider;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.servlet.tbeans.BaseCompositeTransformation2;
import com.ralnoro.servlet.tbeans.ImmutableStyleInfo;
import com.ralnoro.servlet.tbeans.dataselectors.SelectorContainerKeysInterface;
import com.ralnoro.servlet.tbeans.dataselectors.html.SelectorContainerStyleKeysInterface;
import com.ralnoro.servlet.tbeans.form.html.CheckBox;
import com.ralnoro.servlet.tbeans.html.Button;
import com.ralnoro.servlet.tbeans.remotefileselector2.directoryfile.DirectoryFileViewer;
import com.ralnoro.servlet.util.BaseUtil;
import com.ralnoro.servlet.util.JavaScriptIncludeHandler;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.swing.models.remotefileselector2.ifileservice.tree.IFileServiceTreeNavigationModel;
import com.ralnoro.util.MapWithDefaults;
import com.ralnoro.util.SimpleTemplate;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.LoggerRepository;
import com.ralnoro.util.log.fs.ServicesLogFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A DirectoryFileDialog is a dialog used to display directories and files in a DirectoryFileViewer, together with
 * OK and Cancel buttons.
 */
public class DirectoryFileDialog
	extends BaseCompositeTransformation2
	implements DirectoryFileDialogStyleKeysInterface, DirectoryFileDialogKeysInterface, SelectorContainerStyleKeysInterface, SelectorContainerKeysInterface {
	private static final long serialVersionUID = -8190384233826042100L;

	/**
	 * Filename of the default template that this class uses
	 */
	public static final String DEFAULT_TEMPLATE_FILE_NAME = "DirectoryFileDialog.html";

	/**
	 * Shared defaults for all instances. Each instance's style map falls back to these through
	 * setDefaultMap, so per-instance entries override them.
	 */
	private static Map defaultStyleMap = null;

	private CommonLoggerInterface log = null;

	private IWorkspace iworkspace = null;

	private String callerId;

	private String onChange;
	
	private UserContextInterface userContext;
	
	private String logicalServerName;
	
	private DataProvider dataProvider;
	
	private boolean directoriesOnlyCheckBoxVisible = true;
	
	private SimpleTemplate ajaxURLTemplate;

	public static final String RB_KEY = "DirectoryFileDialog.";

	static {
		defaultStyleMap = new HashMap();
		defaultStyleMap.put("DFD_CONTAINER", new ImmutableStyleInfo("dfd_Container"));
		defaultStyleMap.put("DFD_DFV_CONTAINER", new ImmutableStyleInfo("dfd_dfvContainer"));
		defaultStyleMap.put("SELECTOR_CONTAINER_OK_BUTTON", new ImmutableStyleInfo("SelectorContainerOKButton"));
		defaultStyleMap.put("SELECTOR_CONTAINER_CANCEL_BUTTON", new ImmutableStyleInfo("SelectorContainerCancelButton"));
		// Registers the alias that writeContent passes to writeIncludes to emit this dialog's
		// script.
		JavaScriptIncludeHandler.addAlias(DirectoryFileDialog.class, "DIRECTORYFILEDIALOG");
	} // static

	/**
	 * Constructs a DirectoryFileDialog
	 * 
	 * @param id
	 *            should be pure alphanumeric
	 * @param iworkspace
	 *            The workspace on the Logical Server that the tree navigation model has to be built.
	 * @param fileTypes
	 *            List of file types.
	 */
	public DirectoryFileDialog(
		String id,
		IWorkspace iworkspace,
		List fileTypes
	) {
		// Files and directories are both shown by default.
		this(id, iworkspace, fileTypes, false);
	} // DirectoryFileDialog

	/**
	 * Constructs a DirectoryFileDialog
	 * 
	 * @param id
	 *            should be pure alphanumeric
	 * @param iworkspace
	 *            The workspace on the Logical Server that the tree navigation model has to be built.
	 * @param fileTypes
	 *            List of file types.
	 * @param directoriesOnly
	 *            boolean value to indicate whether to show directories-only or both files and directories in the directory/file tree navigation 
	 *            model.
	 */
	public DirectoryFileDialog(
		String id,
		IWorkspace iworkspace,
		List fileTypes,
		boolean directoriesOnly
	) {
		initialize(id, iworkspace, fileTypes, directoriesOnly);
	} // DirectoryFileDialog

	/**
	 * Constructs a DirectoryFileDialog
	 * 
	 * @param id
	 *            should be pure alphanumeric
	 * @param userContext
	 *            The user context used to obtain the workspace.
	 * @param logicalServerName
	 *            The name of the Logical Server whose workspace the tree navigation model is built on.
	 * @param fileTypes
	 *            List of file types.
	 * @param directoriesOnly
	 *            boolean value to indicate whether to show directories-only or both files and directories in the directory/file tree navigation 
	 *            model.
	 */
	public DirectoryFileDialog(
		String id, 
		UserContextInterface userContext, 
		String logicalServerName, 
		List fileTypes, 
		boolean directoriesOnly) 
	throws ServerConnectionException 
	{
		this.userContext = userContext;
		this.logicalServerName = logicalServerName;
		this.dataProvider = new DataProvider(userContext);
		// The user context and server name are stored before the workspace is looked up, so
		// resetWorkspace can later rebuild the provider. A ServerConnectionException from the
		// lookup propagates out of this constructor.
		initialize(id, dataProvider.getIWorkspace(logicalServerName), fileTypes, directoriesOnly);
	} // DirectoryFileDialog

	/*
	 * Private method to initialize the DirectoryFileDialog.
	 * 
	 * @param id should be pure alphanumeric
	 * @param iworkspace The workspace on the Logical Server that the tree navigation model has to be built.
	 * @param fileTypes List of file types.
	 */
	private void initialize(
		String id,
		IWorkspace iworkspace,
		List fileTypes,
		boolean directoriesOnly
	) {
		// Must be set before addComponents, which builds the navigation model from this workspace.
		this.iworkspace = iworkspace;

		log = LoggerRepository.getLogger(getClass().getName(), new ServicesLogFactory());
		
		setId(id);

		setTemplateKey("Directory_File_Dialog");
		// Components must exist before the locale labels are applied, because
		// _setLocaleDependentProperties skips any button that is still missing.
		addComponents(directoriesOnly);
		((MapWithDefaults) getStyleMap()).setDefaultMap(defaultStyleMap);
		_setLocaleDependentProperties(getLocale());
		
		// The value dictionary starts empty and is refilled with the current AJAX URL on every
		// render in writeScript.
		ajaxURLTemplate = new SimpleTemplate();
		ajaxURLTemplate.setTemplate(BaseUtil.AJAX_BASEUTIL_URL_TEMPLATE);
		ajaxURLTemplate.setValueDictionary(new HashMap());
	} // initialize

	/**
	 * Closes and replaces the provider and points the existing viewer's model at a freshly
	 * obtained workspace. If the lookup fails, the error is only printed and the model keeps its
	 * previous, now closed workspace. Nothing happens when no viewer is registered.
	 */
	public void resetWorkspace() {
		DirectoryFileViewer dfv = (DirectoryFileViewer) getComponent("DIRECTORY_FILE_VIEWER");
		if (dfv != null) {
			closeResources();
			dataProvider = new DataProvider(userContext);
			try {
				dfv.getTreeNavigationModel().setWorkspace(dataProvider.getIWorkspace(logicalServerName));
			} catch (ServerConnectionException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Creates and adds the sub-components to the DirectoryFileDialog.
	 */
	protected void addComponents(boolean directoriesOnly) {
		IFileServiceTreeNavigationModel ifstnm = new IFileServiceTreeNavigationModel(iworkspace);
		setComponent("DIRECTORY_FILE_VIEWER", new DirectoryFileViewer(getId() + "_DirectoryFileViewer", ifstnm));
		ifstnm.setDirectoriesOnly(directoriesOnly);
		
		Button okButton = new Button();
		// The click handlers call the script object named id + "_Obj", which writeScript creates.
		// This is why the id must be usable as a script identifier.
		okButton.setOnClick(getId() + "_Obj.OKAction();");
		setComponent("SELECTORCONTAINER_OK_BUTTON", okButton);
		Button cancelButton = new Button();
		cancelButton.setOnClick(getId() + "_Obj.CancelAction();");
		setComponent("SELECTORCONTAINER_CANCEL_BUTTON", cancelButton);
	} // addComponents
	
	/**
	 * Sets the current Locale for the DirectoryFileDialog.
	 * 
	 * @param locale
	 *            Locale for this dialog.
	 */

	protected void setLocaleDependentProperties(Locale locale) {
		super.setLocaleDependentProperties(locale);
		_setLocaleDependentProperties(locale);
	} // setLocaleDependentProperties

	/**
	 * Sets only this dialog's button labels, so initialize can apply them without running the
	 * superclass locale handling.
	 */
	private void _setLocaleDependentProperties(Locale locale) {
		Button okButton = (Button) getComponent("SELECTORCONTAINER_OK_BUTTON");
		if (okButton != null) {
			okButton.setLabel(RB.getStringResource(RB_KEY, "ok.txt", locale));
		}
		Button cancelButton = (Button) getComponent("SELECTORCONTAINER_CANCEL_BUTTON");
		if (cancelButton != null) {
			cancelButton.setLabel(RB.getStringResource(RB_KEY, "cancel.txt", locale));
		}
	} // _setLocaleDependentProperties

	/**
	 * Generates the HTML
	 */
	protected void writeContent(final PrintWriter out) throws IOException {
		JavaScriptIncludeHandler.writeIncludes(out, "DIRECTORYFILEDIALOG", getRequest());
		JavaScriptIncludeHandler.writeIncludes(out, "MODALSELECTOR", getRequest());
		
		DirectoryFileViewer dfv = (DirectoryFileViewer) getComponent("DIRECTORY_FILE_VIEWER");
		// The viewer is assumed to be present here. Only its checkbox is optional.
		CheckBox cb = (CheckBox) dfv.getComponent("DFV_FILE_CHECKBOX");
		if (cb != null) {
			cb.setVisible(isDirectoriesOnlyCheckBoxVisible());
		}
		// The dictionary must be filled before writeTemplate resolves the template keys.
		setupTemplateDictionary();
		writeTemplate(this, null, out);
		writeScript(out);
	} // writeContent

	protected void setupTemplateDictionary() {

		HashMap dictionary = getTemplateDictionary();
		if (dictionary == null) {
			dictionary = new HashMap();
			setTemplateDictionary(dictionary);
		}

		// Gives the template a button-row id that is unique per dialog id.
		dictionary.put("SELECTORCONTAINER_BUTTON_ROW_ID", getId() + "_ButtonRow");
	} // setupTemplateDictionary

	private void writeScript(PrintWriter out) {

		out.println(JavaScriptIncludeHandler.getStartScript());

		String jsObj = getId() + "_Obj";
		// A null callerId or onChange is written into the script as the text null.
		out.println(jsObj + " = new sas_DirectoryFileDialog('" + getId() + "');");
		out.println(jsObj + ".callerId = \"" + getCallerId() + "\";");
		out.println(jsObj + ".onChangeEvent = \"" + getOnChange() + "\";");

		Map map = ajaxURLTemplate.getValueDictionary();
		map.put(BaseUtil.BASE_AJAX_URL, this.getAJAXControllerURL());
        // A '?' suffix is used when the controller URL has no query yet, otherwise '&'. For
        // example "/ctrl" gets "?" and "/ctrl?a=1" gets "&", so the script can append parameters
        // either way.
        if (this.getAJAXControllerURL().indexOf("?") == -1) 
            map.put(BaseUtil.AJAX_URL_SUFFIX, "?");
        else
            map.put(BaseUtil.AJAX_URL_SUFFIX, "&");
		out.println(jsObj + ".urlCombine = \"" + ajaxURLTemplate.format() + "\";");
        
		// The FastClick manager is created only when that function is defined on the page.
		out.println(" if ( sas_FastClick_createFastClickManager != null && typeof sas_FastClick_createFastClickManager == 'function' )");
		out.println(" { ");
		out.println(" sas_FastClick_createFastClickManager();");
		out.println(" } ");

		out.println(JavaScriptIncludeHandler.getEndScript(null));

	} // writeScript
	
	// Setters and Getters
	public void setOnChange(String eventHandler) {
		this.onChange = eventHandler;
	}
	
	public String getOnChange() {
		return this.onChange;
	}

	/**
	 * Gets the callerId of the component on whose behalf the user is interacting with the modal dialog box.
	 * 
	 * @return the string representing the callerId.
	 */
	public String getCallerId() {
		return callerId;
	}

	/**
	 * Sets the callerId of the component on whose behalf the user is interacting with the modal dialog box.
	 * 
	 * @param callerId
	 *            The string representing the caller Id.
	 */
	public void setCallerId(String callerId) {
		this.callerId = callerId;
	}
	
	public boolean isDirectoriesOnlyCheckBoxVisible() {
		return directoriesOnlyCheckBoxVisible;
	}

	public void setDirectoriesOnlyCheckBoxVisible(boolean directoriesOnlyCheckBoxVisible) {
		this.directoriesOnlyCheckBoxVisible = directoriesOnlyCheckBoxVisible;
	}
	
	public void cleanup(HttpServletRequest request) {
		cleanup(request.getSession());
	}
	
	public void cleanup(HttpSession session) {
		super.cleanup(session);

		// release the resources held by the data provider
		closeResources();
	}
	
	/**
	 * Does nothing for dialogs built directly from a workspace, since they have no provider. Close
	 * failures are printed, not thrown.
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
	
} // end class DirectoryFileDialog
