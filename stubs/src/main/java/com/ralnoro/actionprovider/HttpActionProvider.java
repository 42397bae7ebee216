/*
 * Stand-in for the maker's action provider library (com.ralnoro.actionprovider), which is not available here:
 * an action provider whose actions are requests to a controller URL.
 */
package com.ralnoro.actionprovider;

public class HttpActionProvider {

	private String controllerURL;

	public String getControllerURL() {
		return controllerURL;
	}

	public void setControllerURL(String controllerURL) {
		this.controllerURL = controllerURL;
	}
}
