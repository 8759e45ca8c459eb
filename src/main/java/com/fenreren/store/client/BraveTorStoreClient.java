/*
 * Builds each request from a route given by the route builder, lets the authenticator add user
 * credentials, and runs it through the requestor with the expected status code and a formatter
 * that turns the response into model objects. The three collaborators are package-visible so that
 * Device and Application objects can send their own requests through the same client.
 */
package com.fenreren.store.client;

import com.fenreren.store.client.authenticator.Authenticator;
import com.fenreren.store.client.http.HttpRequest;
import com.fenreren.store.client.http.HttpRequestor;
import com.fenreren.store.client.responseformatter.CurrentUserFormatter;
import com.fenreren.store.client.responseformatter.FirmwaresFormatter;
import com.fenreren.store.client.responseformatter.TokenInfoFormatter;
import com.fenreren.store.client.route.RouteBuilder;

import java.util.List;

public class BraveTorStoreClient {

	final HttpRequestor httpRequestor;
	final RouteBuilder routeBuilder;
	final Authenticator authenticator;

	public BraveTorStoreClient(RouteBuilder routeBuilder, HttpRequestor httpRequestor, Authenticator authenticator) {
		this.httpRequestor = httpRequestor;
		this.routeBuilder = routeBuilder;
		this.authenticator = authenticator;
	}

	public List<Firmware> getFirmwares() throws BraveTorStoreException {
		HttpRequest request = new HttpRequest(HttpRequest.Method.GET, routeBuilder.getFirmwaresRoute());
		authenticator.completeRequestForUser(request);
		return httpRequestor.execute(request, 200, new FirmwaresFormatter());
	}

	public User getCurrentUser() throws BraveTorStoreException {
		HttpRequest request = new HttpRequest(HttpRequest.Method.GET, routeBuilder.getCurrentUserRoute());
		authenticator.completeRequestForUser(request);
		User user = httpRequestor.execute(request, 200, new CurrentUserFormatter());
		// The user gets this client, as Device and Application objects need one before they send
		// requests.
		user.setClient(this);
		return user;
	}

	public Device pairDevice(String deviceReferenceId, String deviceUid, String firmwareId) throws BraveTorStoreException {
		HttpRequest request = new HttpRequest(HttpRequest.Method.POST, routeBuilder.getPairDeviceRoute());
		request.addQueryParameter("device_uid", deviceUid);
		request.addQueryParameter("authorizationCode", authenticator.getAuthorizationCode());
		request.addQueryParameter("deviceReferenceId", deviceReferenceId);
		request.addQueryParameter("firmwareId", firmwareId);
		authenticator.completeRequestForUser(request);
		// Pairing expects status 201. The returned token is not matched to a device here, so the
		// current user is fetched again and the token goes to the device with the same uid.
		TokenInfo tokenInfo = httpRequestor.execute(request, 201, new TokenInfoFormatter());
		User user = getCurrentUser();
		List<Device> devices = user.getDevices();
		for (Device device : devices) {
			if (device.getDeviceUid().equals(deviceUid)) {
				authenticator.addDeviceTokenInfo(device, tokenInfo);
				return device;
			}
		}
		// Reached when no device of the refreshed user has the given uid, so the token is not
		// stored.
		throw new BraveTorStoreException("Unable to pair device");
	}

}
