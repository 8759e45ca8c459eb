/*
 * Receives the outcome of a request given to SocketConnection.sendRequest: success or error.
 */
package selsatra;

public interface SocketCallback {
	void onSuccess();
	void onError();
}
