package selsatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Class factorizing a large part of the common behavior of all commands.
 */
public abstract class SocketRequest implements SocketHandler {

	private final SocketConnection connection;
	private final long timeout;
	private String error;
	private boolean answered;

	/**
	 * Constructs a command.
	 *
	 * @param connection
	 *            the connection.
	 * @param timeout
	 *            timeout waiting for answer.
	 * @param autoRegister
	 *            If true, automatically register this command. Set to false only if
	 *            handle() is re-implemented.
	 */
	public SocketRequest(SocketConnection connection, long timeout, boolean autoRegister) {
		this.connection = connection;
		this.timeout = timeout;
		if (autoRegister) {
			connection.addHandler(this);
		}
	}

	/**
	 * Constructs a command that is registered to the connection.
	 *
	 * @param connection
	 *            the connection.
	 * @param timeout
	 *            timeout waiting for answer.
	 */
	public SocketRequest(SocketConnection connection, long timeout) {
		this(connection, timeout, true);
	}

	/**
	 * Gets this command connection. This method fails if no connection or
	 * multiple connections exist.
	 * 
	 * @param name
	 *            the request name (unused).
	 * @return a connection.
	 * @throws IOException
	 *             if there is not exactly one connection.
	 */
	protected final SocketOutput getSingleConnection(String name) throws IOException {
		Collection<? extends SocketOutput> connections = this.connection.getSessions();
		if (connections.size() == 0) {
			throw new IOException("No connection found");
		}
		if (connections.size() > 1) {
			throw new IOException("Multiple connections found");
		}
		return connections.toArray(new SocketOutput[1])[0];
	}

	@Override
	public final String[] getNames() {
		String successName = getSuccessResponse();
		String errorName = getErrorResponse();

		List<String> names = new ArrayList<String>(2);
		if (successName != null) {
			names.add(successName);
		}
		if (errorName != null) {
			names.add(errorName);
		}
		return names.toArray(new String[names.size()]);
	}

	/**
	 * Gets the success response.
	 * 
	 * @return a response name.
	 */
	protected abstract String getSuccessResponse();

	/**
	 * Gets the error response name.
	 * 
	 * @return a response name, or <code>null</code> if nothing to listen.
	 */
	protected abstract String getErrorResponse();

	/**
	 * Waits for a response from the device.
	 * 
	 * @throws IOException
	 *             answer contains an error or an IO exception occured in the
	 *             connection.
	 * @throws SocketCommandException
	 *             no answer.
	 * @throws InterruptedException
	 *             if interrupted while waiting.
	 */
	protected final synchronized void waitForResponse()
			throws IOException, InterruptedException, SocketCommandException {
		if (!answered) {
			error = null;
			wait(timeout);
		}
		if (!answered) {
			throw new SocketCommandException("Timeout: no response after " + timeout + "ms");
		}

		answered = false;
		if (error != null) {
			throw new IOException(error);
		}
	}

	/**
	 * Notifies the response has been received.
	 *
	 * @param error
	 *            the error or <code>null</code> if none.
	 */
	private synchronized void notifyResponse(String error) {
		answered = true;
		this.error = error;
		notify();
	}

	/**
	 * Handles the success response.
	 * 
	 * @param response
	 *            the server response.
	 * @throws IOException
	 *             on read error.
	 */
	protected void handleResponse(SocketResponse response) throws IOException {
		// nothing
	}

	@Override
	public final void handle(SocketResponse response, SocketOutput connection, String name) {
		if (name.equals(getSuccessResponse())) {
			try {
				handleResponse(response);
				notifyResponse(null);
			} catch (IOException e) {
				notifyResponse(e.getMessage() != null ? e.getMessage() : "Unknow error");
				return;
			}
			return;
		}

		if (name.equals(getErrorResponse())) {
			String error = "Unknow board error";
			try {
				error = response.readString();
			} catch (IOException e) {
				// nothing
			}
			notifyResponse(error);
		}
	}
}
