package com.ralnoro.servlet.tbeans.tableview;

import com.ralnoro.servlet.tbeans.BaseTransformation;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Base class of the table views: whether the table is written for export to Excel, the renderer
 * of its cells, and the writing of its rows through that renderer.
 */
public abstract class AbstractBaseTableView extends BaseTransformation
{
    /**
     * Whether numbers whose format Excel cannot show are exported as text rather than with a
     * number format taken from their formatted text.
     */
    public static final boolean DEFAULT_EXPORT_NUMERIC_CUSTOM_FORMATED_VALUES_AS_TEXT = false;

    private boolean exportToExcel = false;
    private TableCellRenderer cellRenderer;

    /**
     * True while the table is written as HTML for Excel, so that the cells carry Excel's
     * directives.
     */
    public boolean isExportToExcel()
    {
        return exportToExcel;
    }

    public void setExportToExcel( boolean exportToExcel )
    {
        this.exportToExcel = exportToExcel;
    }

    public TableCellRenderer getCellRenderer()
    {
        return cellRenderer;
    }

    public void setCellRenderer( TableCellRenderer cellRenderer )
    {
        this.cellRenderer = cellRenderer;
    }

    /**
     * The number of columns written.
     */
    public abstract int getColumnCount();

    /**
     * Writes the cell of the zero-based row and column through the cell renderer.
     */
    public abstract void writeCell( PrintWriter out, int row, int column ) throws IOException;

    /**
     * Writes the table with the rows from firstRow up to rowCount, zero-based.
     */
    protected void writeTable( PrintWriter out, int firstRow, int rowCount ) throws IOException
    {
        out.print( "<table" );
        if ( getId() != null ) {
            out.print( " id=\"" + getId() + "\"" );
        }
        out.println( ">" );
        for ( int row = firstRow; row < rowCount; row++ ) {
            writeRow( out, row );
        }
        out.println( "</table>" );
    }

    /**
     * Writes the zero-based row: a tr holding a cell for each column.
     */
    public void writeRow( PrintWriter out, int row ) throws IOException
    {
        out.print( "<tr>" );
        for ( int column = 0; column < getColumnCount(); column++ ) {
            writeCell( out, row, column );
        }
        out.println( "</tr>" );
    }
}
