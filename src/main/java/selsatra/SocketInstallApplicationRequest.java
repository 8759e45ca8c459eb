package selsatra;

import ej.wadapps.management.ImageInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class to handle the communication with the board for the channel
 * install_application_plus.
 */
public final class SocketInstallApplicationRequest extends SocketRequest {

	/**
	 * Constructs an installation command.
	 *
	 * @param connection
	 *            the IP connection.
	 * @param timeout
	 *            time to wait an answer when a command is beeing interpreted.
	 */
	public SocketInstallApplicationRequest(SocketConnection connection, long timeout) {
		super(connection, timeout);
	}

	/**
	 * Installs an application on Firmware.
	 *
	 * @param id
	 *            Identifier of the application to install.
	 * @param name
	 *            Name of the application to install.
	 * @param version
	 *            Version of the application to install.
	 * @param description
	 *            description of the application to install.
	 * @param aDescriptions
	 *            Description of images required by the application to show in
	 *            the background.
	 * @param jpar
	 *            The JPAR of the application to install.
	 */
	public final void installApplication(String id, String name, String version,
			String description, ImageInfo[] aDescriptions, InputStream jpar)
			throws IOException, InterruptedException, SocketCommandException {
		SocketOutput connection = getSingleConnection(getCommandString());
		connection.writeString(getCommandString());
		
		
		connection.writeValue(id);
		connection.writeValue(name);
		connection.writeValue(version);
		connection.writeValue(description);
		// image descriptions not supported 
		connection.writeInt(0);
		connection.writeStreamData(jpar);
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
		return "install_application_plus";
	}
}
