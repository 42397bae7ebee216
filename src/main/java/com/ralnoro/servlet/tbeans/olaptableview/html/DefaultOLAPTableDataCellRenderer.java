/*
 * Writes one OLAP table data cell as an HTML cell: opening tag, contents from a pluggable contents
 * renderer, then closing tag. When the view exports to Excel and the value is non-null, it adds an
 * Excel directive from the cell's raw value and format, and turns off text encoding on a label
 * content bean while it writes.
 */
package com.ralnoro.servlet.tbeans.olaptableview.html;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.servlet.commands.jdbc.export.Util;
import com.ralnoro.servlet.tbeans.BaseLabel;
import com.ralnoro.servlet.tbeans.StyleInfo;
import com.ralnoro.servlet.tbeans.TransformationInterface;
import com.ralnoro.servlet.tbeans.tableview.AbstractBaseTableView;
import com.ralnoro.servlet.tbeans.tableview.TableCellContentsRenderer;
import com.ralnoro.servlet.tbeans.tableview.TableCellRenderer;
import com.ralnoro.servlet.tbeans.tableview.html.BaseTableCell;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * @exclude
 *
 */
public class DefaultOLAPTableDataCellRenderer extends BaseTableCell implements TableCellRenderer
{

  /**
   * Builds the component that draws the cell's inner content; the constructor sets it to a
   * DefaultOLAPTableDataCellContentsRenderer.
   */
  private TableCellContentsRenderer tableCellContentsRenderer;

  public DefaultOLAPTableDataCellRenderer()
  {
    setTableCellContentsRenderer(new DefaultOLAPTableDataCellContentsRenderer());
  }

  public void setTableCellContentsRenderer(TableCellContentsRenderer contentsRenderer)
  {
    this.tableCellContentsRenderer = contentsRenderer;
  }

  public TableCellContentsRenderer getTableCellContentsRenderer()
  {
    return tableCellContentsRenderer;
  }

  public void write(PrintWriter out, AbstractBaseTableView tableview, Object value, String name, ActionList actions)
    throws IOException
  {
    String         customAttributes = null;
    StyleInfo      currentStyleInfo = null;
    Object         rawValue 		= null;
    String 		   format 			= null;
    BaseLabel      currentCellContents = null;

    if (tableview.isExportToExcel() && value != null && !Util.CHARSET_FOR_HTML_EXPORT_TO_EXCEL.equalsIgnoreCase(getId()))
    {
      customAttributes = getCustomAttributes();
      currentStyleInfo = getStyleInfo();
      if(tableview instanceof OLAPTableView){
    	// Raw value and format stay null when the view is not an OLAPTableView.
    	rawValue = ((OLAPTableView)tableview).getCurrentCellRawValue();
    	format = ((OLAPTableView)tableview).getCurrentCellFormat();
      }
      Util.addExcelXMLDirective(this, rawValue, format, Util.getDataLocale(tableview), value.toString(), AbstractBaseTableView.DEFAULT_EXPORT_NUMERIC_CUSTOM_FORMATED_VALUES_AS_TEXT);
    }

    writeBeginCell(out);

    if (tableview.isExportToExcel() && value != null && !Util.CHARSET_FOR_HTML_EXPORT_TO_EXCEL.equalsIgnoreCase(getId()))
    {
      // Puts back the style and custom attributes saved before the directive call, now that the
      // opening tag has been written.
      setStyleInfo(currentStyleInfo);
      setCustomAttributes(customAttributes);
    }

    // A new request, response and locale are set on the returned bean on each call, so the same
    // bean can be handed back for every cell.
    TransformationInterface tbean = tableCellContentsRenderer.getCellContentsRendererComponent(tableview, value, actions);
    tbean.setRequest(tableview.getRequest());
    tbean.setResponse(tableview.getResponse());

    // The table view's locale is set on this renderer first and then copied to the content bean.
    setLocale(tableview.getLocale());
    tbean.setLocale(getLocale());

    boolean encodeText = false;
    // The label's encoding flag is saved here and switched off only for this write.
    if ((tableview.isExportToExcel()) && (value != null) && (tbean instanceof BaseLabel))
    {
      currentCellContents = (BaseLabel)tbean;
      encodeText = currentCellContents.isEncodeText();
      currentCellContents.setEncodeText(false);
    }
    tbean.write(out);

    // Same test as above, so currentCellContents is non-null here and gets its saved flag back.
    if ((tableview.isExportToExcel()) && (value != null) && (tbean instanceof BaseLabel))
    {
      currentCellContents.setEncodeText(encodeText);
    }

    writeEndCell(out);
  }

}
