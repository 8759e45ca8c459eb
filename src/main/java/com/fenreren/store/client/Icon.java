package com.fenreren.store.client;

/**
 * Icon of a store application.
 */
public class Icon {

	private BraveTorStoreClient client;

	void setClient(BraveTorStoreClient client) {
		this.client = client;
	}

}
