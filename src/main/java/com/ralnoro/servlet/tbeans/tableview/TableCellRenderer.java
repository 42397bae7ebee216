package com.ralnoro.servlet.tbeans.tableview;

import com.ralnoro.actionprovider.ActionList;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes one cell of a table view.
 */
public interface TableCellRenderer
{
    /**
     * Writes the cell holding the value.
     *
     * @param out receives the cell
     * @param tableView the table view being written
     * @param value the value of the cell
     * @param columnID the identifier of the cell's column
     * @param actions the actions offered on the cell, or null
     */
    public void write( PrintWriter out, AbstractBaseTableView tableView, Object value,
            String columnID, ActionList actions ) throws IOException;

    /**
     * The renderer of what stands inside the cell.
     */
    public TableCellContentsRenderer getTableCellContentsRenderer();
}
