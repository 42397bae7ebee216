/*
 * Stand-in for the maker's logging library (com.ralnoro.util.log.fs), which is not available
 * here: the factory of the services' loggers, which java.util.logging does not need.
 */
package com.ralnoro.util.log.fs;

public class ServicesLogFactory {
}
