package selsatra;

import java.io.IOException;

/**
 * Class to handle the communication with the board for the channel get_shared_property.
 */
public final class SocketGetSharedPropertyRequest extends SocketRequest {

	/**
	 * Constructs a get_shared_property command.
	 *
	 * @param connection
	 *            the IP connection.
	 * @param timeout
	 *            time to wait an answer when a command is beeing interpreted.
	 */
	public SocketGetSharedPropertyRequest(SocketConnection connection, long timeout) {
		super(connection, timeout);
	}

	private String value;
	
	/**
	 * Request a shared property value from the device.
	 * @param key the key of the value.
	 * @return the value.
	 */
	public final String getSharedProperty(String key)
			throws IOException, InterruptedException, SocketCommandException {
		SocketOutput connection = getSingleConnection(getCommandString());
		connection.writeString(getCommandString());
		connection.writeValue(key);
		connection.flush();
		
		waitForResponse();
		return this.value;
	}

	@Override
	protected final String getSuccessResponse() {
		return "get_shared_success";
	}

	@Override
	protected final String getErrorResponse() {
		return getCommandString() + "_error";
	}
	
	@Override
	protected final void handleResponse(SocketResponse response) throws IOException {
		if (response.readBoolean()) {
			this.value = response.readString();
		}else {
			this.value = null;
		}
	}
	
	private final String getCommandString() {
		return "get_shared_property";
	}
}
