package com.ralnoro.servlet.tbeans.tableview;

import java.util.Arrays;

import javax.swing.table.TableModel;

/**
 * A table view over a table model, shown through a column model. While a cell is written the
 * view knows its one-based row and column.
 */
public abstract class BaseTableView extends AbstractBaseTableView
{
    private TableModel model;
    private TableColumnModel columnModel;
    private int currentRow = 0;
    private int currentColumn = 0;
    private String[] columnsToExportAsTextIfCustomFormatted = null;

    public TableModel getModel()
    {
        return model;
    }

    public void setModel( TableModel model )
    {
        this.model = model;
    }

    /**
     * The columns shown, null when the view shows the model's columns as they are.
     */
    public TableColumnModel getColumnModel()
    {
        return columnModel;
    }

    public void setColumnModel( TableColumnModel columnModel )
    {
        this.columnModel = columnModel;
    }

    /**
     * The one-based model row of the cell being written.
     */
    public int getCurrentRow()
    {
        return currentRow;
    }

    public void setCurrentRow( int currentRow )
    {
        this.currentRow = currentRow;
    }

    /**
     * The one-based position, in the column model, of the cell being written.
     */
    public int getCurrentColumn()
    {
        return currentColumn;
    }

    public void setCurrentColumn( int currentColumn )
    {
        this.currentColumn = currentColumn;
    }

    /**
     * The unique model identifiers of the columns whose custom-formatted numbers are exported
     * as text (see Util.getColumnsToExportAsTextIfCustomFormatted); null leaves every column to
     * DEFAULT_EXPORT_NUMERIC_CUSTOM_FORMATED_VALUES_AS_TEXT.
     */
    public void setColumnsToExportAsTextIfCustomFormatted( String[] columnUniqueModelIdentifiers )
    {
        columnsToExportAsTextIfCustomFormatted = columnUniqueModelIdentifiers;
    }

    /**
     * Whether custom-formatted numbers of the column showing the model column are exported as
     * text.
     *
     * @param colModelIndex the one-based index of the model column, as the cell renderers pass it
     */
    public boolean isExportNumericCustomFormattedValuesAsText( int colModelIndex )
    {
        if ( columnsToExportAsTextIfCustomFormatted == null ) {
            return DEFAULT_EXPORT_NUMERIC_CUSTOM_FORMATED_VALUES_AS_TEXT;
        }
        for ( int i = 0; columnModel != null && i < columnModel.getColumnCount(); i++ ) {
            TableColumn column = columnModel.getColumn( i );
            if ( column.getModelIndex() == colModelIndex - 1 && column.getUniqueModelIdentifier() != null ) {
                return Arrays.asList( columnsToExportAsTextIfCustomFormatted )
                        .contains( column.getUniqueModelIdentifier().toString() );
            }
        }
        return false;
    }
}
