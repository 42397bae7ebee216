/*
 * Stand-in for the maker's logging library (com.ralnoro.util.log), which is not available here:
 * loggers over java.util.logging.
 */
package com.ralnoro.util.log;

import com.ralnoro.util.log.fs.ServicesLogFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerRepository {

	/**
	 * The logger of the name; the factory is not needed over java.util.logging.
	 */
	public static CommonLoggerInterface getLogger(String name, ServicesLogFactory factory) {
		final Logger logger = Logger.getLogger(name);
		return new CommonLoggerInterface() {
			public void warn(String message) {
				logger.warning(message);
			}

			public void error(String message, Throwable cause) {
				logger.log(Level.SEVERE, message, cause);
			}
		};
	}
}
