/*
 * Checked exception for store client failures, carrying either a message or an underlying cause.
 */
package com.fenreren.store.client;

public class BraveTorStoreException extends Exception {

	private static final long serialVersionUID = 1L;

	public BraveTorStoreException(Throwable cause) {
		super(cause);
	}

	public BraveTorStoreException(String cause) {
		super(cause);
	}

}
