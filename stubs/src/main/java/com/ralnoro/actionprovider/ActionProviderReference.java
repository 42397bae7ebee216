/*
 * Stand-in for the maker's action provider library (com.ralnoro.actionprovider), which is not available here:
 * a reference to an object that is handed on as the object itself.
 */
package com.ralnoro.actionprovider;

public class ActionProviderReference {

	private Object referent;

	public ActionProviderReference(Object referent) {
		this.referent = referent;
	}

	/**
	 * The object referred to.
	 */
	public Object get() {
		return referent;
	}
}
