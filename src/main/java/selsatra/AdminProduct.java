package selsatra;

import com.fenreren.product.console;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Command-line socket admin tool for the downloadable wadapps.
 */
public abstract class AdminProduct extends console {

	/** Session service. */
	private SessionService sessions;

	/** Socket response. */
	private SocketResponse connection;

	/** Admin console instance. */
	private AdminConsole adminConsole;

	/**
	 * Sets up the admin console with its commands and runs it.
	 */
	@Override
	public final void b() {
		// Reset and disable logging so that logs do not show up in the shell.
		LogManager.getLogManager().reset();
		Logger.getLogger(Logger.GLOBAL_LOGGER_NAME).setLevel(Level.OFF);

		final AdminOptions productOptions = (AdminOptions) d();
		productOptions.a = true;

		this.sessions = new SessionManager();
		this.adminConsole = new AdminConsole(this);
		final long timeout = productOptions.getTimeout();

		adminConsole.registerCommand(new InstallCommand(this.adminConsole,
				new ApplicationPusher(this.sessions, timeout)));
		adminConsole.registerCommand(new ApplicationCommand(this.adminConsole,
				new ApplicationLister(this.sessions, timeout),
				new CommandLister(this.sessions, 1000L),
				new MetadataRequest(this.sessions, timeout)));

		adminConsole.registerCommand(new StartCommand(this.adminConsole,
				new StartRequest(sessions, timeout)));
		adminConsole.registerCommand(new StopCommand(this.adminConsole,
				new StopRequest(sessions, timeout)));

		adminConsole
				.registerCommand(new AppManagerCommand(this.adminConsole,
						new AppManagerRequest(sessions, timeout)));

		adminConsole
				.registerCommand(new PropertyStoreCommand(this.adminConsole,
						new PropertySetRequest(sessions, timeout)));

		adminConsole
				.registerCommand(new PropertyCommand(this.adminConsole,
						new PropertyGetRequest(sessions, timeout)));

		adminConsole.registerCommand(new ActivityCommand(this.adminConsole,
				new ActivityListRequest(sessions, timeout)));
		adminConsole.registerCommand(new ActivityViewCommand(
				this.adminConsole, new ActivityViewRequest(sessions, timeout)));
		adminConsole.registerCommand(new ActivityShowCommand(
				this.adminConsole, new ActivityShowRequest(sessions, timeout)));
		adminConsole.registerCommand(new RunCommand(this.adminConsole,
				new RunRequest(sessions, timeout)));

		final ScriptExecutor scriptExecutor = new ScriptExecutor(sessions,
				timeout);
		adminConsole.registerCommand(new DeviceCommand(this.adminConsole,
				scriptExecutor, new InstallRequest(sessions, timeout),
				new DeviceInfoRequest(sessions, timeout), new StoreInfoRequest(
						sessions), new SetMetadataRequest(sessions, timeout)));
		adminConsole.registerCommand(new ScriptCommand(this.adminConsole,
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
	final boolean connect(final ConnectListener listener) throws InterruptedException {
		final AdminOptions productOptions = (AdminOptions) d();
		try {
			connection = productOptions.openConnection();
		} catch (IOException ioe) {
			final ErrorMessage message = new ErrorMessage();
			message.index = 1;
			message.args = new String[] { ioe.getMessage() };
			this.a.a(null, null, message);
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
