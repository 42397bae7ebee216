/*
 * Stand-in for the maker's user services (com.ralnoro.services.user), which are not available
 * here: the signed-in user, as the application's sign-in hands it over.
 */
package com.ralnoro.services.user;

import java.rmi.RemoteException;

public interface UserContextInterface {

	/**
	 * The user's name; null while nobody is signed in.
	 */
	public String getName() throws RemoteException;
}
