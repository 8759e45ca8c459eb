package selsatra;

public final class WelcomeCommand extends Command {

	/**
	 * Creates a new WelcomeCommand object.
	 * 
	 * @param shell Shell executing the command.
	 */
	public WelcomeCommand(Shell shell) {
		super(shell);
	}

	/**
	 * Returns this command's name.
	 * 
	 * @return The string "welcome".
	 */
    @Override
	public final String getName() {
		return "welcome";
	}

	/**
	 * Executes this command to display welcome.
	 * 
	 * @param arguments Arguments for this command.
	 * @return 0.
	 */
    @Override
	public final int execute(final String[] arguments) {
		shell.announce();
		return 0;
	}

	/**
	 * Shows help for this command.
	 */
    @Override
	public final void printHelp() {
        shell.output.println("welcome: display the welcome message of the shell");
	}
}
