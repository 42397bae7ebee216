/*
 * Stand-in for the maker's query engine (com.ralnoro.iquery), which is not available here:
 * whether results may be kept offline.
 */
package com.ralnoro.iquery.dataretrieval;

public class OfflineResultSetConfiguration {

	private boolean offlineResultSetsEnabled = true;

	public boolean isOfflineResultSetsEnabled() {
		return offlineResultSetsEnabled;
	}

	public void setOfflineResultSetsEnabled(boolean enabled) {
		offlineResultSetsEnabled = enabled;
	}
}
