/*
 * Gives access to output sessions, takes handlers, sends typed requests that report to a callback,
 * and disconnects.
 */
package selsatra;

import java.util.Collection;

public interface SocketConnection {
	Collection<? extends SocketOutput> getSessions();
	void addHandler(SocketHandler handler);
	void sendRequest(SocketResponse request, String type, SocketCallback listener);
	void disconnect();
}
