package selsatra;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class to handle the communication with the board for the channel
 * push_application.
 */
public final class SocketPushApplicationRequest extends SocketRequest {

	/**
	 * Constructs an push application command.
	 *
	 * @param connection
	 *            the IP connection.
	 * @param timeout
	 *            time to wait an answer when a command is beeing interpreted.
	 */
	public SocketPushApplicationRequest(SocketConnection connection, long timeout) {
		super(connection, timeout);
	}

	/**
	 * Pushes an application on Firmware.
	 *
	 * @param id
	 *            Identifier of the application to push.
	 * @param fpk
	 *            The FPK of the application to push.
	 */
	public final void pushApplication(String id, InputStream fpk)
			throws IOException, InterruptedException, SocketCommandException {
		SocketOutput connection = getSingleConnection(getCommandString());
		connection.writeString(getCommandString());
		connection.writeValue(id);
		
		connection.writeStream(fpk);
		connection.flush();
		
		waitForResponse();
	}
	

	@Override
	protected final String getSuccessResponse() {
		return getCommandString() + "_success";
	}

	@Override
	protected final String getErrorResponse() {
		return getCommandString() + "_error";
	}
	
	private final String getCommandString() {
		return "push_application";
	}
}
