/*
 * Stand-in for the maker's storage library (com.ralnoro.storage.exception), which is not
 * available here: a server could not be reached or used.
 */
package com.ralnoro.storage.exception;

public class ServerConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServerConnectionException(String message) {
		super(message);
	}

	public ServerConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
