/*
 * Stand-in for the maker's query engine (com.ralnoro.iquery), which is not available here:
 * where a data item stands in a query's result.
 */
package com.ralnoro.iquery.metadata.business;

public enum StructureOfDataItem {
	STRUCTURE_COLUMN, STRUCTURE_ROW
}
