package com.ralnoro.servlet.tbeans.html;

import com.ralnoro.servlet.tbeans.BaseTransformation;
import com.ralnoro.servlet.tbeans.models.DefaultTreeNode;
import com.ralnoro.servlet.tbeans.models.TreeNodeInterface;
import com.ralnoro.util.Strings;

import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.tree.TreeModel;

/**
 * Writes the tree of a tree model as nested lists. The transform
 * gives each node its text and URL (without one, the text is the model node's toString). With URL
 * links a node's URL is its link; without, it is written in the node's data-url attribute for the
 * page's script, which also reads the selection mode and whether folders expand and collapse from
 * the outer list.
 */
public class TreeView extends BaseTransformation {

	/**
	 * Sets the text and URL of a written node from the model's node.
	 */
	public interface TreeNodeTransform {

		public void transform(TreeNodeInterface node, Object object);
	}

	private TreeModel model;
	private TreeNodeTransform transform;
	private boolean rootNodeVisible = true;
	private boolean folderExpandCollapseEnabled;
	private int selectionMode;
	private boolean usingURLLinks = true;

	public TreeModel getModel() {
		return model;
	}

	public void setModel(TreeModel model) {
		this.model = model;
	}

	public void setTransform(TreeNodeTransform transform) {
		this.transform = transform;
	}

	/**
	 * When false, the root's children are the outer list's items.
	 */
	public void setRootNodeVisible(boolean rootNodeVisible) {
		this.rootNodeVisible = rootNodeVisible;
	}

	public void setFolderExpandCollapseEnabled(boolean folderExpandCollapseEnabled) {
		this.folderExpandCollapseEnabled = folderExpandCollapseEnabled;
	}

	public void setSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
	}

	public void setUsingURLLinks(boolean usingURLLinks) {
		this.usingURLLinks = usingURLLinks;
	}

	public void write(PrintWriter out) throws IOException {
		out.println("<ul id=\"" + getId() + "\" data-selection-mode=\"" + selectionMode + "\" data-expand-collapse=\""
				+ folderExpandCollapseEnabled + "\">");
		Object root = (model == null) ? null : model.getRoot();
		if (root != null) {
			if (rootNodeVisible) {
				writeNode(out, root);
			} else {
				writeChildren(out, root);
			}
		}
		out.println("</ul>");
	}

	private void writeChildren(PrintWriter out, Object parent) {
		for (int i = 0; i < model.getChildCount(parent); i++) {
			writeNode(out, model.getChild(parent, i));
		}
	}

	private void writeNode(PrintWriter out, Object object) {
		TreeNodeInterface node = new DefaultTreeNode();
		if (transform == null) {
			node.setText(String.valueOf(object));
		} else {
			transform.transform(node, object);
		}
		boolean folder = !model.isLeaf(object);
		String text = (node.getText() == null) ? "" : Strings.quoteForXML(node.getText());
		String url = (node.getURL() == null) ? null : Strings.quoteForXML(node.getURL());
		out.print("<li class=\"" + (folder ? "treeViewFolder" : "treeViewLeaf") + "\"");
		if (url != null && !usingURLLinks) {
			out.print(" data-url=\"" + url + "\"");
		}
		out.print(">");
		if (url != null && usingURLLinks) {
			out.print("<a href=\"" + url + "\">" + text + "</a>");
		} else {
			out.print("<span>" + text + "</span>");
		}
		if (folder) {
			out.println("<ul>");
			writeChildren(out, object);
			out.print("</ul>");
		}
		out.println("</li>");
	}
}
