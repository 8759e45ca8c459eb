/*
 * Sends a stop_application request holding one package name, flushes it and waits for the reply;
 * the two overrides give the base class this command's success and error reply names.
 */
package selsatra;

public final class StopApplicationCommand extends SocketRequest {
	public StopApplicationCommand(SocketConnection connection, long timeout) { super(connection, timeout); }
	@Override
	protected final String getSuccessResponse() { return "stop_application_success"; }
	@Override
	protected final String getErrorResponse() { return "stop_application_error"; }
	public final void stopApplication(final String packageName) throws java.io.IOException, InterruptedException, SocketCommandException {
		final SocketOutput request = getSingleConnection("stop_application");
		request.writeString("stop_application");
		request.writeValue(packageName);
		request.flush();
		waitForResponse();
	}
}
