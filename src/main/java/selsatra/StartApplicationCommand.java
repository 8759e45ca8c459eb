/*
 * Sends a start_application request holding one package name, flushes it and waits for the reply;
 * the success and error reply names for this command come from the two overrides.
 */
package selsatra;

public final class StartApplicationCommand extends SocketRequest {
	public StartApplicationCommand(SocketConnection connection, long timeout) { super(connection, timeout); }
	@Override
	protected final String getSuccessResponse() { return "start_application_success"; }
	@Override
	protected final String getErrorResponse() { return "start_application_error"; }
	public final void startApplication(final String packageName) throws java.io.IOException, InterruptedException, SocketCommandException {
		final SocketOutput request = getSingleConnection("start_application");
		request.writeString("start_application");
		request.writeValue(packageName);
		request.flush();
		waitForResponse();
	}
}
