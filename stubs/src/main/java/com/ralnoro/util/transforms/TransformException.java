/*
 * Stand-in for the maker's utility library (com.ralnoro.util.transforms), which is not available here:
 * a value could not be transformed.
 */
package com.ralnoro.util.transforms;

public class TransformException extends Exception {

	private static final long serialVersionUID = 1L;

	public TransformException(String message) {
		super(message);
	}
}
