package selsatra;

import java.io.IOException;

/**
 * Class to handle the communication with the board for the channel store_info.
 */
public final class SocketStoreInfoRequest extends SocketRequest {

	/**
	 * Constructs a store information command.
	 * 
	 * @param connection
	 *            the connection.
	 */
	public SocketStoreInfoRequest(SocketConnection connection) {
		super(connection, 0, false);
	}

	/**
	 * Sends the stroe information to the device.
	 * 
	 */
	public final void sendStoreInfo(String chosenStoreURL, String username, String email, boolean readAccess,
			boolean writeAccess) throws IOException {
		chosenStoreURL = chosenStoreURL == null ? "": chosenStoreURL;
		username = username == null ? "": username;
		email = email == null ? "": email;
		
		SocketOutput connection = getSingleConnection("application_store_info");
		connection.writeString("application_store_info");
		connection.writeValue(chosenStoreURL);
		connection.writeValue(username);
		connection.writeValue(email);
		connection.writeBoolean(readAccess);
		connection.writeBoolean(writeAccess);
		connection.flush();
	}

	@Override
	protected final String getSuccessResponse() {
		return null;
	}

	@Override
	protected final String getErrorResponse() {
		return null;
	}
}
