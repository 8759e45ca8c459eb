/*
 * Command-line entry point that passes all arguments to a new SocketAdminConsole for parsing.
 */
package com.fenreren.tools.admin.console.socket;

public class SocketAdminConsoleBatch {

	public static void main(String[] args) {
		new SocketAdminConsole().run(args);
	}

}
