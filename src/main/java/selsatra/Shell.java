package selsatra;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Implements a shell with register commands and a loop that continuously waits
 * for command execution.
 */
public abstract class Shell implements Runnable {

	/** Reader to read the given commands and/or input lines. */
	public BufferedReader reader;

	/** Stream to write the output responses of the program. */
	public PrintStream output;

	/** Whether the shell is running or not. */
	protected boolean running = true;

	/** Map of shell commands . */
	private final HashMap<String, Command> commands;

	/** Shown prompt. */
	private String prompt = "$";

	/**
	 * Creates a new Shell object and registers the default exit, help, man
	 * and welcome commands.
	 */
	protected Shell() {
		this.commands = new HashMap<String, Command>();
		registerCommand(new ExitCommand(this));
		registerCommand(new HelpCommand(this));
		registerCommand(new ManCommand(this));
		registerCommand(new WelcomeCommand(this));
	}

	/** Shows the welcome message of the shell. */
	public abstract void announce();

	/** Stops this shell. */
	public abstract void stop();

	/**
	 * Entry point for the shell that runs it on the current thread.
	 */
	@Override
	public void run() {
		try {
			while (this.running) {
				output.println(prompt);
				final String inputLine = reader.readLine();
				if (inputLine == null) {
					stop();
					return;
				} else if (!inputLine.equals("")) {
					final StringTokenizer t = new StringTokenizer(inputLine);
					if (t.countTokens() != 0) {
						final String name = t.nextToken();
						final String[] arguments = new String[t
								.countTokens()];
						{
							int i = 0;
							while (t.hasMoreTokens()) {
								arguments[i] = t.nextToken();
								i++;
							}
						}
						if (commands.containsKey(name)) {
							final Command command = commands
									.get(name);
							command.execute(arguments);
						} else {
							output.println("No such command: " + name);
						}
					}
				}
			}
		} catch (IOException ioe) {
			stop();
		}
	}

	/**
	 * Registers a command for this shell.
	 * @param command a Command to be executed 
	 */
	public final void registerCommand(Command command) {
		if (commands.containsKey(command.getName())) {
			throw new IllegalArgumentException();
		}
		this.commands.put(command.getName(), command);
	}

	/**
	 * Lists the command that can be executed from the current console.
	 */
	public final void listCommands() {
		output.println("*** List of available commands ***");
		{
			// Sort the keys.
			final Set<String> keySet = commands.keySet();
			final String[] keys = keySet.toArray(new String[keySet.size()]);
			final int n = keys.length;
			for (int i = 0; i < n - 1; ++i) {
				int m = i;
				for (int j = i + 1; j < n; ++j) {
					if (keys[j].compareTo(keys[m]) < 0) {
						m = j;
					}
				}
				if (m != i) {
					final String t = keys[i];
					keys[i] = keys[m];
					keys[m] = t;
				}
			}
			for (String key : keys) {
				output.println(key);
			}
		}
	}

	/**
	 * Shows help for the given command on the output.
	 * 
	 * @param commandName The command to be shown.
	 */
	public final void showHelp(final String commandName) {
		if (commands.containsKey(commandName)) {
			final Command command = commands
					.get(commandName);
			command.printHelp();
		} else {
			output.println("help: No such command: " + commandName);
		}
	}

	/**
	 * Shows manual for the given command on the output.
	 * 
	 * @param commandName String Command name.
	 */
	public final void showManual(final String commandName) {
		if (commands.containsKey(commandName)) {
			final Command command = commands
					.get(commandName);
			command.printHelp();
		} else {
			output.println("man: No such command: " + commandName);
		}
	}

}
