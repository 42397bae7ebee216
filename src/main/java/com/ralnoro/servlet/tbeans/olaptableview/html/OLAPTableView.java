package com.ralnoro.servlet.tbeans.olaptableview.html;

import com.ralnoro.servlet.tbeans.olaptableview.BaseOLAPTableView;
import com.ralnoro.table.FormattedInterface;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * An HTML table of the OLAP data cells, each written by the cell renderer (a
 * DefaultOLAPTableDataCellRenderer unless another is set). While a cell is written the view
 * holds its unformatted value and its format, taken from the model when it is a
 * FormattedInterface.
 */
public class OLAPTableView extends BaseOLAPTableView
{
    private Object currentCellRawValue;
    private String currentCellFormat;

    public OLAPTableView()
    {
        setCellRenderer( new DefaultOLAPTableDataCellRenderer() );
    }

    /**
     * The unformatted value of the cell being written.
     */
    public Object getCurrentCellRawValue()
    {
        return currentCellRawValue;
    }

    /**
     * The format name of the cell being written, for example "COMMA10.2".
     */
    public String getCurrentCellFormat()
    {
        return currentCellFormat;
    }

    public void setCurrentCell( Object rawValue, String format )
    {
        currentCellRawValue = rawValue;
        currentCellFormat = format;
    }

    public int getColumnCount()
    {
        return getModel() != null ? getModel().getColumnCount() : 0;
    }

    public void write( PrintWriter out ) throws IOException
    {
        writeTable( out, 0, getModel() != null ? getModel().getRowCount() : 0 );
    }

    public void writeCell( PrintWriter out, int row, int column ) throws IOException
    {
        Object value = getModel().getValueAt( row, column );
        if ( getModel() instanceof FormattedInterface ) {
            FormattedInterface formatted = (FormattedInterface) getModel();
            setCurrentCell( formatted.getUnformattedValueAt( row, column ), formatted.getFormat( column ) );
        } else {
            setCurrentCell( value, null );
        }
        getCellRenderer().write( out, this, value, getModel().getColumnName( column ), null );
    }
}
