/*
 * Implements the shell command "uninstall", which passes each argument, in order, as an
 * application ID to the uninstall command given at construction.
 */
package selsatra;

import java.io.IOException;

/**
 * Uninstalls applications.
 */
public final class SocketUninstallCommand extends Command {

	private final UninstallApplicationCommand appManager;

	/**
	 * Creates an uninstall command.
	 * 
	 * @param console
	 *            current console.
	 * @param appManager
	 *            the application manager.
	 */
	public SocketUninstallCommand(Shell console, UninstallApplicationCommand appManager) {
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

		// Stops at the first failure, so the IDs after it are not touched. An interrupt restores
		// the thread's interrupt flag and returns -1 without printing anything.
		for (String id : args) {
			try {
				this.appManager.uninstall(id);
			} catch (IOException e) {
				shell.output.println(e.getMessage());
				return -1;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return -1;
			} catch (SocketCommandException e) {
				shell.output.println(e.getMessage());
				return -1;
			}
		}

		return 0;
	}

	@Override
	public final void printHelp() {
		shell.output.println("Usage: uninstall <id1> <id2> ...");
		shell.output.println("Description: Uninstall the specified application.");
		shell.output.println("Parameters:");
		shell.output.println("\tid: The application identifier.");
	}

}
