package com.ralnoro.servlet.tbeans.tableview;

import java.util.Vector;

/**
 * The columns of a table view, in the order they are shown.
 */
public class TableColumnModel
{
    private Vector columns = new Vector();

    public void addColumn( TableColumn column )
    {
        columns.add( column );
    }

    /**
     * The column at the zero-based position, null when there is none there.
     */
    public TableColumn getColumn( int index )
    {
        if ( index < 0 || index >= columns.size() ) {
            return null;
        }
        return (TableColumn) columns.get( index );
    }

    public int getColumnCount()
    {
        return columns.size();
    }
}
