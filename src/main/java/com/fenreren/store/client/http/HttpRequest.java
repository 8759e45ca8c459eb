package com.fenreren.store.client.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * HTTP request to the store: a method, a URL and query parameters.
 */
public class HttpRequest {

	/**
	 * The HTTP methods used with the store.
	 */
	public enum Method {
		/** Reads a resource. */
		GET,
		/** Acts on a resource. */
		POST
	}

	private final Method method;
	private final StringBuilder url;
	private char separator = '?';

	/**
	 * Creates a request.
	 *
	 * @param method
	 *            the HTTP method.
	 * @param url
	 *            the URL, without query.
	 */
	public HttpRequest(Method method, String url) {
		this.method = method;
		this.url = new StringBuilder(url);
	}

	/**
	 * Adds a query parameter to the URL.
	 *
	 * @param name
	 *            the parameter name.
	 * @param value
	 *            the parameter value.
	 */
	public void addQueryParameter(String name, String value) {
		url.append(separator).append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
				.append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
		separator = '&';
	}

	/**
	 * @return the HTTP method
	 */
	public Method getMethod() {
		return method;
	}

	/**
	 * @return the URL with its query
	 */
	public String getUrl() {
		return url.toString();
	}

}
