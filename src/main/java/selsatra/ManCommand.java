package selsatra;

/**
 * Command to get help regarding other commands.
 */
public final class ManCommand extends Command{

	/**
	 * Creates a new ManCommand object.
	 * 
	 * @param shell
	 *            Shell executing the command.
	 */
	public ManCommand(Shell shell) {
		super(shell);
	}
	
	/**
	 * Returns this command's name.
	 * 
	 * @return The string "man".
	 */
	@Override
	public final String getName() {
		return "man";
	}

	/**
	 * Executes this command and shows the manual for the given command, or
	 * this command's help if none is given.
	 * 
	 * @param parameters Parameters for this command.
	 * @return 0.
	 */
    @Override
	public final int execute(final String[] parameters) {
		if (parameters.length == 0) {
			printHelp();
		} else {
			shell.showManual(parameters[0]);
		}
		return 0;
	}

	/**
	 * Shows help for this command.
	 */
    @Override
	public final void printHelp() {
		shell.output.println("man: give information about the given command");
	}

}
