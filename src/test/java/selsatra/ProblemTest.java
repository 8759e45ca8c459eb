package selsatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The texts of problems and their reporting.
 */
public class ProblemTest {

	private static ErrorMessage error(int index, String... args) {
		ErrorMessage message = new ErrorMessage();
		message.index = index;
		message.args = args;
		return message;
	}

	@Test
	public void textReplacesArgumentsAndMarksMissingOnes() {
		assertEquals("[M1] - Cannot open a connection to the board: [h:1].", error(1, "h:1").getText());
		assertEquals("[M1] - Cannot open a connection to the board: [??].", error(1).getText());
		assertEquals("--error--", error(100).getText());
		assertEquals("[M0] - Internal limits reached (7).", new InternalProblem().setUnknownIndex(7).getText());
	}

	@Test
	public void flushPrintsPendingProblemsOnceAndTellsErrors() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			ProblemReporter reporter = new ProblemReporter();
			assertFalse(reporter.flush());
			Problem warning = new Problem() {
				@Override
				public String[] getMessages() {
					return new String[] { "Beware." };
				}

				@Override
				public boolean isWarning() {
					return true;
				}

				@Override
				public boolean isError() {
					return false;
				}
			};
			reporter.addMessage(null, null, warning);
			assertFalse(reporter.flush());
			reporter.addMessage(null, "build.xml", error(1, "h:1"));
			assertTrue(reporter.flush());
			assertFalse(reporter.flush());
		} finally {
			System.setOut(out);
		}
		assertEquals("1 : WARNING :\n[M0] - Beware.\n\n"
				+ "1 : ERROR :\n[M1] - Cannot open a connection to the board: [h:1].\n(in build.xml)\n",
				printed.toString().replace(System.lineSeparator(), "\n"));
	}
}
