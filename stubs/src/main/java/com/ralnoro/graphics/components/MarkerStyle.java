/*
 * Stand-in for the maker's graphics library (com.ralnoro.graphics), which is not available here:
 * how the markers of a graph are connected.
 */
package com.ralnoro.graphics.components;

public class MarkerStyle {

	private int connectionOrder;
	private int interpolation;

	public void setConnectionOrder(int connectionOrder) {
		this.connectionOrder = connectionOrder;
	}

	public void setInterpolation(int interpolation) {
		this.interpolation = interpolation;
	}
}
