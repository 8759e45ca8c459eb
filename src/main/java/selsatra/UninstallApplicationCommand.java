package selsatra;

public final class UninstallApplicationCommand extends SocketRequest {
	public UninstallApplicationCommand(SocketConnection master, long target) { super(master, target); }
	@Override
	protected final String getSuccessResponse() { return "uninstall_application_success"; }
	@Override
	protected final String getErrorResponse() { return "uninstall_application_error"; }
	public final void notifyResponse(final String packageName) throws java.io.IOException, InterruptedException, SocketCommandException {
		final SocketOutput request = getSingleConnection("uninstall_application");
		request.writeString("uninstall_application");
		request.writeValue(packageName);
		request.flush();
		waitForResponse();
	}
}
