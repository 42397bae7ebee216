/*
 * Stand-in for the maker's query engine (com.ralnoro.iquery), which is not available here:
 * how a data item is used in a query.
 */
package com.ralnoro.iquery.metadata.business;

public enum DataItemActionType {
	USAGE_GROUP, USAGE_AGGREGATE
}
