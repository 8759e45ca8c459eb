package com.fenreren.store.client.responseformatter;

import java.io.Reader;

/**
 * Turns the JSON body of a store answer into an object.
 *
 * @param <T>
 *            the type of the object.
 */
public interface ResponseFormatter<T> {

	/**
	 * Reads the body of an answer.
	 *
	 * @param body
	 *            the body.
	 * @return the object it describes.
	 */
	T format(Reader body);

}
