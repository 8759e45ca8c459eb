package com.fenreren.store.client;

import java.util.List;

/**
 * Store user, with the devices paired to the user's account.
 */
public class User {

	private String email;
	private List<Device> devices;

	/**
	 * Gives the client to the user's devices.
	 */
	void setClient(BraveTorStoreClient client) {
		for (Device device : devices) {
			device.setClient(client);
		}
	}

	/**
	 * @return the devices paired to the user's account
	 */
	public List<Device> getDevices() {
		return devices;
	}

	/**
	 * @return the user's e-mail address
	 */
	public String getEmail() {
		return email;
	}

}
