/*
 * Stand-in for the maker's query engine (com.ralnoro.iquery), which is not available here:
 * how a query's results are retrieved.
 */
package com.ralnoro.iquery.dataretrieval;

public class RetrievalPolicy {

	private OfflineResultSetConfiguration offlineResultSetConfiguration;

	public OfflineResultSetConfiguration getOfflineResultSetConfiguration() {
		return offlineResultSetConfiguration;
	}

	public void setOfflineResultSetConfiguration(OfflineResultSetConfiguration configuration) {
		offlineResultSetConfiguration = configuration;
	}
}
