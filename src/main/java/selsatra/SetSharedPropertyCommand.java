/*
 * Sends a set_shared_property request with a property name and an optional value, flushes it and
 * waits; the two overrides give the success and error reply names.
 */
package selsatra;

public final class SetSharedPropertyCommand extends SocketRequest {
	public SetSharedPropertyCommand(SocketConnection connection, long timeout) { super(connection, timeout); }
	@Override
	protected final String getSuccessResponse() { return "set_shared_property_success"; }
	@Override
	protected final String getErrorResponse() { return "set_shared_property_error"; }
	public final void setSharedProperty(final String name, final String value) throws java.io.IOException, InterruptedException, SocketCommandException {
		final SocketOutput request = getSingleConnection("set_shared_property");
		request.writeString("set_shared_property");
		request.writeValue(name);
		// A null value goes out as a false flag with no value after it, so the reader must check
		// the flag first.
		request.writeBoolean(value != null);
		if (value != null)
			request.writeValue(value);
		request.flush();
		waitForResponse();
	}
}
