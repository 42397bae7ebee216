package com.ralnoro.prompts.components.webapp.visuals;

/**
 * The panel showing the prompts of the selected group; the caller hands it to the prompt group
 * list, which passes it on to each list row.
 */
public class PromptPropertiesPanel {
}
