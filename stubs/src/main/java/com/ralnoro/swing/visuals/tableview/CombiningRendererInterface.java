/*
 * Stand-in for the maker's Swing component library (com.ralnoro.swing.visuals.tableview), which
 * is not available here: a renderer that several rules targeting the same cells combine into.
 */
package com.ralnoro.swing.visuals.tableview;

public interface CombiningRendererInterface {

	/**
	 * Combines this renderer with another; false when it cannot take it.
	 */
	public boolean combineWith(Object renderer);

	public boolean isCombining();
}
