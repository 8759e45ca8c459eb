/*
 * Sends an uninstall_application request holding one package name through uninstall, flushes it
 * and waits for the reply; the overrides name this command's success and error replies for the
 * base class.
 */
package selsatra;

public final class UninstallApplicationCommand extends SocketRequest {
	public UninstallApplicationCommand(SocketConnection connection, long timeout) { super(connection, timeout); }
	@Override
	protected final String getSuccessResponse() { return "uninstall_application_success"; }
	@Override
	protected final String getErrorResponse() { return "uninstall_application_error"; }
	public final void uninstall(final String packageName) throws java.io.IOException, InterruptedException, SocketCommandException {
		final SocketOutput request = getSingleConnection("uninstall_application");
		request.writeString("uninstall_application");
		request.writeValue(packageName);
		request.flush();
		waitForResponse();
	}
}
