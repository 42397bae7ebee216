/*
 * Stand-in for the maker's rule processing library (com.ralnoro.rpf), which is not available
 * here: what a rule's actions are executed on.
 */
package com.ralnoro.rpf;

public interface TargetInterface {

	public void execute(ActionInterface action);
}
