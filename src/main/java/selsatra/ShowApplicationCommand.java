/*
 * Sends a show_application request carrying a single package name, flushes it and then waits for
 * the reply; the two overrides supply the success and error reply names for this command.
 */
package selsatra;

public final class ShowApplicationCommand extends SocketRequest {
	public ShowApplicationCommand(SocketConnection connection, long timeout) { super(connection, timeout); }
	@Override
	protected final String getSuccessResponse() { return "show_application_success"; }
	@Override
	protected final String getErrorResponse() { return "show_application_error"; }
	public final void showApplication(final String packageName) throws java.io.IOException, InterruptedException, SocketCommandException {
		final SocketOutput request = getSingleConnection("show_application");
		request.writeString("show_application");
		request.writeValue(packageName);
		request.flush();
		waitForResponse();
	}
}
