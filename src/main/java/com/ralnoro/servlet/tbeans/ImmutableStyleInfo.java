package com.ralnoro.servlet.tbeans;

/**
 * A style info shared as a default, which no one may change.
 */
public class ImmutableStyleInfo extends StyleInfo {

	public ImmutableStyleInfo(String classid) {
		super(classid);
	}

	public void setClassid(String classid) {
		throw new UnsupportedOperationException();
	}

	public void setStyle(String style) {
		throw new UnsupportedOperationException();
	}
}
