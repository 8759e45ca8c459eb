/*
 * Implements the shell command "store", which links the attached device to an application store
 * and installs store applications onto it. The "connect" subcommand logs in through OAuth2 and
 * reads the device identity with the device info request. It then finds the store firmware whose
 * ABI UID matches the device firmware ID, pairs the device, and only after that sets the client
 * field. "apps" and "install" both require that client and use the paired device to fetch
 * compatible applications. Installation goes either through the execute-command request followed
 * by set-metadata, or through the install request.
 */
package selsatra;

import com.fenreren.store.client.Application;
import com.fenreren.store.client.Device;
import com.fenreren.store.client.Firmware;
import com.fenreren.store.client.BraveTorStoreClient;
import com.fenreren.store.client.BraveTorStoreException;
import com.fenreren.store.client.authenticator.OAuth2;
import com.fenreren.store.client.http.BasicHttpRequestor;
import com.fenreren.store.client.route.OAuthRouteBuilder;
import com.fenreren.store.client.route.RouteBuilder;

import ej.wadapps.management.ImageInfo;

import java.io.IOException;
import java.util.List;

/**
 * Communicates with the application store.
 */
public final class SocketStoreCommand extends Command {

	private final SocketDeviceInfoRequest deviceRequest;
	private SocketExecuteCommandRequest executeRequest;
	private SocketSetMetadataRequest setMetadataRequest;
	private final SocketInstallApplicationRequest installRequest;
	private final SocketStoreInfoRequest storeInfoRequest;
	/**
	 * Non-null only after a connect has got as far as pairing, so the apps and install subcommands
	 * test it to know that deviceInfo and device have been set.
	 */
	private BraveTorStoreClient client;
	private SocketDeviceInfoRequest.DeviceInfo deviceInfo;
	private Device device;

	/**
	 * Creates an application store command.
	 *
	 * @param session
	 *            current console.
	 * @param executeRequest
	 *            the execution command.
	 * @param installRequest
	 *            the installation command.
	 * @param deviceRequest
	 *            the device information command.
	 * @param storeInfoRequest
	 *            the save store info command.
	 * @param setMetadataRequest
	 *            the set metadata command.
	 */
	public SocketStoreCommand(Shell session, SocketExecuteCommandRequest executeRequest,
			SocketInstallApplicationRequest installRequest, SocketDeviceInfoRequest deviceRequest,
			SocketStoreInfoRequest storeInfoRequest, SocketSetMetadataRequest setMetadataRequest) {
		super(session);
		this.executeRequest = executeRequest;
		this.installRequest = installRequest;
		this.deviceRequest = deviceRequest;
		this.storeInfoRequest = storeInfoRequest;
		this.setMetadataRequest = setMetadataRequest;
	}

	@Override
	public final String getName() {
		return "store";
	}

	@Override
	public final int execute(String[] args) {
		if (args.length == 0) {
			printHelp();
			return -1;
		}
		switch (args[0]) {
		case "connect":
			return connect(args);
		case "apps":
			return listApps();
		case "install": {
			if (client == null) {
				shell.output.println("Not connected to the store");
				return -1;
			}
			// Parse the options preceding the application IDs
			int index = 1;
			// The format defaults to what the device reported, and the options override it with
			// the later one winning: "install --signed --unsigned x" installs x unsigned. A bare
			// "--" stops option parsing, so a following ID that begins with "--" is taken as an
			// ID.
			boolean signedSupport = deviceInfo.signedSupported;
			for (; index < args.length && args[index].startsWith("--"); index++) {
				if ("--".equals(args[index])) {
					index++;
					break;
				}
				if ("--signed".equals(args[index])) {
					signedSupport = true;
				} else if ("--unsigned".equals(args[index])) {
					signedSupport = false;
				} else {
					shell.output.println("Unknown option: \"" + args[index] + "\"");
					return -1;
				}
			}
			// index now points at the first application ID. With "install --signed" alone it
			// equals args.length, and installApplications reports the missing ID.
			return installApplications(args, index, signedSupport);
		}
		default:
			shell.output.println("Unknown store command: <" + args[0] + ">");
			printHelp();
			return -1;
		}
	}

	private int connect(String[] args) {
		// Accepts at most the subcommand plus URL, user name and password. Each one left out falls
		// back to the value configured in the console options, so "connect <url>" takes the user
		// name and password from those options.
		if (args.length > 4) {
			printHelp();
			return -1;
		}
		String storeURL;
		if (args.length > 1) {
			storeURL = args[1];
		} else {
			storeURL = ((AdminOptions) ((AdminConsole) shell).getOptions()).getStoreURL();
			if (storeURL == null) {
				shell.output.println("No store address specified");
				return -1;
			}
		}
		String username;
		if (args.length > 2) {
			username = args[2];
		} else {
			username = ((AdminOptions) ((AdminConsole) shell).getOptions()).getStoreUsername();
			if (username == null) {
				shell.output.println("No store user name specified");
				return -1;
			}
		}
		String password;
		if (args.length > 3) {
			password = args[3];
		} else {
			password = ((AdminOptions) ((AdminConsole) shell).getOptions()).getStorePassword();
			if (password == null) {
				shell.output.println("No store user password specified");
				return -1;
			}
		}
		try {
			BasicHttpRequestor httpRequestor = new BasicHttpRequestor();

			OAuth2 authenticator = new OAuth2(username, password, new OAuthRouteBuilder(storeURL), httpRequestor);
			if (!authenticator.authenticate()) {
				shell.output.println("Authentication failed.");
				return -1;
			}
			shell.output.println("authenticated as <" + username + "> to " + storeURL);
			// The same HTTP requestor and authenticator serve the store client, whose routes go
			// under the api/v2 path of the store URL.
			BraveTorStoreClient newClient = new BraveTorStoreClient(new RouteBuilder(storeURL, "api/v2"), httpRequestor,
					authenticator);
			deviceInfo = deviceRequest.requestDeviceInfo();
			shell.output.println("Connected device info:");
			shell.output.println("  Device ID : " + deviceInfo.deviceId);
			shell.output.println("  Firmware ID : " + deviceInfo.firmwareId);
			shell.output.println("  Firmware Version : " + deviceInfo.firmwareVersion);
			shell.output.println("  Accepts signed/unsigned commands: " + deviceInfo.signedSupported + "/"
					+ deviceInfo.unsignedSupported);

			List<Firmware> firmwares = newClient.getFirmwares();
			if (firmwares == null || firmwares.isEmpty()) {
				shell.output.println("No firmwares found on the store");
				return -1;
			}
			Firmware targetFirmware = null;
			// There is no break, so when several firmwares share the device's ABI UID, the last
			// one in the store list is used.
			for (Firmware firmware : firmwares) {
				if (deviceInfo.firmwareId.equals(firmware.getAbiUid())) {
					targetFirmware = firmware;
				}
			}
			if (targetFirmware == null) {
				shell.output.println(
						"No compatible firmware found on the store (out of " + firmwares.size() + ")");
				return -1;
			}
			device = newClient.pairDevice(targetFirmware.getDeviceReferenceId(), deviceInfo.deviceId,
					targetFirmware.getId());

			// Assigned only here, after pairing, so a failure at any earlier step leaves the
			// client field unchanged.
			client = newClient;
			// The store info request registers no handler and waits for no answer, so this returns
			// once the data is flushed. If it throws, the method still returns -1 even though
			// client is already set.
			storeInfoRequest.sendStoreInfo(storeURL, username, client.getCurrentUser().getEmail(), true, true);
			return 0;
		} catch (BraveTorStoreException e) {
			shell.output.println(e.getMessage());
		} catch (SocketCommandException | InterruptedException | IOException e) {
			shell.output.println(e.getMessage());
		}
		return -1;
	}

	private int listApps() {
		if (client == null) {
			shell.output.println("Not connected to the store");
			return -1;
		}
		try {
			List<Application> apps = device.getCompatibleApplications();
			if (apps == null || apps.isEmpty()) {
				shell.output.println("No compatible apps found on the store");
				return 0;
			}
			shell.output.println("List of compatible applications on the store:");
			for (Application app : apps) {
				shell.output.println(app.getId() + " : " + app.getName() + " " + app.getCurrentVersion());
				// Records each listed name under its ID in the shared ListCommand.appLabels map.
				ListCommand.appLabels.put(app.getId(), app.getName());
			}
			return 0;
		} catch (BraveTorStoreException e) {
			shell.output.println(e.getMessage());
			return -1;
		}
	}

	private int installApplications(String[] args, int indexToOptions, boolean signedSupport) {
		// indexToOptions is the first ID position left by the option parser. Nothing after it
		// means no IDs were given.
		if (args.length - indexToOptions <= 0) {
			shell.output.println("Need at least one ID");
			return -1;
		}
		try {
			List<Application> apps = device.getCompatibleApplications();
			if (apps == null || apps.isEmpty()) {
				shell.output.println("No compatible apps found on the store");
				return -1;
			}
			int countInstalledApps = 0;
			// Each argument is matched against the compatible applications by exact ID. An unknown
			// ID is reported and skipped, while any store or device exception stops the remaining
			// IDs and returns -1.
			for (int i = indexToOptions; i < args.length; i++) {
				boolean appFound = false;
				for (Application app : apps) {
					if (app.getId().equals(args[i])) {
						appFound = true;
						shell.output.println(
								"Downloading and installing " + app.getName() + " " + app.getCurrentVersion());
						// Signed format: the downloaded SFO stream is sent as a command to
						// execute, and the name and description are then set separately. A
						// non-null message from set-metadata is only printed as a warning, and the
						// application still counts as installed.
						if (signedSupport) {
							this.executeRequest.executeCommand(app.downloadSFO(device));
							String error = setMetadataRequest.setMetadata(app.getId(), app.getName(),
									app.getDescription(), new ImageInfo[0]);
							if (error != null) {
								shell.output.println("WARNING: " + error);
							}
						} else {
							// Unsigned format: a single install request carries the metadata and
							// the downloaded application stream.
							this.installRequest.installApplication(app.getId(), app.getName(), app.getCurrentVersion(),
									app.getDescription(), new ImageInfo[0], app.download(device));
						}
						countInstalledApps++;
						break;
					}
				}
				if (!appFound) {
					shell.output.println("\"" + args[i] + "\": No such application found on the store");

				}
			}
			// Returns 0 if at least one ID was installed. For example, "install a zz" with only a
			// on the store prints the error for zz but still succeeds.
			if (countInstalledApps == 0) {
				shell.output.println("No application was installed.");
				return -1;
			}
			shell.output.println("Done");
			return 0;
		} catch (BraveTorStoreException e) {
			shell.output.println(e.getMessage());
			return -1;
		} catch (SocketCommandException | InterruptedException | IOException e) {
			shell.output.println(e.getMessage());
			return -1;
		}
	}

	@Override
	public final void printHelp() {
		shell.output.println("Usage: store <store-command>");
		shell.output.println("available store commands:");
		shell.output.println(
				"  connect <store_url> <username> <password> : connects to the store and pairs the device.");
		shell.output.println(
				"                                              (parameters are optional and can be configured "
						+ "through the GUI");
		shell.output.println(
				"  install <options> ... <id1> <id2> ...     : install the applications "
						+ "(selected by their IDs)");
		shell.output.println("          valid options:");
		shell.output.println("              --signed                      : force the use of the signed command format");
		shell.output.println(
				"              --unsigned                    : force the use of the unsigned command format");
		shell.output.println("              --                            : end of options marker, "
				+ "rest of the line is interpereted as arguments");

		shell.output.println("  apps                                      : lists the store applications "
				+ "compatible with this device");
	}
}
