package com.ralnoro.servlet.tbeans.remotefileselector2.directoryfile;

import com.ralnoro.servlet.tbeans.ImmutableStyleInfo;
import com.ralnoro.servlet.tbeans.form.html.CheckBox;
import com.ralnoro.servlet.tbeans.html.AjaxTreeView;
import com.ralnoro.servlet.tbeans.html.TreeView;
import com.ralnoro.servlet.tbeans.models.TreeNodeInterface;
import com.ralnoro.servlet.util.ComponentSessionManager;
import com.ralnoro.servlet.util.JavaScriptIncludeHandler;
import com.ralnoro.swing.models.remotefileselector2.ifileservice.tree.IFileServiceMetadataTreeNode;
import com.ralnoro.swing.models.remotefileselector2.ifileservice.tree.IFileServiceTreeNavigationModel;
import com.ralnoro.util.MapWithDefaults;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @exclude 
 *
 * This class is the component used to display the File System.
 * It includes a collapsible tree (AjaxTreeView) to show the directories.  Additionally, it includes a checkbox to allow toggling between 
 * only directories and both directories and files. 
 *
 */
public class DirectoryFileViewer extends BaseDirectoryFileViewer implements DirectoryFileViewerStyleKeysInterface, DirectoryFileViewerComponentKeysInterface
{

  
  static
  {
    // Registers the alias that writeContent passes to writeIncludes; the two strings must stay
    // equal.
    JavaScriptIncludeHandler.addAlias(DirectoryFileViewer.class, "DIRECTORYFILEVIEWER");
  }
  
  /**
   * Parameter used in URL to update the specific directory file viewer control. 
   */
  public static final String UPDATE_VIEWER_ID_PARAMETER = "updateViewerId";

  /**
   * The tree view id is the viewer id plus this suffix, e.g. viewer "dfv1" gives "dfv1_TreeView".
   */
  public static final String TREE_ID_SUFFIX = "_TreeView";
  
  /**
   * The suffix of the file checkbox id. 
   */
  public static final String FILE_CHECKBOX_ID_SUFFIX = "_FileCheckBox";
  
  /**
   * The default resourcebundle key.
   */
  public static final String RB_KEY = "DirectoryFileViewer.";
  
  /**
   * The default template for this control.
   */
  public static final String DEFAULT_TEMPLATE_FILE_NAME = RB_KEY + "html";

  /**
    * BaseController URL used to get refresh requests to update the AjaxTreeView node. 
    */
   private static final String DEFAULT_BASE_CONTROLLER = "/MethodInvocationServlet?";
   
   /**
    * The parameter section for the refresh handler. 
    */
   private static final String DEFAULT_REFRESH_HANDLER_PARAMETERS = "CLASS_PARAMETER=com.ralnoro.servlet.tbeans.util.PartialRefreshHandler";
  
   /**
    * The parameter section for the toggle handler. 
    */
   private static final String DEFAULT_TOGGLE_HANDLER_PARAMETERS = "CLASS_PARAMETER=" + DirectoryFileViewer.class.getName() + "&METHOD=toggleDirectoriesOnly";
 
   /**
    * Read by toggleDirectoriesOnly. Only "true", in any case, turns directories-only on; a missing
    * or different value turns it off.
    */
   private static final String DIRECTORIES_ONLY_PARAM = "directoriesOnly";
  
  public DirectoryFileViewer(String id)
  {
    this(id, null);
  }
  
  
  public DirectoryFileViewer(String id, IFileServiceTreeNavigationModel treeNavigationModel)
  {
    this(id, treeNavigationModel, null);
  }
  
  /**
   * Constructor.
   * @param id The id of the component.
   * @param locale The locale of the component.
   * @param treeNavigationModel The model for the underlying tree.
   */
  public DirectoryFileViewer(String id, IFileServiceTreeNavigationModel treeNavigationModel, Locale locale)
  {
    // The id must be set before addComponents, because the tree view and checkbox build their ids
    // and the onclick call from getId().
    setId(id);
    setLocale(locale);
    setTreeNavigationModel(treeNavigationModel);
    setTemplateKey("Directory_File_Viewer");
    
    // Components must exist before the locale step below, which looks up the checkbox to set its
    // label.
    addComponents();
    
    ((MapWithDefaults)getStyleMap()).setDefaultMap(defaultStyleMap);
    
    // Calls the private method directly, so only the checkbox label is set here and the superclass
    // locale handling is not run from the constructor.
    _setLocaleDependentProperties(getLocale());
  }
  
  
  static class TreeNodeTransform implements TreeView.TreeNodeTransform
  {
    /**
     * File metadata nodes get their location as URL and their name as text; any other object shows
     * its toString, so a null object would throw.
     */
    @SuppressWarnings("unchecked")
    public void transform(TreeNodeInterface node, Object obj)
    {
      if (obj instanceof IFileServiceMetadataTreeNode)
      {
        IFileServiceMetadataTreeNode tn = (IFileServiceMetadataTreeNode)obj;
        node.setURL(tn.getFileMetadata().getLocation());
        node.setText(tn.getFileMetadata().getName());
      }
      else
        node.setText(obj.toString());
    }
  }
  
  
  /**
   * {@inheritDoc}.
   */
  protected void setLocaleDependentProperties(Locale locale)
  {
    super.setLocaleDependentProperties(locale);
    _setLocaleDependentProperties(locale);
  }
  
  /**
   * Sets the component locale dependent properties. 
   * @param locale The locale for this component.
   */
  private void _setLocaleDependentProperties(Locale locale)
  {
    CheckBox fileCheckBox = (CheckBox)getComponent("DFV_FILE_CHECKBOX");
    // The checkbox can be absent when a subclass overrides addComponents without adding it.
    if (fileCheckBox != null)
    {
      // set the text for the label.
      fileCheckBox.setText(RB.getStringResource(RB_KEY, "fileCheckBoxText.txt", locale));
    }
  }
  
  /**
   * Creates all components and places them in the component map*/
  protected void addComponents()
  {
    setComponent("DFV_TREEVIEW", newTreeViewInstance());
    setComponent("DFV_FILE_CHECKBOX", newFileCheckBoxInstance()); 
  }
  
  
  /**
   * Creates a new AjaxTreeView to be used in the control.
   * @return The default tree view.
   */
  protected AjaxTreeView newTreeViewInstance()
  {
    // Setup the treeView with a hidden root node.
    AjaxTreeView treeView = new AjaxTreeView(getId()+TREE_ID_SUFFIX);
    treeView.setRootNodeVisible(false);
    treeView.setFolderExpandCollapseEnabled(true);
    treeView.setSelectionMode(1);
    treeView.setUsingURLLinks(false);
    treeView.setTransform(new TreeNodeTransform());
    return treeView;
  }
  
  /**
   * Creates new checkbox to be used to determine which files are displayed.  If checked, only directories are shown.  If it 
   * is not checked, all files and directories are shown. 
   * @return The checkbox instance for this control. 
   */
  protected CheckBox newFileCheckBoxInstance()
  {
    CheckBox fileCheckBox = new CheckBox();
    fileCheckBox.setId(getId()+FILE_CHECKBOX_ID_SUFFIX);
    // Set the default directories only to false.
    fileCheckBox.setSelected(false);
    // Calls the script object that writeScript creates under the name id + "_Obj", e.g.
    // "dfv1_Obj.toggleDirectoriesOnly()"; both names must match.
    fileCheckBox.setOnClick(getId()+"_Obj.toggleDirectoriesOnly()");
    return fileCheckBox;
  }

  @SuppressWarnings("unchecked")
  protected void writeContent(PrintWriter out) throws IOException
  {
    // Include the necessary JavaScript file.
    JavaScriptIncludeHandler.writeIncludes(out, "DIRECTORYFILEVIEWER", getRequest());
    
    // Determine if the treeNavigationModel changed externally.
    AjaxTreeView tv = (AjaxTreeView)getComponent("DFV_TREEVIEW");
    IFileServiceTreeNavigationModel treeNavigationModel = getTreeNavigationModel();
    // Reference comparison: the tree gets setModel only when a different model object is held than
    // the one it already shows.
    if (treeNavigationModel != tv.getModel())
    {
      tv.setModel(treeNavigationModel);
    }
    // Get checkbox header label
    CheckBox fileCheckBox = (CheckBox)getComponent("DFV_FILE_CHECKBOX");
    // The checkbox state is read from the model on every render, so a model must be set whenever
    // the checkbox is present.
    if (fileCheckBox != null)
    {
      // set the selection
      fileCheckBox.setSelected(treeNavigationModel.isDirectoriesOnly());
    }
    writeTemplate(this, null, out);
    
    writeScript(out);
  }
  
  private void writeScript(PrintWriter out) 
  {
    // Generate a javascript object that matches this control 
    out.println(JavaScriptIncludeHandler.getStartScript());
    String jsObj = getId() + "_Obj";
    out.println(jsObj+" = new sas_DirectoryFileViewer('"+getId()+"');");
    out.println(jsObj+".baseRefreshUrl = \""+getBaseRefreshURL()+"\";");
    out.println(jsObj+".baseToggleCheckboxURL = \""+getBaseToggleCheckboxURL()+"\";");
    out.println(JavaScriptIncludeHandler.getEndScript(null));
  }
  
  /**
   * Writes the refresh base URL for updating / refreshing the tree nodes model.
   * @return The refresh base URL as a string.
   */
  private String getBaseRefreshURL()
  {
    // Without a request or context path the URL has no prefix. With context "/app" it becomes
    // "/app/MethodInvocationServlet?CLASS_PARAMETER=com.ralnoro.servlet.tbeans.util.PartialRefreshHandler".
    String value = DEFAULT_BASE_CONTROLLER;
    if (getRequest() != null)
    {
      String contextPath = getRequest().getContextPath();
      if (contextPath != null)
      {
        value = contextPath + DEFAULT_BASE_CONTROLLER;
      }
    }
    
    return value + DEFAULT_REFRESH_HANDLER_PARAMETERS;
  }
  
  /**
   * Writes the base URL for updating the directories only boolean. 
   * @return The Base Toggle Checkbox as a string. 
   */
  private String getBaseToggleCheckboxURL()
  {
    // Built the same way as the refresh URL, but ends in the toggle handler parameters that name
    // this class and toggleDirectoriesOnly.
    String value = DEFAULT_BASE_CONTROLLER;
    if (getRequest() != null)
    {
      String contextPath = getRequest().getContextPath();
      if (contextPath != null)
      {
        value = contextPath + DEFAULT_BASE_CONTROLLER;
      }
    }
    return value + DEFAULT_TOGGLE_HANDLER_PARAMETERS;
  }
  
  /**
   * Called by the servlet controller. Handles updating the visible content in the file system tree by showing files -or- only directories, based upon
   * whether there is a check in the file checkbox.  This simply toggles the DirectoryOnly value in the treeNavModel.  The tree can then be refreshed. 
   * @param request The servlet request. 
   * @param response the servlet response. 
   */
  public static void toggleDirectoriesOnly(HttpServletRequest request, HttpServletResponse response)
  {
    String viewerId = request.getParameter(UPDATE_VIEWER_ID_PARAMETER);
    // The id is looked up in the session attributes first, then in the ComponentSessionManager.
    Object viewer = request.getSession().getAttribute(viewerId);
    if(viewer == null)
      viewer = ComponentSessionManager.getSessionManager(request).get(viewerId);
    
    // The stored object must be an AjaxTreeView, not this viewer; anything else, or nothing found,
    // ends in IllegalStateException.
    if (viewer != null && viewer instanceof AjaxTreeView)
    {
      Object model = ((AjaxTreeView)viewer).getModel();
      if (model != null && model instanceof IFileServiceTreeNavigationModel)
      {
        IFileServiceTreeNavigationModel treeNavModel = (IFileServiceTreeNavigationModel)model;
        // Toggle the directories only boolean
        String directoriesOnlyParameter =  request.getParameter(DIRECTORIES_ONLY_PARAM);
        boolean directoriesOnly = (directoriesOnlyParameter != null) && directoriesOnlyParameter.equalsIgnoreCase("true");
        // Computed before the model is updated. init runs only when the value really changed, so
        // repeating the same value does not rebuild the tree.
        boolean refreshNeeded = directoriesOnly != treeNavModel.isDirectoriesOnly();
        treeNavModel.setDirectoriesOnly(directoriesOnly);
        
        // If the directories only has change, then refresh the tree
        if (refreshNeeded)
        {
          treeNavModel.init();
        }
      }
      else 
        throw new IllegalStateException(RB.getStringResource(RB_KEY, "modelNotFound.txt", null));
    }
    else
    {
      throw new IllegalStateException(RB.getStringResource(RB_KEY, "viewerNotFound.txt", null));
    }
  }
  
  
  /**
   * These are the default Styles for the DirectoryFileViewer object. 
   */
  private static Map defaultStyleMap = null;
  static
  {
    // Filled once when the class loads, before any constructor sets it as the default map. Styles
    // set on an instance take precedence over these fallbacks.
    defaultStyleMap = new HashMap();

    defaultStyleMap.put("DFV_CONTAINER_STYLE",                 new ImmutableStyleInfo("dfv_Container"));
    defaultStyleMap.put("DFV_TREEVIEW_CONTAINER_STYLE",        new ImmutableStyleInfo("dfv_TreeViewContainer"));
    defaultStyleMap.put("DFV_FILE_CHECKBOX_CONTAINER_STYLE",   new ImmutableStyleInfo("dfv_FileCheckBoxContainer"));
    defaultStyleMap.put("DFV_TREEVIEW_FILE_CHECKBOX_SPACER_STYLE", new ImmutableStyleInfo("dfv_TreeViewFileCheckBoxSpacer"));
    defaultStyleMap.put("DFV_VERTICAL_BORDER_SPACER_STYLE",    new ImmutableStyleInfo("dfv_VerticalBorderSpacer"));
    defaultStyleMap.put("DFV_HORIZONTAL_BORDER_SPACER_STYLE", new ImmutableStyleInfo("dfv_HorizontalBorderSpacer"));
  }
}
