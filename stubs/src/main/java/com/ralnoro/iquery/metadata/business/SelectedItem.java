/*
 * Stand-in for the maker's query engine (com.ralnoro.iquery), which is not available here:
 * a data item selected into a query.
 */
package com.ralnoro.iquery.metadata.business;

public class SelectedItem {

	private DataItem item;

	public SelectedItem(DataItem item) {
		this.item = item;
	}

	public DataItem getItem() {
		return item;
	}
}
