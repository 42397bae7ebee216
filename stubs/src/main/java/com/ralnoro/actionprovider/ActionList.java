/*
 * Stand-in for the maker's action provider library (com.ralnoro.actionprovider), which is not
 * available here: the actions offered on a table cell.
 */
package com.ralnoro.actionprovider;

import java.util.ArrayList;
import java.util.List;

public class ActionList {

	private List actions = new ArrayList();

	public void add(Object action) {
		actions.add(action);
	}

	public List getActions() {
		return actions;
	}
}
