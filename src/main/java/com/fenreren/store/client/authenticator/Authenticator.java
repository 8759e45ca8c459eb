package com.fenreren.store.client.authenticator;

import com.fenreren.store.client.BraveTorStoreException;
import com.fenreren.store.client.Device;
import com.fenreren.store.client.TokenInfo;
import com.fenreren.store.client.http.HttpRequest;

/**
 * Gives the store requests the credentials of the user or of a paired device.
 */
public interface Authenticator {

	/**
	 * Adds the user's credentials to a request.
	 *
	 * @param request
	 *            the request.
	 * @throws BraveTorStoreException
	 *             if the user is not authenticated.
	 */
	void completeRequestForUser(HttpRequest request) throws BraveTorStoreException;

	/**
	 * Adds a paired device's credentials to a request.
	 *
	 * @param request
	 *            the request.
	 * @param device
	 *            the device.
	 * @throws BraveTorStoreException
	 *             if the device is not paired.
	 */
	void completeRequestForDevice(HttpRequest request, Device device) throws BraveTorStoreException;

	/**
	 * Asks the store for a code that authorizes the pairing of a device with the user's account.
	 *
	 * @return the authorization code.
	 * @throws BraveTorStoreException
	 *             if the store refuses.
	 */
	String getAuthorizationCode() throws BraveTorStoreException;

	/**
	 * Keeps the token that the store gave to a paired device.
	 *
	 * @param device
	 *            the device.
	 * @param tokenInfo
	 *            its token.
	 */
	void addDeviceTokenInfo(Device device, TokenInfo tokenInfo);

}
