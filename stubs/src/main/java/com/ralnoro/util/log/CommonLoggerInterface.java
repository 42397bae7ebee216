/*
 * Stand-in for the maker's logging library (com.ralnoro.util.log), which is not available here:
 * a logger.
 */
package com.ralnoro.util.log;

public interface CommonLoggerInterface {

	public void warn(String message);

	public void error(String message, Throwable cause);
}
