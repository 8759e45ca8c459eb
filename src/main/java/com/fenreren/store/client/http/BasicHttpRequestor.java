package com.fenreren.store.client.http;

import com.fenreren.store.client.BraveTorStoreException;
import com.fenreren.store.client.responseformatter.ResponseFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends requests to the store with the JDK's HTTP client.
 */
public class BasicHttpRequestor implements HttpRequestor {

	@Override
	public InputStream execute(HttpRequest request, int expectedStatus) throws BraveTorStoreException {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			connection.setRequestMethod(request.getMethod().name());
			if (request.getMethod() == HttpRequest.Method.POST) {
				connection.setDoOutput(true);
				connection.getOutputStream().close();
			}
			int status = connection.getResponseCode();
			if (status != expectedStatus) {
				connection.disconnect();
				throw new BraveTorStoreException("Unexpected status " + status + " from the store (expected "
						+ expectedStatus + ")");
			}
			return connection.getInputStream();
		} catch (IOException e) {
			throw new BraveTorStoreException(e);
		}
	}

	@Override
	public <T> T execute(HttpRequest request, int expectedStatus, ResponseFormatter<T> formatter)
			throws BraveTorStoreException {
		try (Reader body = new InputStreamReader(execute(request, expectedStatus), StandardCharsets.UTF_8)) {
			return formatter.format(body);
		} catch (IOException | RuntimeException e) {
			throw new BraveTorStoreException(e);
		}
	}

}
