/*
 * Stand-in for the maker's graphics library (com.ralnoro.graphics), which is not available here:
 * the styles of a graph's data elements.
 */
package com.ralnoro.graphics.components;

public class DataElementStyles {

	private MarkerStyle[] markerStyles = { new MarkerStyle() };

	public MarkerStyle[] getMarkerStyles() {
		return markerStyles;
	}
}
