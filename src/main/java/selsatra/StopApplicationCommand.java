package selsatra;

public final class StopApplicationCommand extends SocketRequest {
	public StopApplicationCommand(SocketConnection master, long target) { super(master, target); }
	@Override
	protected final String getSuccessResponse() { return "stop_application_success"; }
	@Override
	protected final String getErrorResponse() { return "stop_application_error"; }
	public final void notifyResponse(final String packageName) throws java.io.IOException, InterruptedException, SocketCommandException {
		final SocketOutput request = getSingleConnection("stop_application");
		request.writeString("stop_application");
		request.writeValue(packageName);
		request.flush();
		waitForResponse();
	}
}
