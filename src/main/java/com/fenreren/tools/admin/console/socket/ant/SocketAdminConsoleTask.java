/*
 * Ant task that runs a SocketAdminConsole. Each attribute setter forwards its string value to the
 * options returned by getOptions, so the board host, port, timeout and store credentials from the
 * build file all reach one options object.
 */
package com.fenreren.tools.admin.console.socket.ant;

import com.fenreren.product.Product;
import com.fenreren.product.ProductTask;
import com.fenreren.tools.admin.console.socket.SocketAdminConsole;
import com.fenreren.tools.admin.console.socket.SocketAdminConsoleOptions;

public class SocketAdminConsoleTask extends ProductTask {

	@Override
	protected Product newProduct() {
		return new SocketAdminConsole();
	}

	public void setTimeout(String timeout) {
		getOptions().setTimeout(timeout);
	}

	public void setBoardHost(String host) {
		getOptions().setHost(host);
	}

	public void setBoardPort(String port) {
		getOptions().setPort(port);
	}

	public void setStoreURL(String storeURL) {
		getOptions().setStoreURL(storeURL);
	}

	public void setStoreUsername(String username) {
		getOptions().setStoreUsername(username);
	}

	public void setStorePassword(String password) {
		getOptions().setStorePassword(password);
	}

	@Override
	public SocketAdminConsoleOptions getOptions() {
		// The cast assumes the options were created as SocketAdminConsoleOptions, as
		// SocketAdminConsole.createOptions does; any other options type would throw
		// ClassCastException.
		return (SocketAdminConsoleOptions) super.getOptions();
	}

}
