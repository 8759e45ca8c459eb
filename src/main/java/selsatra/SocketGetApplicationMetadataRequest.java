package selsatra;

import com.bravetor.wadapps.metadata.DefaultApplicationMetadata;
import com.bravetor.wadapps.rcommand.util.BasicImageInfo;

import ej.components.dependencyinjection.ServiceLoaderFactory;
import ej.wadapps.management.ApplicationMetadata;
import ej.wadapps.management.ImageInfo;
import ej.wadapps.storage.Storage;

import java.io.IOException;
import java.io.InputStream;

/**
 * asks for metadata of an application.
 */
public final class SocketGetApplicationMetadataRequest extends SocketRequest {
	
	private ApplicationMetadata metadata;
	

	/**
	 * Constructs a get metadata command.
	 * 
	 * @param connection
	 *            the IP connection.
	 * @param timeout
	 *            time to wait an answer when a command is beeing interpreted.
	 */
	public SocketGetApplicationMetadataRequest(SocketConnection connection, long timeout) {
		super(connection, timeout);
	}

	/**
	 * Gets application metadata on the device.
	 * @param id the application id.
	 * @param imageSize unused.
	 * @return the metadata.
	 */
	public final ApplicationMetadata getApplicationMetadata(String id, int imageSize)
			throws IOException, InterruptedException, SocketCommandException {
		SocketOutput connection = getSingleConnection(getCommandString());
		connection.writeString(getCommandString());
		connection.writeValue(id);
		connection.writeInt(0);
		connection.flush();
		waitForResponse();
		return this.metadata;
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
		boolean imageExists;
		String id = response.readString();
		String version = response.readString();
		String name = response.readString();
		String description = response.readString();
		imageExists = response.readBoolean();
		Storage storage = ServiceLoaderFactory.getServiceLoader().getService(Storage.class);
		ImageInfo[] images;
		if (imageExists) {
			if (storage != null ) {
				BasicImageInfo image = new BasicImageInfo();
				String imageId = response.readString();
				image.setIdentifier(imageId);
				image.setWidth(response.readInt());
				image.setHeight(response.readInt());
				// Read the image and store it
				storage.store(imageId, response.readStream());
				images = new ImageInfo[]{image};
			}else {
				// Skip image ID
				response.readString();
				// Skip width
				response.readInt();
				// Skip height
				response.readInt();
				byte[] buffer = new byte[4096];
				InputStream inputStream = response.readStream();
				while (inputStream.read(buffer) != -1) {};
				images = new ImageInfo[0];
			}
		}else {
			images = new ImageInfo[0];
		}
		DefaultApplicationMetadata metadata = new DefaultApplicationMetadata(id, images, new ImageInfo[0]);
		metadata.setVersion(version);
		metadata.setName(name);
		metadata.setDescription(description);
		this.metadata = metadata;
	}
	
	
	private final String getCommandString() {
		return "get_application_metadata";
	}

}
