/*
 * Stand-in for the maker's table library (com.ralnoro.table), which is not available here: a
 * table model that also gives its values unformatted, with each column's format name.
 */
package com.ralnoro.table;

public interface FormattedInterface {

	public Object getUnformattedValueAt(int row, int column);

	public Class getUnformattedColumnClass(int column);

	/**
	 * The format name of the column, for example "COMMA10.2"; null when it has none.
	 */
	public String getFormat(int column);

	/**
	 * True when the model's values are the formatted texts.
	 */
	public boolean isFormattedDataUsed();
}
