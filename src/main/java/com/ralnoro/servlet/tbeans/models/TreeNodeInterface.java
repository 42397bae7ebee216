package com.ralnoro.servlet.tbeans.models;

/**
 * A node as a tree view writes it: its text and its URL.
 */
public interface TreeNodeInterface {

	public String getText();

	public void setText(String text);

	/**
	 * The location the node stands for; null when it has none.
	 */
	public String getURL();

	public void setURL(String url);
}
