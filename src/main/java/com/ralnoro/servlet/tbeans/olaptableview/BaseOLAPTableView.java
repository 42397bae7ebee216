package com.ralnoro.servlet.tbeans.olaptableview;

import com.ralnoro.servlet.tbeans.tableview.AbstractBaseTableView;

import javax.swing.table.TableModel;

/**
 * Base class of the OLAP table views: the data cells of an OLAP query's result.
 */
public abstract class BaseOLAPTableView extends AbstractBaseTableView
{
    private TableModel model;

    /**
     * The data cells of the result.
     */
    public TableModel getModel()
    {
        return model;
    }

    public void setModel( TableModel model )
    {
        this.model = model;
    }
}
