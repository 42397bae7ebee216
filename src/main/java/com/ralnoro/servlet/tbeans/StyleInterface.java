package com.ralnoro.servlet.tbeans;

/**
 * A component whose look is given by a StyleInfo.
 */
public interface StyleInterface {

	public StyleInfo getStyleInfo();

	public void setStyleInfo(StyleInfo styleInfo);
}
