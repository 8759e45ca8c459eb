package selsatra;

import ej.wadapps.management.ImageInfo;

import java.io.IOException;

/**
 * Class to handle the communication with the board for the channel
 * set_metadata.
 */
public final class SocketSetMetadataRequest extends SocketRequest {

	/**
	 * Constructs a set metadata command.
	 *
	 * @param connection
	 *            the IP connection.
	 * @param timeout
	 *            time to wait an answer when a command is beeing interpreted.
	 */
	public SocketSetMetadataRequest(SocketConnection connection, long timeout) {
		super(connection, timeout);
	}

	private String errorMessage;

	/**
	 * Sets application metadata on the device.
	 * 
	 * @param id
	 *            the application id.
	 * @param name
	 *            the application name.
	 * @param description
	 *            the application description.
	 * @param images
	 *            the metadata images.
	 * @return an error message, or <code>null</code> if none.
	 */
	public final String setMetadata(String id, String name, String description, ImageInfo[] images)
			throws IOException, InterruptedException, SocketCommandException {
		SocketOutput connection = getSingleConnection(getCommandString());
		connection.writeString(getCommandString());
		// Command API version
		connection.writeInt(1);
		connection.writeValue(id);
		connection.writeValue(name);
		connection.writeValue(description);
		// No image support
		connection.writeInt(0);
		connection.flush();

		waitForResponse();
		if ("".equals(errorMessage)) {
			return null;
		} else {
			return errorMessage;
		}
	}

	@Override
	protected final String getSuccessResponse() {
		return getCommandString() + "_success";
	}

	@Override
	protected final String getErrorResponse() {
		return getCommandString() + "_error";
	}

	@Override
	protected final void handleResponse(SocketResponse response) throws IOException {
		errorMessage = response.readString();
	}

	private final String getCommandString() {
		return "set_metadata";
	}
}
