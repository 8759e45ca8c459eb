package com.fenreren.tools.admin.console.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.BoardStub;

/**
 * Each console command, typed into the console program, against the board stand-in.
 */
public class BoardCommandsTest {

	private static BoardStub board;
	private static File file;

	@BeforeClass
	public static void startBoard() throws Exception {
		board = new BoardStub(0).start();
		file = File.createTempFile("app", ".bin");
		Files.write(file.toPath(), "payload".getBytes(StandardCharsets.UTF_8));
	}

	@AfterClass
	public static void deleteFile() {
		file.delete();
	}

	@Before
	public void resetBoard() {
		synchronized (board) {
			board.apps.clear();
			board.apps.put("a1", new BoardStub.App("Clock", "2.0", "", new byte[0]));
			board.properties.clear();
			board.executed.clear();
		}
	}

	private static String type(String... lines) throws Exception {
		return ConsoleProcess.typeOnBoard(board.port(), lines);
	}

	@Test
	public void help() throws Exception {
		String output = type("help", "help list", "help nope", "help a b");
		assertTrue(output, output.contains("*** List of available commands ***\nactivities\nexecute\nexit\ngetprop\nhelp\n"
				+ "install\nlist\nman\nrun\nsetprop\nshow\nshow_activity\nstart\nstop\nstore\nuninstall\nwelcome\n"));
		assertTrue(output, output.contains("Usage: list\n"));
		assertTrue(output, output.contains("help: No such command: nope\n"));
		assertTrue(output, output.contains("Usage: help [command]\n"));
	}

	@Test
	public void man() throws Exception {
		String output = type("man stop", "man", "man nope");
		assertTrue(output, output.contains("Usage: stop id\n"));
		assertTrue(output, output.contains("man: give information about the given command\n"));
		assertTrue(output, output.contains("man: No such command: nope\n"));
	}

	@Test
	public void welcomeAndUnknownCommand() throws Exception {
		String output = type("welcome", "nope x");
		assertEquals(output, 2, output.split("\\*\\*\\* Admin console ready \\*\\*\\*", -1).length - 1);
		assertTrue(output, output.contains("No such command: nope\n"));
	}

	@Test
	public void exitEndsTheSession() throws Exception {
		String output = type("exit", "help");
		assertFalse(output, output.contains("List of available commands"));
	}

	@Test
	public void install() throws Exception {
		String output = type("install a2 " + file, "install a2", "install a3 " + file + ".none");
		assertArrayEquals("payload".getBytes(StandardCharsets.UTF_8), board.apps.get("a2").file);
		assertTrue(output, output.contains("Usage: install id path\n"));
		assertTrue(output, output.contains("File not found: \"" + file + ".none\"\n"));
		assertFalse(board.apps.containsKey("a3"));
	}

	@Test
	public void listLabelsApplicationsWithTheirMetadataName() throws Exception {
		board.apps.put("a2", new BoardStub.App("a2", "1.0", "", new byte[0]));
		String output = type("list");
		assertTrue(output, output.contains("a1 Clock 2.0 (Clock)\na2 a2 1.0\n"));
	}

	@Test
	public void uninstall() throws Exception {
		String output = type("uninstall a1", "uninstall", "uninstall a1");
		assertFalse(board.apps.containsKey("a1"));
		assertTrue(output, output.contains("Usage: uninstall <id1> <id2> ...\n"));
		assertTrue(output, output.contains("No such application: a1\n"));
	}

	@Test
	public void start() throws Exception {
		String output = type("start a1", "start", "start nope");
		assertEquals("started", board.apps.get("a1").state);
		assertTrue(output, output.contains("Usage: start id\n"));
		assertTrue(output, output.contains("No such application: nope\n"));
	}

	@Test
	public void stop() throws Exception {
		String output = type("stop a1", "stop a b", "stop nope");
		assertEquals("stopped", board.apps.get("a1").state);
		assertTrue(output, output.contains("Usage: stop id\n"));
		assertTrue(output, output.contains("No such application: nope\n"));
	}

	@Test
	public void run() throws Exception {
		String output = type("run a1", "run", "run nope");
		assertEquals("running", board.apps.get("a1").state);
		assertTrue(output, output.contains("Usage: run id\n"));
		assertTrue(output, output.contains("No such application: nope\n"));
	}

	@Test
	public void show() throws Exception {
		String output = type("show a1", "show", "show nope");
		assertEquals("shown", board.apps.get("a1").state);
		assertTrue(output, output.contains("Usage: show id\n"));
		assertTrue(output, output.contains("No such application: nope\n"));
	}

	@Test
	public void activitiesUseTheLabelsOfTheList() throws Exception {
		String output = type("activities", "list", "activities");
		assertTrue(output, output.contains("a1.main (from \"a1\")\n"));
		assertTrue(output, output.contains("a1.main (from \"Clock\")\n"));
	}

	@Test
	public void showActivity() throws Exception {
		String output = type("show_activity a1.main", "show_activity", "show_activity nope");
		assertEquals("a1.main", board.shownActivity);
		assertTrue(output, output.contains("Usage: show_activity id\n"));
		assertTrue(output, output.contains("No such activity: nope\n"));
	}

	@Test
	public void setprop() throws Exception {
		String output = type("setprop k v", "setprop gone x", "setprop gone", "setprop");
		assertEquals("v", board.properties.get("k"));
		assertFalse(board.properties.containsKey("gone"));
		assertTrue(output, output.contains("Usage: setprop <name> [<value>] \n"));
	}

	@Test
	public void getprop() throws Exception {
		board.properties.put("k", "v");
		String output = type("getprop k", "getprop unset", "getprop");
		assertTrue(output, output.contains("\"v\"\n$\n<null>\n$\nUsage: getprop <name>\n"));
	}

	@Test
	public void execute() throws Exception {
		String output = type("execute " + file, "execute", "execute " + file + ".none");
		assertEquals(1, board.executed.size());
		assertArrayEquals("payload".getBytes(StandardCharsets.UTF_8), board.executed.get(0));
		assertTrue(output, output.contains("Usage: execute <signed_command_path_1> ... <signed_command_path_n>\n"));
		assertTrue(output, output.contains("File not found: \"" + file + ".none\"\n"));
	}
}
