package com.ralnoro.servlet.tbeans;

/**
 * Base class of the buttons: a label and an access key.
 */
public abstract class BaseButton extends BaseTransformation {

	private String label;
	private String accessKey;

	public String getLabel() {
		return label;
	}

	/**
	 * The label, written as HTML.
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	public String getAccessKey() {
		return accessKey;
	}

	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}
}
