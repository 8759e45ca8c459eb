package selsatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to handle the communication with the board for the channel
 * list_commands.
 */
public final class SocketListCommandsRequest extends SocketRequest {

	/**
	 * Commands available on the device.
	 */
	private String[] commands;

	/**
	 * Constructs a list commands command.
	 *
	 * @param connection
	 *            the IP connection.
	 * @param timeout
	 *            unused, the timeout is always 1000 ms.
	 */
	public SocketListCommandsRequest(SocketConnection connection, long timeout) {
		super(connection, 1000);
	}

	/**
	 * Lists the commands available on the device.
	 * 
	 * @return The commands.
	 */
	public final String[] listCommands() throws IOException, InterruptedException, SocketCommandException {
		SocketOutput connection = getSingleConnection(getCommandString());
		connection.writeString(getCommandString());
		connection.flush();
		waitForResponse();
		return commands;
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
		int numberOfCommands = response.readInt();
		if (numberOfCommands < 0) {
			throw new IOException("Invalid number of commands: " + numberOfCommands);
		}
		List<String> commandList = new ArrayList<String>();
		for (int i = 0; i < numberOfCommands; i++) {
			commandList.add(response.readString());
		}
		this.commands = commandList.toArray(new String[commandList.size()]);
	}

	private final String getCommandString() {
		return "list_commands";
	}
}
