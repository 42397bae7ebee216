package com.ralnoro.servlet.tbeans.olaptableview.html;

import com.ralnoro.servlet.tbeans.tableview.html.CellContentsLabelRenderer;

/**
 * Writes an OLAP data cell's value as a label.
 */
public class DefaultOLAPTableDataCellContentsRenderer extends CellContentsLabelRenderer
{
}
