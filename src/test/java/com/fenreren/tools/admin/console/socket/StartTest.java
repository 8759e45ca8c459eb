package com.fenreren.tools.admin.console.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The console's start: its usage and an unreachable board.
 */
public class StartTest {

	@Test
	public void helpPrintsTheProductNameVersionAndOptions() throws Exception {
		ConsoleProcess console = ConsoleProcess.run(Arrays.asList("-h"));
		assertTrue(console.output, console.output.startsWith("Admin Console - 1.0.0 - "));
		assertTrue(console.output, console.output.contains("-verbose[e....e]"));
		assertEquals(1, console.status);
	}

	@Test
	public void unreachableBoardEndsWithM1() throws Exception {
		int port = ConsoleProcess.closedPort();
		ConsoleProcess console = ConsoleProcess.run(Arrays.asList("-host", "127.0.0.1", "-port", String.valueOf(port)));
		assertTrue(console.output, console.output.contains("[1] failed to open connection to 127.0.0.1:" + port));
		assertTrue(console.output, console.output.contains("1 : ERROR :\n[M1] - Cannot open a connection to the board: [127.0.0.1:"
				+ port + "]."));
		assertEquals(1, console.status);
	}
}
