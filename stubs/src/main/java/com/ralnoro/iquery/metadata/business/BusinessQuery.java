/*
 * Stand-in for the maker's query engine (com.ralnoro.iquery), which is not available here:
 * a query holding its business model, its properties and its selected items.
 */
package com.ralnoro.iquery.metadata.business;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessQuery {

	private BusinessModel businessModel;
	private Map properties = new HashMap();
	private List selectedItems = new ArrayList();

	public BusinessModel getBusinessModel() {
		return businessModel;
	}

	public void setBusinessModel(BusinessModel businessModel) {
		this.businessModel = businessModel;
	}

	/**
	 * The property's value; false when it was never set.
	 */
	public boolean getQueryProperty(BusinessQueryProperty property) {
		return Boolean.TRUE.equals(properties.get(property));
	}

	public void setQueryProperty(BusinessQueryProperty property, boolean value) {
		properties.put(property, Boolean.valueOf(value));
	}

	/**
	 * The SelectedItem list; callers add to it.
	 */
	public List getSelectedItems() {
		return selectedItems;
	}
}
