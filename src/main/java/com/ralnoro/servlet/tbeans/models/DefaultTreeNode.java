package com.ralnoro.servlet.tbeans.models;

/**
 * The node that the tree view fills through its transform.
 */
public class DefaultTreeNode implements TreeNodeInterface {

	private String text;
	private String url;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}
}
