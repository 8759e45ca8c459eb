/*
 * Adds socket-specific options to the console. The "-host" and "-port" values are stored, and
 * openConnection uses them to open a TCP connection to the board, retrying on failure. The
 * connected socket is wrapped in a SocketStreamResponse. Both values must be set before
 * openConnection is called.
 */
package com.fenreren.tools.admin.console.socket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import selsatra.AdminOptions;
import selsatra.SocketResponse;

public final class SocketAdminConsoleOptions extends AdminOptions {

	private String host;
	private int port;

	// provide admin console specific options
	@Override
	public final boolean handleOption(String arg, String value){
		// The parent options get the argument first, so a parent option with the same name takes
		// priority over these two.
		if (super.handleOption(arg, value)) {
			return true;
		}else if (arg.equals("-host")) {
			setHost(value);
			return true;
		}else if(arg.equals("-port")){
			setPort(value);
			return true;
		} else {
			return super.handleOption(arg, value);
		}
	}

	public final void setHost(String host) {
		// Trimming drops stray whitespace from the command line; a null value throws
		// NullPointerException.
		this.host = host.trim();
	}

	public final void setPort(String port) {
		// A non-numeric value throws NumberFormatException out of option handling.
		this.port = Integer.parseInt(port.trim());
	}

	@Override
	public final SocketResponse openConnection() {
		try {
			InetSocketAddress server_address = new InetSocketAddress(host, port);
			// connection attempt - 3 iteration of 5+10+15s wait
			for (int i = 0; i < 3; i++) {
				try {
					Socket socket = new Socket();
					// Each attempt uses a new Socket and a 3000 ms connect timeout.
					socket.connect(server_address, 3000);
					// the response releases the socket when it is closed
					return new SocketStreamResponse(socket);
				} catch (UnknownHostException e) {
					throw e;// invalid host, retry will be useless
				} catch (IOException e) {
					// retry until we reach max retry
					long delay = 5 * (i + 1);
					System.out.println("[" + (3 - i) + "] failed to open connection to " + host + ":" + port+ ", retry after " + delay + "s");
					Thread.sleep(delay * 1000L);
				}
			}
			// Reached only after three failed attempts; the message names the target host and
			// port.
			throw new IOException(host + ":" + port);
		} catch (Throwable e) {
			// rethrow the exception unchanged, checked ones included
			throw sneakyThrow(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
