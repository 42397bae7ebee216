/*
 * Stand-in for the maker's text library (com.ralnoro.text), which is not available here:
 * a message pattern with its argument, formatted by toString.
 */
package com.ralnoro.text;

import java.text.MessageFormat;

public class Message {

	private String pattern;
	private Object argument;

	/**
	 * @param pattern a MessageFormat pattern, {0} standing for the argument
	 */
	public Message(String pattern, Object argument) {
		this.pattern = pattern;
		this.argument = argument;
	}

	public String toString() {
		return MessageFormat.format(pattern, new Object[] { argument });
	}
}
