package com.fenreren.tools.admin.console.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.BoardStub;
import stubs.StoreStub;

/**
 * The store command, typed into the console program, against the board and store stand-ins.
 */
public class StoreCommandTest {

	private static final Path DATA = Path.of("stubs", "store", "store.txt");
	private static BoardStub board;
	private static StoreStub store;
	private static String url;

	@BeforeClass
	public static void startBoardAndStore() throws Exception {
		board = new BoardStub(0).start();
		store = new StoreStub(0, DATA).start();
		url = "http://127.0.0.1:" + store.port();
	}

	@Before
	public void resetBoard() {
		synchronized (board) {
			board.apps.clear();
			board.executed.clear();
			board.firmwareId = "firmware-1";
			board.signedSupported = true;
		}
	}

	private static String type(String... lines) throws Exception {
		return ConsoleProcess.typeOnBoard(board.port(), lines);
	}

	private static String connected(String... lines) throws Exception {
		String[] all = new String[lines.length + 1];
		all[0] = "store connect " + url + " alice secret";
		System.arraycopy(lines, 0, all, 1, lines.length);
		return type(all);
	}

	private static byte[] file(String name) throws Exception {
		return Files.readAllBytes(DATA.resolveSibling(name));
	}

	@Test
	public void connectPairsTheBoard() throws Exception {
		String output = type("store connect " + url + " alice wrong", "store connect " + url + " alice secret");
		assertTrue(output, output.contains("Authentication failed.\n"));
		assertTrue(output, output.contains("authenticated as <alice> to " + url + "\nConnected device info:\n"
				+ "  Device ID : board-1\n  Firmware ID : firmware-1\n  Firmware Version : 1.0\n"
				+ "  Accepts signed/unsigned commands: true/true\n"));
		assertEquals("fw1", store.devices.get("board-1")[2]);
	}

	@Test
	public void connectTakesTheStoreOptions() throws Exception {
		ConsoleProcess console = ConsoleProcess.run(Arrays.asList("-host", "127.0.0.1", "-port",
				String.valueOf(board.port()), "-storeURL", url, "-storeUsername", "alice", "-storePassword", "secret"),
				"store connect");
		assertTrue(console.output, console.output.contains("authenticated as <alice> to " + url + "\n"));
	}

	@Test
	public void connectNeedsACompatibleFirmware() throws Exception {
		board.firmwareId = "firmware-9";
		String output = connected();
		assertTrue(output, output.contains("No compatible firmware found on the store (out of 2)\n"));
	}

	@Test
	public void appsListsTheApplicationsOfTheBoardsFirmware() throws Exception {
		String output = type("store apps");
		assertTrue(output, output.contains("Not connected to the store\n"));
		output = connected("store apps");
		assertTrue(output, output.contains("List of compatible applications on the store:\nclock : Clock 2.0\nradio : Radio 1.1\n$"));
	}

	@Test
	public void installUnsignedPutsTheFileOnTheBoard() throws Exception {
		String output = connected("store install --unsigned clock", "list");
		assertTrue(output, output.contains("Downloading and installing Clock 2.0\nDone\n"));
		assertTrue(output, output.contains("clock Clock 2.0 (Clock)\n"));
		assertArrayEquals(file("clock.app"), board.apps.get("clock").file);
	}

	@Test
	public void installSignedExecutesTheInstallCommand() throws Exception {
		connected("store install --signed radio");
		assertArrayEquals(file("radio.cmd"), board.executed.get(0));
		assertEquals("Plays the radio.", board.apps.get("radio").description);
	}

	@Test
	public void installFollowsTheBoardsSignedSupport() throws Exception {
		board.signedSupported = false;
		connected("store install -- clock");
		assertTrue(board.executed.isEmpty());
		assertArrayEquals(file("clock.app"), board.apps.get("clock").file);
	}

	@Test
	public void installMistakes() throws Exception {
		assertTrue(type("store install clock").contains("Not connected to the store\n"));
		String output = connected("store install --fast clock", "store install camera", "store install");
		assertTrue(output, output.contains("Unknown option: \"--fast\"\n"));
		assertTrue(output, output.contains("\"camera\": No such application found on the store\nNo application was installed.\n"));
		assertTrue(output, output.contains("Need at least one ID\n"));
		assertFalse(board.apps.containsKey("camera"));
	}
}
