/*
 * Admin console that supplies SocketAdminConsoleOptions, which hold the host and port and open the
 * socket connection.
 */
package com.fenreren.tools.admin.console.socket;

import com.fenreren.product.Options;

import selsatra.AdminConsole;

public final class SocketAdminConsole extends AdminConsole {

	@Override
	protected final Options createOptions() {
		return new SocketAdminConsoleOptions();
	}

}
