/*
 * Stream response backed by a connected socket: the parent receives the socket's input and output
 * streams. Closing releases the parent's resources first and then the socket, at most once.
 */
package com.fenreren.tools.admin.console.socket;

import java.io.IOException;
import java.net.Socket;

import selsatra.StreamSocketResponse;

public final class SocketStreamResponse extends StreamSocketResponse {

	private final Socket socket;
	private boolean socketClosed;

	public SocketStreamResponse(Socket socket) throws IOException {
		super(socket.getInputStream(), socket.getOutputStream());
		this.socket = socket;
	}

	@Override
	public final void close() {
		// The flag turns repeated close calls into no-ops.
		if (!socketClosed) {
			socketClosed = true;

			super.close();

			try {
				socket.close();
			} catch (IOException e) {
				// A failure while closing the socket is printed rather than rethrown.
				e.printStackTrace();
			}
		}
	}

}
