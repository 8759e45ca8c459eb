package com.fenreren.store.client;

/**
 * Access token given by the store.
 */
public class TokenInfo {

	private String access_token;

	/**
	 * @return the token to send with the requests
	 */
	public String getAccessToken() {
		return access_token;
	}

}
