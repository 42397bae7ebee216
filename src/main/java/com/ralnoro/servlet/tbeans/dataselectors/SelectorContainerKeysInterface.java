package com.ralnoro.servlet.tbeans.dataselectors;

/**
 * The component and template keys of a selector container; its users spell them out where they use them.
 */
public interface SelectorContainerKeysInterface {
}
