package selsatra;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class to handle the communication with the board for the channel
 * execute_command.
 */
public final class SocketExecuteCommandRequest extends SocketRequest {

	/**
	 * Constructs an execute command.
	 *
	 * @param connection
	 *            the IP connection.
	 * @param timeout
	 *            time to wait an answer when a command is beeing interpreted.
	 */
	public SocketExecuteCommandRequest(SocketConnection connection, long timeout) {
		super(connection, timeout);
	}

	/**
	 * Executes a command on Firmware.
	 *
	 * @param command
	 *            the command to execute.
	 */
	public final void executeCommand(InputStream command)
			throws IOException, InterruptedException, SocketCommandException {
		SocketOutput connection = getSingleConnection(getCommandString());
		connection.writeString(getCommandString());
		connection.writeInt(1); // API version
		connection.writeStreamData(command);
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
		return "execute_command";
	}
}
