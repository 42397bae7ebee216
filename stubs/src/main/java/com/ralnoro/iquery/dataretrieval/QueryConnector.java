/*
 * Stand-in for the maker's query engine (com.ralnoro.iquery), which is not available here:
 * the default connection a query runs through.
 */
package com.ralnoro.iquery.dataretrieval;

public class QueryConnector implements QueryConnectorInterface {
}
