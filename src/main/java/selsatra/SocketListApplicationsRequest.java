package selsatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to handle the communication with the board for the channel list_application.
 */
public final class SocketListApplicationsRequest extends SocketRequest {

	/**
	 * Gives informations about the installed applications.
	 */
	public final class ApplicationInfo {
		public String id;
		public String name;
		public String version;
	}

	private ApplicationInfo[] applications;

	/**
	 * Constructs a list application command.
	 *
	 * @param connection
	 *            the IP connection.
	 * @param timeout
	 *            time to wait an answer when a command is beeing interpreted.
	 */
	public SocketListApplicationsRequest(SocketConnection connection, long timeout) {
		super(connection, timeout);
	}

	/**
	 * Lists the applications installed on the device.
	 * @return list of applications.
	 */
	public final ApplicationInfo[] listApplications()
			throws IOException, InterruptedException, SocketCommandException {
		this.applications = null;
		SocketOutput connection = getSingleConnection(getCommandString());
		connection.writeString(getCommandString());
		connection.flush();
		waitForResponse();
		return this.applications;
	}

	@Override
	protected final String getSuccessResponse() {
		return getCommandString() + "_success";
	}

	@Override
	protected final String getErrorResponse() {
		return getCommandString() + "_error";
	}
	
	@Override
	protected final void handleResponse(SocketResponse response) throws IOException {
		int numberOfApplications = response.readInt();
		if (numberOfApplications < 0) {
			throw new IOException("Invalid number of applications: " + numberOfApplications);
		}
		List<ApplicationInfo> applicationList = new ArrayList<ApplicationInfo>();
		for (int i = 0; i < numberOfApplications; i++) {
			ApplicationInfo application = this.new ApplicationInfo();
			application.id = response.readString();
			application.name = response.readString();
			application.version = response.readString();
			applicationList.add(application);
		}
		this.applications = applicationList.toArray(new ApplicationInfo[applicationList.size()]);
	}
	
	private final String getCommandString() {
		return "list_application";
	}
}
