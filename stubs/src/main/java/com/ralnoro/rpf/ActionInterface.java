/*
 * Stand-in for the maker's rule processing library (com.ralnoro.rpf), which is not available
 * here: an action that a rule hands to its target.
 */
package com.ralnoro.rpf;

public interface ActionInterface {
}
