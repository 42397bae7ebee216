/*
 * Stand-in for the maker's query engine (com.ralnoro.iquery), which is not available here:
 * the properties of a query.
 */
package com.ralnoro.iquery.metadata.business;

public enum BusinessQueryProperty {
	RETURN_UNFORMATTED_DATA
}
