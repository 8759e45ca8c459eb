package selsatra;

/**
 * A command that can be executed in a shell.
 */
public abstract class Command {

	protected final Shell shell;

	public Command(final Shell shell) {
		this.shell = shell;
	}

	/**
	 * Gets the command name.
	 *
	 * @return the name of the command.
	 */
	public abstract String getName();

	/**
	 * Executes the command.
	 *
	 * @param arguments
	 *            the command arguments.
	 * @return 0 if no errors occurred, a different value otherwise.
	 */
	public abstract int execute(String[] arguments);

	/**
	 * Print the command help.
	 */
	public abstract void printHelp();
}
