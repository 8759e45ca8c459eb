/*
 * Admin console that supplies SocketAdminConsoleOptions, which hold the host and port and open the
 * socket connection.
 */
package com.fenreren.tools.admin.console.socket;

import com.fenreren.product.ProductOptions;

import selsatra.AdminProduct;

public final class SocketAdminConsole extends AdminProduct {

	@Override
	protected final ProductOptions createOptions() {
		return new SocketAdminConsoleOptions();
	}

}
