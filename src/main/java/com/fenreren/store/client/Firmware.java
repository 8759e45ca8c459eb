package com.fenreren.store.client;

/**
 * Firmware known to the store.
 */
public class Firmware {

	private String id;
	private String abi_uid;
	private String deviceReferenceId;

	/**
	 * @return the store's id of the firmware
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the id of the firmware's binary interface, as the board reports it
	 */
	public String getAbiUid() {
		return abi_uid;
	}

	/**
	 * @return the reference of the devices that run the firmware
	 */
	public String getDeviceReferenceId() {
		return deviceReferenceId;
	}

}
