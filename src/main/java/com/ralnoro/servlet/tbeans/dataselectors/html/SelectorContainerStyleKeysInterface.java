package com.ralnoro.servlet.tbeans.dataselectors.html;

/**
 * The style keys of a selector container; its users spell them out where they use them.
 */
public interface SelectorContainerStyleKeysInterface {
}
