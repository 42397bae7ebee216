package com.ralnoro.prompts.components.webapp.visuals;

import com.ralnoro.prompts.components.webapp.util.Util;
import com.ralnoro.prompts.components.webapp.visuals.model.PromptGroupPanelModelInterface;
import com.ralnoro.servlet.tbeans.BaseTransformation;
import com.ralnoro.servlet.tbeans.StyleInfo;
import com.ralnoro.servlet.tbeans.form.html.ListBoxView;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;

/**
 * This transformation wraps a listbox view used for selecting a prompt group.
 * It holds the prompt group model, the property panel, and the listbox view.
 * It creates the list model which it uses to render the list and attaches a
 * PromptJavaScriptNode for each visible, non-modal prompt group.
 */
public class PromptGroupList extends BaseTransformation {

	private static final long serialVersionUID = 1L;

	private boolean showRootGroup;
	private ListBoxView listBoxView;
	private PromptPropertiesPanel propertyPanel;
	private PromptGroupPanelModelInterface groupModel;
	private DefaultListModel listModel;

	public PromptGroupList(PromptGroupPanelModelInterface groupModel, PromptPropertiesPanel propertyPanel) {
		this.groupModel = groupModel;
		this.propertyPanel = propertyPanel;
		this.listBoxView = new ListBoxView();
		// The list box id is always this transformation's id plus "_pgl"; setId relies on that
		// prefix to keep the two in step.
		this.listBoxView.setId(this.getId() + "_pgl");
		this.listModel = new DefaultListModel();

		// Add the prompt group class to the listbox's row highlight style
		StyleInfo defaultHighlightStyle = (StyleInfo) this.listBoxView.getStyleMap().get(
				"LISTBOXVIEW_ROW_HIGHLIGHT");

		// This assumes the list box already maps a default row highlight style. The group class is
		// appended to its class, for example "x" becomes "x promptGroupSelectedNode".
		this.listBoxView.getStyleMap().put("LISTBOXVIEW_ROW_HIGHLIGHT",
				new StyleInfo(defaultHighlightStyle.getClassid() + " promptGroupSelectedNode"));

		this.listBoxView.setSize(30);
		this.showRootGroup = false;
	}

	/**
	 * @see BaseTransformation#setId(String)
	 */
	public void setId(String id) {
		String previousId = this.getId();
		super.setId(id);
		if (this.listBoxView != null) {
			String listBoxId = this.listBoxView.getId();
			// The list box is renamed only while its id still starts with the previous id, so an
			// id set directly on the list box is kept. With no previous id it is always renamed.
			if ((previousId == null) || listBoxId.startsWith(previousId)) {
				this.listBoxView.setId(id + "_pgl");
			}
		}
	}

	/**
	 * @see com.ralnoro.servlet.tbeans.TransformationInterface#write(java.io.PrintWriter)
	 */
	public void write(PrintWriter out) throws IOException {
		this.setListModel();
		this.listBoxView.setRequest(this.getRequest());
		this.listBoxView.setResponse(this.getResponse());
		// The selection goes back to the first row on every write.
		this.listBoxView.setSelectedIndex(0);
		this.listBoxView.write(out);
	}

	/**
	 * Get a reference to the list box view.
	 */
	public ListBoxView getListBoxView() {
		return this.listBoxView;
	}

	private void setListModel() {
		// The model is built only once and reused by later writes. If no group qualifies, it stays
		// empty and is rebuilt on each write.
		if (this.listModel.size() == 0) {

			if (this.showRootGroup) {
				this.addPromptGroupToListModel(this.groupModel, this.listModel, 0);
			} else {

				// Check if we can go directly to subgroups
				if (this.groupModel.getPromptComponentModels().isEmpty()) {
					this.addPromptGroupsToListModel(this.groupModel, this.groupModel.getSubGroupModels(), this.listModel,
							0);
				} else {
					this.addPromptGroupToListModel(this.groupModel, this.listModel, 0);
				}
			}

			this.listBoxView.setModel(this.listModel);

			try {
				this
						.listBoxView
						.setSelectedIndex(0);
			}
			catch (IOException e) {

			}
		}
	}

	private void addPromptGroupToListModel(PromptGroupPanelModelInterface panelModel, DefaultListModel listModel,
			int level) {

		// Modal, modal-choice and invisible groups are dropped together with their whole subtree,
		// because the recursion happens only inside this branch.
		if (!panelModel.isModalChoiceGroup() && !panelModel.isModalGroup()
				&& Util.isGroupVisible(panelModel)) {

			PromptJavaScriptNode node = new PromptJavaScriptNode(panelModel, this.propertyPanel);
			// The indent is two per level, so a level 2 group is indented by 4.
			node.setIndentionLevel(level * 2);
			listModel.addElement(node);
			this.addPromptGroupsToListModel(panelModel, panelModel.getSubGroupModels(), listModel, level + 1);
		}
	}

	private void addPromptGroupsToListModel(PromptGroupPanelModelInterface panelModel, List groups,
			DefaultListModel listModel, int level) {

		if (groups != null) {
			Iterator iter = groups.iterator();
			PromptGroupPanelModelInterface subPanelModel = null;

			while (iter.hasNext()) {
				subPanelModel = (PromptGroupPanelModelInterface) iter.next();
				this.addPromptGroupToListModel(subPanelModel, listModel, level);
			}
		}
	}

	/**
	 * Accessor method for list box view's model
	 * 
	 * @return ListModel
	 */
	public ListModel getListModel() {
		return this.listBoxView.getModel();
	}

	public boolean isShowRootGroup() {
		return this.showRootGroup;
	}

	public void setShowRootGroup(boolean showRootGroup) {
		this.showRootGroup = showRootGroup;
	}

}
