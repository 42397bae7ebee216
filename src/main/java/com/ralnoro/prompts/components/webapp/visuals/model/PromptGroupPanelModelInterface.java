package com.ralnoro.prompts.components.webapp.visuals.model;

import java.util.List;

/**
 * A group of prompts, with the prompt components and the sub-groups it holds.
 */
public interface PromptGroupPanelModelInterface {

	/**
	 * The label of the group.
	 */
	public String getLabel();

	public List getPromptComponentModels();

	/**
	 * The sub-groups (PromptGroupPanelModelInterface), or null.
	 */
	public List getSubGroupModels();

	public boolean isModalChoiceGroup();

	public boolean isModalGroup();
}
