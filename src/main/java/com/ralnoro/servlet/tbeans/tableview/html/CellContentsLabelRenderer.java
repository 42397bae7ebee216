package com.ralnoro.servlet.tbeans.tableview.html;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.servlet.tbeans.TransformationInterface;
import com.ralnoro.servlet.tbeans.html.Label;
import com.ralnoro.servlet.tbeans.tableview.AbstractBaseTableView;
import com.ralnoro.servlet.tbeans.tableview.TableCellContentsRenderer;

/**
 * Writes a cell's value as a label: the value's text, or the null text when the value is null
 * or its text empty.
 */
public class CellContentsLabelRenderer extends Label implements TableCellContentsRenderer
{
    public TransformationInterface getCellContentsRendererComponent( AbstractBaseTableView tableView,
            Object value, ActionList actions )
    {
        String text = value == null ? null : value.toString();
        setText( text == null || text.length() == 0 ? null : text );
        return this;
    }
}
