/*
 * Sends a show_activity command with a package name over a socket connection, then waits for the
 * reply; the overrides name the expected success and error responses.
 */
package selsatra;

public final class ActivityViewRequest extends SocketRequest {
	public ActivityViewRequest(SocketConnection connection, long timeout) { super(connection, timeout); }
	@Override
	protected final String getSuccessResponse() { return "show_activity_success"; }
	@Override
	protected final String getErrorResponse() { return "show_activity_error"; }
	public final void showActivity(final String packageName) throws java.io.IOException, InterruptedException, SocketCommandException {
		final SocketOutput request = getSingleConnection("show_activity");
		request.writeString("show_activity");
		request.writeValue(packageName);
		// Flush before waiting so the written request is pushed out rather than left pending while
		// this thread blocks.
		request.flush();
		waitForResponse();
	}
}
