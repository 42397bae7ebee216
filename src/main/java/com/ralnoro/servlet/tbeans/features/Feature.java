package com.ralnoro.servlet.tbeans.features;

/**
 * A feature that adds behaviour to a component, such as the AJAX controller of a table view.
 */
public interface Feature {
}
