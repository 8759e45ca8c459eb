package com.fenreren.store.client.authenticator;

import com.fenreren.store.client.BraveTorStoreException;
import com.fenreren.store.client.Device;
import com.fenreren.store.client.TokenInfo;
import com.fenreren.store.client.http.HttpRequest;
import com.fenreren.store.client.http.HttpRequestor;
import com.fenreren.store.client.responseformatter.TokenInfoFormatter;
import com.fenreren.store.client.route.OAuthRouteBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Authenticates a user with the store's OAuth routes; the tokens are sent as the access_token query parameter.
 */
public class OAuth2 implements Authenticator {

	private final String username;
	private final String password;
	private final OAuthRouteBuilder routeBuilder;
	private final HttpRequestor httpRequestor;
	private final Map<String, TokenInfo> deviceTokens = new HashMap<>();
	private TokenInfo userToken;

	/**
	 * Creates an authenticator for a user.
	 *
	 * @param username
	 *            the user name.
	 * @param password
	 *            the user's password.
	 * @param routeBuilder
	 *            the builder of the OAuth routes.
	 * @param httpRequestor
	 *            the sender of the requests.
	 */
	public OAuth2(String username, String password, OAuthRouteBuilder routeBuilder, HttpRequestor httpRequestor) {
		this.username = username;
		this.password = password;
		this.routeBuilder = routeBuilder;
		this.httpRequestor = httpRequestor;
	}

	/**
	 * Logs the user in.
	 *
	 * @return false if the store refused the user name or the password.
	 * @throws BraveTorStoreException
	 *             if the store cannot be reached.
	 */
	public boolean authenticate() throws BraveTorStoreException {
		HttpRequest request = new HttpRequest(HttpRequest.Method.POST, routeBuilder.getOauthLoginRoute());
		request.addQueryParameter("username", username);
		request.addQueryParameter("password", password);
		try {
			userToken = httpRequestor.execute(request, 200, new TokenInfoFormatter());
		} catch (BraveTorStoreException e) {
			// Without a cause, the store answered: it refused the credentials.
			if (e.getCause() != null) {
				throw e;
			}
			return false;
		}
		return true;
	}

	@Override
	public void completeRequestForUser(HttpRequest request) throws BraveTorStoreException {
		if (userToken == null) {
			throw new BraveTorStoreException("Not authenticated");
		}
		request.addQueryParameter("access_token", userToken.getAccessToken());
	}

	@Override
	public void completeRequestForDevice(HttpRequest request, Device device) throws BraveTorStoreException {
		TokenInfo token = deviceTokens.get(device.getDeviceUid());
		if (token == null) {
			throw new BraveTorStoreException("Device not paired: " + device.getDeviceUid());
		}
		request.addQueryParameter("access_token", token.getAccessToken());
	}

	@Override
	public String getAuthorizationCode() throws BraveTorStoreException {
		HttpRequest request = new HttpRequest(HttpRequest.Method.GET, routeBuilder.getOauthOauthAuthorizeRoute());
		request.addQueryParameter("response_type", "code");
		completeRequestForUser(request);
		try (InputStream body = httpRequestor.execute(request, 200)) {
			return new String(body.readAllBytes(), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			throw new BraveTorStoreException(e);
		}
	}

	@Override
	public void addDeviceTokenInfo(Device device, TokenInfo tokenInfo) {
		deviceTokens.put(device.getDeviceUid(), tokenInfo);
	}

}
