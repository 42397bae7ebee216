/*
 * Stand-in for the maker's preferences library (com.ralnoro.preferences), which is not available
 * here: a user's profile, which the component property manager no longer uses.
 */
package com.ralnoro.preferences;

public interface SASProfileInterface {
}
