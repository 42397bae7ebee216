/*
 * Stand-in for the maker's action provider library (com.ralnoro.actionprovider), which is not available here:
 * a view whose actions come from an HTTP action provider.
 */
package com.ralnoro.actionprovider;

public interface HttpActionProviderViewInterface {

	public HttpActionProvider getActionProvider();
}
