package com.ralnoro.servlet.tbeans.tableview.html;

import com.ralnoro.servlet.tbeans.tableview.BaseTableView;
import com.ralnoro.servlet.tbeans.tableview.TableColumn;

import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.table.TableModel;

/**
 * An HTML table of the model's rows from the start row on, each cell written by the cell
 * renderer (a DefaultTableCellRenderer unless another is set).
 */
public class TableView extends BaseTableView
{
    private int startRow = 0;

    public TableView()
    {
        setCellRenderer( new DefaultTableCellRenderer() );
    }

    public TableView( String id, TableModel model )
    {
        this();
        setId( id );
        setModel( model );
    }

    /**
     * The zero-based model row the table starts with.
     */
    public int getStartRow()
    {
        return startRow;
    }

    public void setStartRow( int startRow )
    {
        this.startRow = startRow;
    }

    /**
     * The columns of the column model, or of the model when there is no column model.
     */
    public int getColumnCount()
    {
        if ( getColumnModel() != null ) {
            return getColumnModel().getColumnCount();
        }
        return getModel() != null ? getModel().getColumnCount() : 0;
    }

    public void write( PrintWriter out ) throws IOException
    {
        writeTable( out, startRow, getModel() != null ? getModel().getRowCount() : 0 );
    }

    /**
     * Writes the cell of the zero-based model row and column position, with the current row and
     * column set to them one-based while it is written.
     */
    public void writeCell( PrintWriter out, int row, int column ) throws IOException
    {
        TableColumn tableColumn = getColumnModel() != null ? getColumnModel().getColumn( column )
                : new TableColumn( column );
        Object identifier = tableColumn.getUniqueModelIdentifier();
        setCurrentRow( row + 1 );
        setCurrentColumn( column + 1 );
        getCellRenderer().write( out, this, getModel().getValueAt( row, tableColumn.getModelIndex() ),
                identifier == null ? null : identifier.toString(), null );
    }
}
