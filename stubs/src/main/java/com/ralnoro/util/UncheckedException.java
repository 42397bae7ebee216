/*
 * Stand-in for the maker's utility library (com.ralnoro.util), which is not available here:
 * carries a checked exception through code that cannot throw it.
 */
package com.ralnoro.util;

public class UncheckedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message the message, or null for the cause's
	 */
	public UncheckedException(Throwable cause, String message) {
		super(message == null && cause != null ? cause.toString() : message, cause);
	}
}
