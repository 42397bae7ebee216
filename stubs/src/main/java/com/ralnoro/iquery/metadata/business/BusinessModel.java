/*
 * Stand-in for the maker's query engine (com.ralnoro.iquery), which is not available here:
 * the business model a query is built on, with the locale of its data.
 */
package com.ralnoro.iquery.metadata.business;

import java.util.Locale;

public class BusinessModel {

	private Locale dataLocale;

	public BusinessModel(Locale dataLocale) {
		this.dataLocale = dataLocale;
	}

	public Locale getDataLocale() {
		return dataLocale;
	}
}
