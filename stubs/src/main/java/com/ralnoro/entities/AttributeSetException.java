/*
 * Stand-in for the maker's entity library (com.ralnoro.entities), which is not available here:
 * an attribute could not be set.
 */
package com.ralnoro.entities;

public class AttributeSetException extends Exception {

	private static final long serialVersionUID = 1L;

	public AttributeSetException(String message) {
		super(message);
	}
}
