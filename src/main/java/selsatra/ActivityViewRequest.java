package selsatra;

public final class ActivityViewRequest extends SocketRequest {
	public ActivityViewRequest(SocketConnection master, long target) { super(master, target); }
	@Override
	protected final String getSuccessResponse() { return "show_activity_success"; }
	@Override
	protected final String getErrorResponse() { return "show_activity_error"; }
	public final void notifyResponse(final String packageName) throws java.io.IOException, InterruptedException, SocketCommandException {
		final SocketOutput request = getSingleConnection("show_activity");
		request.writeString("show_activity");
		request.writeValue(packageName);
		request.flush();
		waitForResponse();
	}
}
