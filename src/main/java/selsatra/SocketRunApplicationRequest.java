package selsatra;

import java.io.IOException;

/**
 * Class to handle the communication with the board for the channel calling run_application.
 */
public final class SocketRunApplicationRequest extends SocketRequest {

	/**
	 * Constructs a run application command.
	 *
	 * @param connection
	 *            the IP connection.
	 * @param timeout
	 *            time to wait an answer when a command is beeing interpreted.
	 */
	public SocketRunApplicationRequest(SocketConnection connection, long timeout) {
		super(connection, timeout);
	}

	/**
	 * Run an application.
	 *
	 * @param id
	 *            the application id.
	 */
	public final void runApplication(String id) throws IOException, InterruptedException, SocketCommandException {
		SocketOutput connection = getSingleConnection(getCommandString());
		connection.writeString(getCommandString());
		connection.writeValue(id);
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
		return "run_application";
	}


}
