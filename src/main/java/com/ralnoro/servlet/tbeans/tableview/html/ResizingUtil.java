package com.ralnoro.servlet.tbeans.tableview.html;

import com.ralnoro.servlet.tbeans.tableview.AbstractBaseTableView;

import java.io.PrintWriter;

/**
 * Writes the cells of the HTML table views.
 */
public class ResizingUtil
{
    /**
     * Writes the begin tag of the cell of the table.
     */
    public static void writeBeginCell( PrintWriter out, AbstractBaseTableView table, BaseTableCell cell )
    {
        cell.writeBeginCell( out );
    }
}
