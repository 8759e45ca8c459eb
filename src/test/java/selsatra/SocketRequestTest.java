package selsatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.Socket;

import org.junit.Test;

import stubs.BoardStub;

/**
 * A request's answers: the board's error, no answer, no board.
 */
public class SocketRequestTest {

	@Test
	public void errorAnswerGivesTheBoardsMessage() throws Exception {
		BoardStub board = new BoardStub(0).start();
		MultiListenerHandler sessions = new MultiListenerHandler();
		StartApplicationCommand start = new StartApplicationCommand(sessions, 5000);
		Socket socket = new Socket("127.0.0.1", board.port());
		sessions.sendRequest(new StreamSocketResponse(socket.getInputStream(), socket.getOutputStream()), "test", null);
		try {
			start.startApplication("nope");
			fail();
		} catch (IOException e) {
			assertEquals("No such application: nope", e.getMessage());
		} finally {
			sessions.disconnect();
		}
	}

	@Test
	public void noAnswerTimesOut() throws Exception {
		MultiListenerHandler sessions = new MultiListenerHandler();
		StopApplicationCommand stop = new StopApplicationCommand(sessions, 200);
		PipedInputStream silent = new PipedInputStream(new PipedOutputStream());
		sessions.sendRequest(new StreamSocketResponse(silent, new PipedOutputStream(new PipedInputStream())), "test", null);
		try {
			stop.stopApplication("a1");
			fail();
		} catch (SocketCommandException e) {
			assertEquals("Timeout: no response after 200ms", e.getMessage());
		} finally {
			sessions.disconnect();
		}
	}

	@Test
	public void noBoardIsAnError() throws Exception {
		try {
			new StartApplicationCommand(new MultiListenerHandler(), 200).startApplication("a1");
			fail();
		} catch (IOException e) {
			assertEquals("No connection found", e.getMessage());
		}
	}
}
