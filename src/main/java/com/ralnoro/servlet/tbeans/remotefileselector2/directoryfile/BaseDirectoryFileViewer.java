package com.ralnoro.servlet.tbeans.remotefileselector2.directoryfile;

import com.ralnoro.servlet.tbeans.BaseCompositeTransformation2;
import com.ralnoro.swing.models.remotefileselector2.ifileservice.tree.IFileServiceTreeNavigationModel;

/**
 * @exclude 
 *
 * Abstract base class for the directory file viewer. It holds the tree navigation model.
 */
public abstract class BaseDirectoryFileViewer extends BaseCompositeTransformation2
{
  /**
   * The file system, as a tree. 
   */
  private IFileServiceTreeNavigationModel treeNavigationModel = null;
  
  
  /**
   * No model is set here. A model has to be given through setTreeNavigationModel before the viewer
   * is rendered.
   */
  public BaseDirectoryFileViewer()
  {
  }

  /**
   * Sets the tree navigation model for this directory file viewer. 
   * @param treeNavigationModel The tree navigation model. 
   */
  public void setTreeNavigationModel(IFileServiceTreeNavigationModel treeNavigationModel)
  {
    // The value is stored as given, null included, with no check.
    this.treeNavigationModel = treeNavigationModel;
  }
  
  
  /**
   * Gets the tree navigation model for this directory file viewer.
   * @return the treeNavigationModel The tree navigation model. 
   */
  public IFileServiceTreeNavigationModel getTreeNavigationModel()
  {
    return treeNavigationModel;
  }

}
