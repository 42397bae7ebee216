package com.ralnoro.servlet.tbeans;

/**
 * Base class of the labels: whether the text is written with its HTML special characters
 * encoded.
 */
public abstract class BaseLabel extends BaseTransformation {

	private boolean encodeText = true;

	public boolean isEncodeText() {
		return encodeText;
	}

	public void setEncodeText(boolean encodeText) {
		this.encodeText = encodeText;
	}
}
