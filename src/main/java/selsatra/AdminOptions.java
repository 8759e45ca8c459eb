package selsatra;

import java.io.IOException;

/**
 * Option manager of the admin console.
 */
public abstract class AdminOptions extends com.fenreren.product.ProductOptions {

	/** The server timeout in milliseconds. */
	private long timeout = Long.getLong("deploy.timeout", 60 * 1000L);

	/** Downloadable store host address. */
	private String storeURL;

	/** Store admin username .*/
	private String storeUsername;

	/** Store admin password. */
	private String storePassword;

	/**
	 * @param name
	 *            Name of the option.
	 * @param value
	 *            Value of the option.
	 * @return true if this option is correct, false otherwise.
	 */
	@Override
	public boolean handleOption(final String name, final String value) {
		if (super.handleOption(name, value)) {
			// The super class already handles this option
			return true;
		} else if (name.equals("-timeout")) {
			setTimeout(value);
			return true;
		} else if (name.equals("-storeURL")) {
			storeURL = value;
			return true;
		} else if (name.equals("-storeUsername")) {
			storeUsername = value;
			return true;
		} else if (name.equals("-storePassword")) {
			storePassword = value;
			return true;
		}
		return false;
	}

	/**
	 * Sets the timeout in milliseconds.
	 * @param value
	 *            Timeout as a decimal string.
	 */
	public final void setTimeout(String value) {
		timeout = Long.parseLong(value);
	}

	/**
	 * Returns the timeout in milliseconds.
	 */
	public final long getTimeout() {
		return timeout;
	}

	/**
	 * Register the store url.
	 * @param url
	 *            string to store.
	 */
	public final void setStoreURL(final String url) {
		this.storeURL = url;
	}

	/**
	 * @return The store host address.
	 */
	public final String getStoreURL() {
		return storeURL;
	}

	/**
	 * Register the store username.
	 * @param username
	 *            string to store.
	 */
	public final void setStoreUsername(final String username) {
		this.storeUsername = username;
	}

	/**
	 * @return The store admin username.
	 */
	public final String getStoreUsername() {
		return storeUsername;
	}

	/**
	 * Register the store password.
	 * @param password
	 *            string to store.
	 */
	public final void setStorePassword(final String password) {
		this.storePassword = password;
	}

	/**
	 * @return The store admin passowrd.
	 */
	public final String getStorePassword() {
		return storePassword;
	}

	/**
	 * Open a new connection with the board.
	 * 
	 * @return A SocketResponse instance representing the new connection.
	 * @throws IOException
	 *             If the connection fails.
	 */
	public abstract SocketResponse openConnection() throws IOException;
}
