package com.fenreren.tools.admin.console.socket;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the console as its own program (SocketAdminConsoleBatch in a new JVM), with typed lines on its input.
 */
public final class ConsoleProcess {

	/** What the console printed. */
	final String output;

	/** The console's exit status. */
	final int status;

	private ConsoleProcess(String output, int status) {
		this.output = output;
		this.status = status;
	}

	/**
	 * Starts the console with the arguments, types the lines, closes its input and waits for its end.
	 */
	static ConsoleProcess run(List<String> args, String... lines) throws IOException, InterruptedException {
		List<String> command = new ArrayList<>(Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", "-cp",
				System.getProperty("java.class.path"), SocketAdminConsoleBatch.class.getName()));
		command.addAll(args);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		try (OutputStream input = process.getOutputStream()) {
			input.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		}
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		return new ConsoleProcess(output, process.exitValue());
	}

	/**
	 * Types the lines into a console on a board of this machine, checks that it ended normally and gives its output.
	 */
	static String typeOnBoard(int port, String... lines) throws IOException, InterruptedException {
		ConsoleProcess console = run(Arrays.asList("-host", "127.0.0.1", "-port", String.valueOf(port), "-timeout", "5000"), lines);
		assertEquals(console.output, 0, console.status);
		return console.output;
	}

	/**
	 * Gives a port of this machine on which nothing listens.
	 */
	public static int closedPort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
