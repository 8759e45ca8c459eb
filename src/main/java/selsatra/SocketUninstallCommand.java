package selsatra;

import java.io.IOException;

/**
 * Uninstalls applications.
 */
public final class SocketUninstallCommand extends SocketConsoleCommand {

	private final SocketAppManager appManager;

	/**
	 * Creates an uninstall command.
	 * 
	 * @param console
	 *            current console.
	 * @param appManager
	 *            the application manager.
	 */
	public SocketUninstallCommand(SocketSession console, SocketAppManager appManager) {
		super(console);
		this.appManager = appManager;
	}

	@Override
	public final String getName() {
		return "uninstall";
	}

	@Override
	public final int execute(String[] args) {
		if (args.length <= 0) {
			printHelp();
			return -1;
		}

		for (String id : args) {
			try {
				this.appManager.uninstall(id);
			} catch (IOException e) {
				session.out.println(e.getMessage());
				return -1;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return -1;
			} catch (SocketNoResponseException e) {
				session.out.println(e.getMessage());
				return -1;
			}
		}

		return 0;
	}

	@Override
	public final void printHelp() {
		session.out.println("Usage: uninstall <id1> <id2> ...");
		session.out.println("Description: Uninstall the specified application.");
		session.out.println("Parameters:");
		session.out.println("\tid: The application identifier.");
	}

}
