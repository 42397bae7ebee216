package com.ralnoro.servlet.tbeans.tableview;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.servlet.tbeans.TransformationInterface;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Gives the component written inside a table cell.
 */
public interface TableCellContentsRenderer
{
    /**
     * The component that writes the value inside the cell.
     */
    public TransformationInterface getCellContentsRendererComponent( AbstractBaseTableView tableView,
            Object value, ActionList actions );

    public void setRequest( HttpServletRequest request );

    public void setResponse( HttpServletResponse response );

    public void setLocale( Locale locale );
}
