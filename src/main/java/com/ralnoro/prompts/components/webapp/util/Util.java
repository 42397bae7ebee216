package com.ralnoro.prompts.components.webapp.util;

import com.ralnoro.prompts.components.webapp.visuals.model.PromptGroupPanelModelInterface;

import java.util.Iterator;
import java.util.List;

/**
 * Helpers of the prompt components.
 */
public class Util {

	/**
	 * A group shows when it holds a prompt component or a visible sub-group.
	 */
	public static boolean isGroupVisible(PromptGroupPanelModelInterface group) {
		if (!group.getPromptComponentModels().isEmpty()) {
			return true;
		}
		List subGroups = group.getSubGroupModels();
		if (subGroups != null) {
			Iterator iter = subGroups.iterator();
			while (iter.hasNext()) {
				if (isGroupVisible((PromptGroupPanelModelInterface) iter.next())) {
					return true;
				}
			}
		}
		return false;
	}
}
