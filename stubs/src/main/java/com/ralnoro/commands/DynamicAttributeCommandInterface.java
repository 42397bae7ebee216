/*
 * Stand-in for the maker's command library (com.ralnoro.commands), which is not available here:
 * a command that takes attributes by name, whether or not it has a setter for them.
 */
package com.ralnoro.commands;

import com.ralnoro.entities.AttributeSetException;

public interface DynamicAttributeCommandInterface {

	public void setAttribute(String name, Object value) throws AttributeSetException;
}
