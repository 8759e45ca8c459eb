package com.fenreren.product;

/**
 * Generic class to hold all the options of a product.
 */
public abstract class ProductOptions {

	/**
	 * Whether the sanity check mode is enabled.
	 */
	public boolean sanityCheck;

	/**
	 * Parses the command-line arguments of the product.
	 * @param args the command-line arguments of the product.
	 * @return false if the help was requested.
	 */
	public final boolean parseArguments(String[] args) {
		// Parse arguments.
		int argsLength = args.length;
		int index = 0;
		while (index < argsLength) {
			String argument = args[index++];
			if (isHelpFlag(argument)) {
				return false;
			}
			boolean retrieved;
			if (argument.equals("-verbose")) {
				retrieved = true;
			} else if (argument.equals("-verbosee")) {
				retrieved = true;
			} else if (argument.equals("-verboseee")) {
				retrieved = true;
			} else if (argument.equals("-verboseeee")) {
				retrieved = true;
			} else if (argument.equals("-verboseeeee")) {
				retrieved = true;
			} else if (argument.equals("-verboseeeeee")) {
				retrieved = true;
			} else if (argument.equals("-verboseeeeeee")) {
				retrieved = true;
			} else if (argument.equals("-verboseeeeeeee")) {
				retrieved = true;
			} else if (argument.equals("-verboseeeeeeeee")) {
				retrieved = true;
			} else if (argument.equals("-sanityCheck")) {
				sanityCheck = true;
				retrieved = true;
			} else if (isHelpFlag(argument)) {
				System.out.print(new StringBuilder()
				.append("-verbose[e....e]\n")
				.append("\textra messages are printed out to the console (add extra e to get more messages)\n")
				.toString());
				retrieved = true;
			} else {
				retrieved = false;
			}
			if (! retrieved) {
				if (index < argsLength) {
					if (handleOption(argument, args[index])) {
						index++;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Override this method if this product allows other arguments than those provided by default at the command line.
	 * @param name the option name
	 * @param value the next argument
	 * @return true if the next argument was consumed as the option's value
	 */
	public boolean handleOption(String name, String value) {
		return false;
	}
	
	/**
	 * Tells whether the argument asks for the help.
	 */
	private static boolean isHelpFlag(String argument) {
		return argument.equals("-h") || argument.equals("-help");
	}
}
