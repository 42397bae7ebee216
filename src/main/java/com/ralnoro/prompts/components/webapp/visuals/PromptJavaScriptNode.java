package com.ralnoro.prompts.components.webapp.visuals;

import com.ralnoro.prompts.components.webapp.visuals.model.PromptGroupPanelModelInterface;

/**
 * A row of the prompt group list: the group's label, indented by the indention level.
 */
public class PromptJavaScriptNode {

	private PromptGroupPanelModelInterface groupModel;
	private PromptPropertiesPanel propertyPanel;
	private int indentionLevel;

	public PromptJavaScriptNode(PromptGroupPanelModelInterface groupModel, PromptPropertiesPanel propertyPanel) {
		this.groupModel = groupModel;
		this.propertyPanel = propertyPanel;
	}

	public void setIndentionLevel(int indentionLevel) {
		this.indentionLevel = indentionLevel;
	}

	/**
	 * The label after one non-breaking space per indention level.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < indentionLevel; i++) {
			sb.append('\u00A0');
		}
		return sb.append(groupModel.getLabel()).toString();
	}
}
