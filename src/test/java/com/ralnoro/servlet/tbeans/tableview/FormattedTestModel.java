/*
 * Test table model that keeps the formatted texts in the DefaultTableModel, with the raw values
 * and the format name of each column beside them for the FormattedInterface lookups.
 */
package com.ralnoro.servlet.tbeans.tableview;

import com.ralnoro.table.FormattedInterface;

import javax.swing.table.DefaultTableModel;

/**
 * A table model of formatted texts over raw values, each column with a format name.
 */
public class FormattedTestModel extends DefaultTableModel implements FormattedInterface {

	private Object[][] raw;
	private String[] formats;
	public boolean formattedDataUsed = true;

	public FormattedTestModel(Object[][] formatted, Object[][] raw, String[] formats) {
		// The format names also serve as the column identifiers.
		super(formatted, formats);
		this.raw = raw;
		this.formats = formats;
	}

	public Object getUnformattedValueAt(int row, int column) {
		return raw[row][column];
	}

	public Class getUnformattedColumnClass(int column) {
		// The class is taken from row 0, so an empty raw array or a null in that row makes this
		// throw.
		return raw[0][column].getClass();
	}

	public String getFormat(int column) {
		return formats[column];
	}

	public boolean isFormattedDataUsed() {
		return formattedDataUsed;
	}
}
