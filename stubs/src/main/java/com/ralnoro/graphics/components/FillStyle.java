/*
 * Stand-in for the maker's graphics library (com.ralnoro.graphics), which is not available here:
 * how an area of a graph is filled.
 */
package com.ralnoro.graphics.components;

import java.awt.Color;

public class FillStyle {

	private Color solidFillColor;

	public Color getSolidFillColor() {
		return solidFillColor;
	}

	public void setSolidFillColor(Color solidFillColor) {
		this.solidFillColor = solidFillColor;
	}
}
