/*
 * Holds a static table of error texts, indexed by message number, which ErrorMessage returns.
 */
package selsatra;

public final class Messages {

	public static String[] messages;
	static {
		messages = new String[100];
		
//Error messages.
		messages[1] = "Cannot open a connection to the board: [\\0].";		
	}
}
