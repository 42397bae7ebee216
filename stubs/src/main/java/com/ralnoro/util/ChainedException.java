/*
 * Stand-in for the maker's utility library (com.ralnoro.util), which is not available here:
 * an exception that carries the exception it was raised for.
 */
package com.ralnoro.util;

public class ChainedException extends Exception {

	private static final long serialVersionUID = 1L;

	public ChainedException(String message, Throwable target) {
		super(message, target);
	}

	/**
	 * The exception that the given one was raised for (an invocation's target, a chained
	 * exception's target, any cause), null when there is none.
	 */
	public static Throwable getTargetException(Throwable t) {
		return (t == null) ? null : t.getCause();
	}
}
