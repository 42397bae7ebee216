/*
 * Writes one HTML table cell. It opens the cell, has the contents renderer build a component for
 * the value and writes that component, then closes the cell. Custom attributes and style info are
 * saved first and put back before the cell ends.
 */
package com.ralnoro.servlet.tbeans.tableview.html;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.servlet.commands.jdbc.export.Util;
import com.ralnoro.servlet.tbeans.StyleInfo;
import com.ralnoro.servlet.tbeans.TransformationInterface;
import com.ralnoro.servlet.tbeans.olaptableview.html.OLAPTableView;
import com.ralnoro.servlet.tbeans.tableview.AbstractBaseTableView;
import com.ralnoro.servlet.tbeans.tableview.TableCellContentsRenderer;
import com.ralnoro.servlet.tbeans.tableview.TableCellRenderer;
import com.ralnoro.servlet.tbeans.tableview.rpf.html.ConditionTableCellRenderer;

import java.io.IOException;
import java.io.PrintWriter;

/**
 *  This class provides the default table cell renderer for a TableView in HTML.
 */
public class DefaultTableCellRenderer extends BaseTableCell
    implements TableCellRenderer
{
    /**
     * Builds the inner component of each cell; write uses it without a null check.
     */
    private TableCellContentsRenderer tableCellContentsRenderer;

    public DefaultTableCellRenderer()
    {
        this(new CellContentsLabelRenderer());
    }

    public DefaultTableCellRenderer( TableCellContentsRenderer cRenderer )
    {
        setTableCellContentsRenderer( cRenderer );
    }

    public void setTableCellContentsRenderer( TableCellContentsRenderer contentsRenderer ) {
        tableCellContentsRenderer = contentsRenderer;
    }

    public TableCellContentsRenderer getTableCellContentsRenderer() {
        return tableCellContentsRenderer;
    }

    @Override
    public void write( PrintWriter out, AbstractBaseTableView tableView, Object value,
            String columnID, ActionList drillActions) throws IOException
    {
        // Saved before anything else runs, so that changes made to these values while writing this
        // cell are undone below and do not reach the next cell this renderer writes.
        String customAttributes = getCustomAttributes();
        StyleInfo currentStyleInfo = getStyleInfo();

        // The Excel directive is added only for an OLAP view exporting to Excel with a non-null
        // value. ConditionTableCellRenderer instances are skipped.
        if (tableView instanceof OLAPTableView && tableView.isExportToExcel() && value != null
                && !(this instanceof ConditionTableCellRenderer)) {
            Util.addExcelXMLDirective(this, ((OLAPTableView)tableView).getCurrentCellRawValue(),
                    ((OLAPTableView)tableView).getCurrentCellFormat(),
                    Util.getDataLocale(tableView), value.toString(),
                    AbstractBaseTableView.DEFAULT_EXPORT_NUMERIC_CUSTOM_FORMATED_VALUES_AS_TEXT);
        }

        ResizingUtil.writeBeginCell(out, tableView, this);
        // Request, response and locale are set on every call, before the component is built, so it
        // uses the current view's values.
        tableCellContentsRenderer.setRequest(tableView.getRequest());
        tableCellContentsRenderer.setResponse(tableView.getResponse());
        tableCellContentsRenderer.setLocale( this.getLocale() );
        TransformationInterface tbean = tableCellContentsRenderer.getCellContentsRendererComponent(tableView, value, drillActions);
        tbean.write(out);

        setCustomAttributes(customAttributes);
        setStyleInfo(currentStyleInfo);

        writeEndCell(out);
    }

}
