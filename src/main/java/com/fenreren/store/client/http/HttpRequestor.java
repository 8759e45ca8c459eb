package com.fenreren.store.client.http;

import com.fenreren.store.client.BraveTorStoreException;
import com.fenreren.store.client.responseformatter.ResponseFormatter;

import java.io.InputStream;

/**
 * Sends requests to the store.
 */
public interface HttpRequestor {

	/**
	 * Sends a request and gives the body of the answer.
	 *
	 * @param request
	 *            the request.
	 * @param expectedStatus
	 *            the HTTP status of a successful answer.
	 * @return the body of the answer.
	 * @throws BraveTorStoreException
	 *             if the store cannot be reached or answers another status.
	 */
	InputStream execute(HttpRequest request, int expectedStatus) throws BraveTorStoreException;

	/**
	 * Sends a request and gives the formatted body of the answer.
	 *
	 * @param <T>
	 *            the type of the formatted body.
	 * @param request
	 *            the request.
	 * @param expectedStatus
	 *            the HTTP status of a successful answer.
	 * @param formatter
	 *            the formatter of the body.
	 * @return the formatted body.
	 * @throws BraveTorStoreException
	 *             if the store cannot be reached, answers another status or an unreadable body.
	 */
	<T> T execute(HttpRequest request, int expectedStatus, ResponseFormatter<T> formatter)
			throws BraveTorStoreException;

}
