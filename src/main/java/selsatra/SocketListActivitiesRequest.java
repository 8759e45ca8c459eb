package selsatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to handle the communication with the board for the channel
 * list_activities.
 */
public final class SocketListActivitiesRequest extends SocketRequest {

	/**
	 * Gives informations about the activities of the device.
	 */
	public static final class ActivityInfo {
		/**
		 * Activity ID.
		 */
		public final String id;
		/**
		 * Activity name for use in user interface.
		 */
		public final String name;

		/**
		 * Initializes an activity informations.
		 * 
		 * @param id
		 *            The activity ID.
		 * @param name
		 *            The activity name.
		 */
		ActivityInfo(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	private ActivityInfo[] activities;

	/**
	 * Constructs a list activities command.
	 *
	 * @param connection
	 *            the IP connection.
	 * @param timeout
	 *            time to wait an answer when a command is beeing interpreted.
	 */
	public SocketListActivitiesRequest(SocketConnection connection, long timeout) {
		super(connection, timeout);
	}

	/**
	 * Lists the activities existing on the device.
	 * 
	 * @return The activities.
	 */
	public final ActivityInfo[] listActivities() throws IOException, InterruptedException, SocketCommandException {
		SocketOutput connection = getSingleConnection(getCommandString());
		connection.writeString(getCommandString());
		connection.flush();
		waitForResponse();
		return activities;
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
		int numberOfActivities = response.readInt();
		if (numberOfActivities < 0) {
			throw new IOException("Invalid number of activities: " + numberOfActivities);
		}
		List<ActivityInfo> activityList = new ArrayList<ActivityInfo>();
		for (int i = 0; i < numberOfActivities; i++) {
			activityList.add(new ActivityInfo(response.readString(), response.readString()));
		}
		this.activities = activityList.toArray(new ActivityInfo[activityList.size()]);
	}
	
	private final String getCommandString() {
		return "list_activities";
	}
}
