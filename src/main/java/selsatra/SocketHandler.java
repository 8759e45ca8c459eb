/*
 * Handles a response under each name it lists, given the output connection too.
 */
package selsatra;

public interface SocketHandler {
	String[] getNames();
	void handle(SocketResponse response, SocketOutput connection, String name);
}
