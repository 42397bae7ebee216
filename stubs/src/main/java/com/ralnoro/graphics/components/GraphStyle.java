/*
 * Stand-in for the maker's graphics library (com.ralnoro.graphics), which is not available here:
 * the style of a graph, as the component property manager sets it up.
 */
package com.ralnoro.graphics.components;

import java.awt.Color;

public class GraphStyle {

	private int style;
	private DataElementStyles dataElementStyles = new DataElementStyles();
	private FillStyle legendBackgroundFillStyle = new FillStyle();
	private Color selectionColor;
	private Color selectionAccentColor;
	private Color columnAxisValueCellBackgroundColor;
	private Color rowAxisValueCellBackgroundColor;

	/**
	 * @param style one of the style numbers, for example 100018 for the OLAP style
	 */
	public GraphStyle(int style) {
		this.style = style;
	}

	public int getStyle() {
		return style;
	}

	public DataElementStyles getDataElementStyles() {
		return dataElementStyles;
	}

	public FillStyle getLegendBackgroundFillStyle() {
		return legendBackgroundFillStyle;
	}

	public void setSelectionColor(Color color) {
		selectionColor = color;
	}

	public void setSelectionAccentColor(Color color) {
		selectionAccentColor = color;
	}

	public Color getColumnAxisValueCellBackgroundColor() {
		return columnAxisValueCellBackgroundColor;
	}

	public void setColumnAxisValueCellBackgroundColor(Color color) {
		columnAxisValueCellBackgroundColor = color;
	}

	public Color getRowAxisValueCellBackgroundColor() {
		return rowAxisValueCellBackgroundColor;
	}

	public void setRowAxisValueCellBackgroundColor(Color color) {
		rowAxisValueCellBackgroundColor = color;
	}
}
