package selsatra;

import com.fenreren.product.Product;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Command-line socket admin tool for the downloadable wadapps.
 */
public abstract class AdminProduct extends Product {

	/** Session service. */
	private SocketConnection sessions;

	/** Socket response. */
	private SocketResponse connection;

	/** Admin console instance. */
	private AdminConsole adminConsole;

	/**
	 * Sets up the admin console with its commands and runs it.
	 */
	@Override
	public final void runProduct() {
		// Reset and disable logging so that logs do not show up in the shell.
		LogManager.getLogManager().reset();
		Logger.getLogger(Logger.GLOBAL_LOGGER_NAME).setLevel(Level.OFF);

		final AdminOptions productOptions = (AdminOptions) getOptions();
		productOptions.sanityCheck = true;

		this.sessions = new MultiListenerHandler();
		this.adminConsole = new AdminConsole(this);
		final long timeout = productOptions.getTimeout();

		adminConsole.registerCommand(new InstallCommand(this.adminConsole,
				new SocketPushApplicationRequest(this.sessions, timeout)));
		adminConsole.registerCommand(new ListCommand(this.adminConsole,
				new SocketListApplicationsRequest(this.sessions, timeout),
				new SocketListCommandsRequest(this.sessions, 1000L),
				new SocketGetApplicationMetadataRequest(this.sessions, timeout)));

		adminConsole.registerCommand(new StartCommand(this.adminConsole,
				new StartApplicationCommand(sessions, timeout)));
		adminConsole.registerCommand(new StopCommand(this.adminConsole,
				new StopApplicationCommand(sessions, timeout)));

		adminConsole
				.registerCommand(new SocketUninstallCommand(this.adminConsole,
						new UninstallApplicationCommand(sessions, timeout)));

		adminConsole
				.registerCommand(new SetPropCommand(this.adminConsole,
						new SetSharedPropertyCommand(sessions, timeout)));

		adminConsole
				.registerCommand(new GetPropCommand(this.adminConsole,
						new SocketGetSharedPropertyRequest(sessions, timeout)));

		adminConsole.registerCommand(new ActivitiesCommand(this.adminConsole,
				new SocketListActivitiesRequest(sessions, timeout)));
		adminConsole.registerCommand(new ShowActivityCommand(
				this.adminConsole, new ActivityViewRequest(sessions, timeout)));
		adminConsole.registerCommand(new ShowCommand(
				this.adminConsole, new ShowApplicationCommand(sessions, timeout)));
		adminConsole.registerCommand(new RunCommand(this.adminConsole,
				new SocketRunApplicationRequest(sessions, timeout)));

		final SocketExecuteCommandRequest scriptExecutor = new SocketExecuteCommandRequest(sessions,
				timeout);
		adminConsole.registerCommand(new SocketStoreCommand(this.adminConsole,
				scriptExecutor, new SocketInstallApplicationRequest(sessions, timeout),
				new SocketDeviceInfoRequest(sessions, timeout), new SocketStoreInfoRequest(
						sessions), new SocketSetMetadataRequest(sessions, timeout)));
		adminConsole.registerCommand(new ExecuteCommand(this.adminConsole,
				scriptExecutor));

		adminConsole.run();
	}

	/**
	 * Opens the connection to the board and sends the admin console request.
	 * 
	 * @param listener
	 *            Listener notified of the connection result.
	 * @return true if the connection was opened, false otherwise.
	 * @throws InterruptedException
	 *             If interrupted while sending the request.
	 */
	final boolean connect(final SocketCallback listener) throws InterruptedException {
		final AdminOptions productOptions = (AdminOptions) getOptions();
		try {
			connection = productOptions.openConnection();
		} catch (IOException ioe) {
			final ErrorMessage message = new ErrorMessage();
			message.index = 1;
			message.args = new String[] { ioe.getMessage() };
			errorLog.addMessage(null, null, message);
			return false;
		}
		sessions.sendRequest(connection, "AdminConsole", listener);
		return true;
	}

	/**
	 * Disconnects the sessions.
	 */
	public final void disconnect() {
		sessions.disconnect();
	}

}
