package ej.wadapps.storage;

import java.io.InputStream;

/**
 * Defines an interface which provides methods to store and retrieve the content of data files.
 */
public interface Storage
{
	/**
	 * Stores data from an {@link InputStream} into a file.
	 *
	 * @param id
	 *            the identifier to attach the stored data with.
	 * @param in
	 *            the stream of stored data.
	 */
	void store(String id, InputStream in);

	/**
	 * Loads data from a file.
	 *
	 * @param id
	 *            the identifier related to the data to load.
	 * @return an {@link InputStream} from which it is possible to read data or null if the associated file doesn't
	 *         exist.
	 */
	InputStream load(String id);

	/**
	 * Moves the contents of the given identifier to the file corresponding to the new identifier. After return
	 * of that method, the file corresponding to the first identifier must not exist when the file corresponding to
	 * the second identifier must exist after the call.
	 *
	 * @param id1
	 *            the first identifier.
	 * @param id2
	 *            the second identifier.
	 */
	void move(String id1, String id2);

	/**
	 * Removes the data corresponding to the given identifier, if any.
	 *
	 * @param id
	 *            the identifier to remove.
	 */
	void remove(String id);

	/**
	 * Indicates if storage exists.
	 *
	 * @param id
	 *            the identifier.
	 * @return true if storage exists, false otherwise.
	 */
	boolean exists(String id);

	/**
	 * Gets the identifiers stored in persistent storage.
	 *
	 * @return identifiers stored.
	 */
	String[] getIds();
}
