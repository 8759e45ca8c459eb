package selsatra;

public final class StartApplicationCommand extends SocketRequest {
	public StartApplicationCommand(SocketConnection master, long target) { super(master, target); }
	@Override
	protected final String getSuccessResponse() { return "start_application_success"; }
	@Override
	protected final String getErrorResponse() { return "start_application_error"; }
	public final void notifyResponse(final String packageName) throws java.io.IOException, InterruptedException, SocketCommandException {
		final SocketOutput request = getSingleConnection("start_application");
		request.writeString("start_application");
		request.writeValue(packageName);
		request.flush();
		waitForResponse();
	}
}
