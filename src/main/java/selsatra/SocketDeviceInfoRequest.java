package selsatra;

import java.io.IOException;

/**
 * Class to handle the communication with the board for the channel device_info.
 */
public final class SocketDeviceInfoRequest extends SocketRequest {

	/**
	 * Gives informations about the connected device are stored.
	 */
	public final class DeviceInfo {
		public String deviceId;
		public String firmwareId;
		public String firmwareVersion;
		public boolean hasOptions;
		public boolean signedSupported;
		public boolean unsignedSupported;
	}

	private DeviceInfo info;

	/**
	 * Constructs a device informations command.
	 * 
	 * @param connection
	 *            the IP connection.
	 * @param timeout
	 *            time to wait an answer when a command is beeing interpreted.
	 */
	public SocketDeviceInfoRequest(SocketConnection connection, long timeout) {
		super(connection, timeout);
	}

	/**
	 * Requests device information on the device.
	 * 
	 * @return the device information.
	 */
	public final DeviceInfo requestDeviceInfo() throws IOException, InterruptedException, SocketCommandException {
		info = null;
		SocketOutput connection = getSingleConnection("device_info");
		connection.writeString("device_info");
		// Set the API version
		connection.writeInt(1);
		connection.flush();
		waitForResponse();
		return info;
	}

	@Override
	protected final String getSuccessResponse() {
		return "device_info_success";
	}

	@Override
	protected final String getErrorResponse() {
		return "device_info_error";
	}

	@Override
	protected final void handleResponse(SocketResponse response) throws IOException {
		info = this.new DeviceInfo();
		int channelAPIVersion;
		Object majorVersionNumber = response.readObject();
		if (majorVersionNumber instanceof String) {
			// There is no version number from the target. The first string
			// response is the device id. It's an Old API.
			channelAPIVersion = 0;
			info.deviceId = (String) majorVersionNumber;
		} else if (majorVersionNumber instanceof Integer) {
			channelAPIVersion = ((Integer) majorVersionNumber).intValue();
			info.deviceId = response.readString();
		} else {
			throw new IllegalArgumentException("Unexpected parameter: " + majorVersionNumber);
		}

		info.firmwareId = response.readString();
		info.firmwareVersion = response.readString();
		info.hasOptions = response.readBoolean();
		if (info.hasOptions) {
			response.readInt();
			response.readInt();
		}

		if (channelAPIVersion>0) {
			info.signedSupported = response.readBoolean();
			info.unsignedSupported = response.readBoolean();
		}
	}
}
