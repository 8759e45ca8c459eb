package com.fenreren.tools.admin.console.socket.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Test;

import com.fenreren.tools.admin.console.socket.ConsoleProcess;

import selsatra.ErrorContainer;
import stubs.BoardStub;

/**
 * The console run by Ant from the example build file.
 */
public class SocketAdminConsoleTaskTest {

	private static Project project(int port) {
		Project project = new Project();
		project.init();
		project.setUserProperty("board.port", String.valueOf(port));
		project.setUserProperty("timeout", "5000");
		ProjectHelper.configureProject(project, new File("example/build.xml"));
		return project;
	}

	private static ErrorContainer expecting(String category, int... kinds) {
		ErrorContainer container = new ErrorContainer();
		for (int kind : kinds) {
			ErrorContainer problem = new ErrorContainer();
			problem.setCategory(category);
			problem.setKind(kind);
			container.addConfiguredError(problem);
		}
		return container;
	}

	@Test
	public void typedCommandsReachTheBoardUntilExit() throws Exception {
		BoardStub board = new BoardStub(0).start();
		InputStream in = System.in;
		System.setIn(new ByteArrayInputStream("setprop k v\nexit\nsetprop after x\n".getBytes(StandardCharsets.UTF_8)));
		try {
			project(board.port()).executeTarget("console");
		} finally {
			System.setIn(in);
		}
		assertEquals("v", board.properties.get("k"));
		assertFalse(board.properties.containsKey("after"));
	}

	@Test
	public void unreachableBoardGivesM1ThatOnlyTheRightContainerAccepts() throws Exception {
		int port = ConsoleProcess.closedPort();
		Project project = project(port);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			project.executeTarget("expect-unreachable");
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().contains("[M1] - Cannot open a connection to the board: [127.0.0.1:"
				+ port + "]."));
		SocketAdminConsoleTask task = project.getReference("expecting");
		String[][] wrong = { { "WARNING", "1", "Invalid Error Category (ERROR, expected WARNING)" },
				{ "ERROR", "2", "Invalid Error Kind (1, expected 2)" } };
		for (String[] expected : wrong) {
			task.addConfiguredErrorTaskContainer(expecting(expected[0], Integer.parseInt(expected[1])));
			try {
				task.outputError();
				fail();
			} catch (RuntimeException e) {
				assertEquals(expected[2], e.getMessage());
			}
		}
		task.addConfiguredErrorTaskContainer(expecting("ERROR", 1, 1));
		try {
			task.outputError();
			fail();
		} catch (RuntimeException e) {
			assertEquals("Too many declared expected errors", e.getMessage());
		}
		task.addConfiguredErrorTaskContainer(null);
		try {
			task.outputError();
			fail();
		} catch (BuildException e) {
			assertEquals("Terminated with errors", e.getMessage());
		}
	}
}
