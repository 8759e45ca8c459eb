package selsatra;

/**
 * Command to get help regarding other commands.
 */
public final class HelpCommand extends Command {

	/**
	 * Creates a new HelpCommand object.
	 * 
	 * @param shell
	 *            Shell executing the command.
	 */
	public HelpCommand(Shell shell) {
		super(shell);
	}

	/**
	 * Returns this command's name.
	 * 
	 * @return The string "help".
	 */
	@Override
	public final String getName() {
		return "help";
	}

	/**
	 * Executes this command and shows help for the given command or all the
	 * commands.
	 * 
	 * @param arguments Arguments for the command.
	 * @return 0 On success and -1 on failure.
	 */
    @Override
	public final int execute(final String[] arguments) {
		if (arguments.length == 0) {
			shell.listCommands();
		} else if (arguments.length == 1) {
			shell.showHelp(arguments[0]);
		} else {
			printHelp();
			return -1;
		}
		return 0;
	}

	/**
	 * Shows help for this command.
	 */
    @Override
	public final void printHelp() {
        shell.output.println("Usage: help [command]");
	}
}
