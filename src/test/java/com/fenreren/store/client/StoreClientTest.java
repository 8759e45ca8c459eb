package com.fenreren.store.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenreren.store.client.authenticator.OAuth2;
import com.fenreren.store.client.http.BasicHttpRequestor;
import com.fenreren.store.client.http.HttpRequest;
import com.fenreren.store.client.http.HttpRequestor;
import com.fenreren.store.client.responseformatter.ResponseFormatter;
import com.fenreren.store.client.responseformatter.TokenInfoFormatter;
import com.fenreren.store.client.route.OAuthRouteBuilder;
import com.fenreren.store.client.route.RouteBuilder;
import com.fenreren.tools.admin.console.socket.ConsoleProcess;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.StoreStub;

/**
 * The store client's error paths.
 */
public class StoreClientTest {

	private static String url;

	@BeforeClass
	public static void startStore() throws Exception {
		url = "http://127.0.0.1:" + new StoreStub(0, Path.of("stubs", "store", "store.txt")).start().port();
	}

	@Test
	public void authenticateTellsARefusalFromAnUnreachableStore() throws Exception {
		BasicHttpRequestor requestor = new BasicHttpRequestor();
		assertFalse(new OAuth2("alice", "wrong", new OAuthRouteBuilder(url), requestor).authenticate());
		assertTrue(new OAuth2("alice", "secret", new OAuthRouteBuilder(url), requestor).authenticate());
		try {
			new OAuth2("alice", "secret", new OAuthRouteBuilder("http://127.0.0.1:" + ConsoleProcess.closedPort()), requestor)
					.authenticate();
			fail();
		} catch (BraveTorStoreException e) {
			assertTrue(e.getCause() != null);
		}
	}

	@Test
	public void refusedDeviceTokenIsAnUnexpectedStatus() throws Exception {
		BasicHttpRequestor requestor = new BasicHttpRequestor();
		OAuth2 authenticator = new OAuth2("alice", "secret", new OAuthRouteBuilder(url), requestor);
		authenticator.authenticate();
		BraveTorStoreClient client = new BraveTorStoreClient(new RouteBuilder(url, "api/v2"), requestor, authenticator);
		Device device = client.pairDevice("ref-1", "board-7", "fw1");
		Application clock = device.getCompatibleApplications().get(0);
		authenticator.addDeviceTokenInfo(device, new TokenInfoFormatter().format(new StringReader("{\"access_token\":\"forged\"}")));
		try {
			clock.download(device);
			fail();
		} catch (BraveTorStoreException e) {
			assertEquals("Unexpected status 401 from the store (expected 200)", e.getMessage());
		}
	}

	@Test
	public void pairedDeviceMissingFromTheUsersDevicesIsRefused() throws Exception {
		HttpRequestor requestor = new HttpRequestor() {
			@Override
			public InputStream execute(HttpRequest request, int expectedStatus) {
				String url = request.getUrl();
				String body = url.contains("/getCurrentUser") ? "{\"email\":\"a@b\",\"devices\":[]}"
						: url.contains("/authorize") ? "code" : "{\"access_token\":\"t\"}";
				return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
			}

			@Override
			public <T> T execute(HttpRequest request, int expectedStatus, ResponseFormatter<T> formatter) {
				return formatter.format(new InputStreamReader(execute(request, expectedStatus), StandardCharsets.UTF_8));
			}
		};
		OAuth2 authenticator = new OAuth2("alice", "secret", new OAuthRouteBuilder("http://store"), requestor);
		authenticator.authenticate();
		try {
			new BraveTorStoreClient(new RouteBuilder("http://store", "api/v2"), requestor, authenticator).pairDevice("ref-1",
					"board-1", "fw1");
			fail();
		} catch (BraveTorStoreException e) {
			assertEquals("Unable to pair device", e.getMessage());
		}
	}
}
