/*
 * Stand-in for the board: not the device itself, but a small TCP server that answers the admin console's
 * channels with the frame protocol of selsatra.StreamSocketResponse, from what it was told. Start it with
 *   java stubs/BoardStub.java <port>
 * Its device_info values are the system properties board.deviceId, board.firmwareId, board.firmwareVersion,
 * board.signed and board.unsigned.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Board stand-in: keeps the applications, properties and commands it receives.
 */
public final class BoardStub implements Runnable {

	/**
	 * An application held by the board.
	 */
	public static final class App {
		/** Name, version and description, as installed or set by set_metadata. */
		public String name, version, description;
		/** The application file. */
		public byte[] file;
		/** installed, started, stopped, running or shown. */
		public String state = "installed";

		/**
		 * Creates an application record.
		 */
		public App(String name, String version, String description, byte[] file) {
			this.name = name;
			this.version = version;
			this.description = description;
			this.file = file;
		}
	}

	/** Device id sent by device_info. */
	public String deviceId = System.getProperty("board.deviceId", "board-1");
	/** Firmware id sent by device_info. */
	public String firmwareId = System.getProperty("board.firmwareId", "firmware-1");
	/** Firmware version sent by device_info. */
	public String firmwareVersion = System.getProperty("board.firmwareVersion", "1.0");
	/** Whether device_info tells that signed commands are supported. */
	public boolean signedSupported = Boolean.parseBoolean(System.getProperty("board.signed", "true"));
	/** Whether device_info tells that unsigned commands are supported. */
	public boolean unsignedSupported = Boolean.parseBoolean(System.getProperty("board.unsigned", "true"));

	/** Applications by id. */
	public final Map<String, App> apps = new LinkedHashMap<>();
	/** Shared properties. */
	public final Map<String, String> properties = new LinkedHashMap<>();
	/** Executed commands, in order. */
	public final List<byte[]> executed = new ArrayList<>();
	/** Last activity shown, and the last store information received. */
	public volatile String shownActivity, storeInfo;

	private final ServerSocket server;

	/**
	 * Listens on 127.0.0.1.
	 *
	 * @param port
	 *            the port, 0 for a free one.
	 */
	public BoardStub(int port) throws IOException {
		server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
	}

	/** @return the port listened on */
	public int port() {
		return server.getLocalPort();
	}

	/** Serves connections on a daemon thread. */
	public BoardStub start() {
		Thread thread = new Thread(this, "board");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	@Override
	public void run() {
		while (true) {
			try {
				Socket socket = server.accept();
				Thread thread = new Thread(() -> serve(socket), "board connection");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			while (true) {
				List<Object> frame = readFrame(in);
				String channel = (String) frame.get(0);
				System.out.println("board: " + channel + " " + describe(frame.subList(1, frame.size())));
				List<Object> answer;
				synchronized (this) {
					answer = answer(channel, frame);
				}
				if (answer != null) {
					write(out, answer);
				}
			}
		} catch (EOFException e) {
			// The console closed the connection.
		} catch (IOException e) {
			System.out.println("board: " + e);
		}
	}

	/**
	 * Acts on a request and gives the answer frame: NAME_success with its values, or NAME_error with a message.
	 */
	private List<Object> answer(String channel, List<Object> frame) {
		List<Object> values = new ArrayList<>();
		String id = frame.size() > 1 && frame.get(1) instanceof String ? (String) frame.get(1) : null;
		App app = apps.get(id);
		switch (channel) {
		case "device_info":
			values.addAll(List.<Object>of(1, deviceId, firmwareId, firmwareVersion, false, signedSupported, unsignedSupported));
			break;
		case "list_application":
			values.add(apps.size());
			apps.forEach((key, a) -> values.addAll(List.<Object>of(key, a.name, a.version)));
			break;
		case "list_commands":
			List<String> names = List.of("device_info", "list_application", "list_commands", "get_application_metadata",
					"push_application", "install_application_plus", "uninstall_application", "start_application",
					"stop_application", "run_application", "show_application", "show_activity", "list_activities",
					"set_shared_property", "get_shared_property", "execute_command", "set_metadata",
					"application_store_info");
			values.add(names.size());
			values.addAll(names);
			break;
		case "list_activities":
			values.add(apps.size());
			apps.keySet().forEach(key -> values.addAll(List.of(key + ".main", key)));
			break;
		case "push_application":
			apps.put(id, new App(id, "1.0", "", (byte[]) frame.get(2)));
			break;
		case "install_application_plus":
			apps.put(id, new App((String) frame.get(2), (String) frame.get(3), (String) frame.get(4), (byte[]) frame.get(6)));
			break;
		case "execute_command":
			executed.add((byte[]) frame.get(2));
			break;
		case "set_metadata":
			// The executed install command put the application on the board: it takes the metadata.
			id = (String) frame.get(2);
			App target = apps.computeIfAbsent(id, key -> new App(key, "", "", null));
			target.name = (String) frame.get(3);
			target.description = (String) frame.get(4);
			values.add("");
			break;
		case "set_shared_property":
			if ((Boolean) frame.get(2)) {
				properties.put(id, (String) frame.get(3));
			} else {
				properties.remove(id);
			}
			break;
		case "get_shared_property":
			String value = properties.get(id);
			values.add(value != null);
			if (value != null) {
				values.add(value);
			}
			return frame("get_shared_success", values);
		case "show_activity":
			if (id == null || !id.endsWith(".main") || !apps.containsKey(id.substring(0, id.length() - 5))) {
				return frame(channel + "_error", List.<Object>of("No such activity: " + id));
			}
			shownActivity = id;
			break;
		case "application_store_info":
			storeInfo = describe(frame.subList(1, frame.size()));
			return null;
		default:
			// Channels that act on one held application.
			if (app == null) {
				return frame(channel + "_error", List.<Object>of("No such application: " + id));
			}
			switch (channel) {
			case "get_application_metadata":
				values.addAll(List.<Object>of(id, app.version, app.name, app.description, false));
				break;
			case "uninstall_application":
				apps.remove(id);
				break;
			case "start_application":
				app.state = "started";
				break;
			case "stop_application":
				app.state = "stopped";
				break;
			case "run_application":
				app.state = "running";
				break;
			case "show_application":
				app.state = "shown";
				break;
			default:
				return null;
			}
		}
		return frame(channel + "_success", values);
	}

	private static List<Object> frame(String name, List<Object> values) {
		List<Object> frame = new ArrayList<>();
		frame.add(name);
		frame.addAll(values);
		return frame;
	}

	/**
	 * Reads the values of a frame up to its end marker 'E'.
	 */
	private static List<Object> readFrame(DataInputStream in) throws IOException {
		List<Object> values = new ArrayList<>();
		while (true) {
			byte tag = in.readByte();
			switch (tag) {
			case 'S':
				values.add(in.readUTF());
				break;
			case 'I':
				values.add(in.readInt());
				break;
			case 'Z':
				values.add(in.readBoolean());
				break;
			case 'J':
				values.add(in.readLong());
				break;
			case 'D':
				values.add(in.readDouble());
				break;
			case 'F':
				values.add(in.readFloat());
				break;
			case 'A':
				byte[] array = new byte[in.readInt()];
				in.readFully(array);
				values.add(array);
				break;
			case 'T':
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				for (int n = in.readInt(); n != 0; n = in.readInt()) {
					byte[] chunk = new byte[n];
					in.readFully(chunk);
					data.write(chunk);
				}
				values.add(data.toByteArray());
				break;
			case 'E':
				return values;
			default:
				throw new IOException("Invalid value type: " + tag);
			}
		}
	}

	private static void write(DataOutputStream out, List<Object> frame) throws IOException {
		for (Object value : frame) {
			if (value instanceof String) {
				out.writeByte('S');
				out.writeUTF((String) value);
			} else if (value instanceof Integer) {
				out.writeByte('I');
				out.writeInt((Integer) value);
			} else {
				out.writeByte('Z');
				out.writeBoolean((Boolean) value);
			}
		}
		out.writeByte('E');
		out.flush();
	}

	private static String describe(List<Object> values) {
		StringBuilder text = new StringBuilder();
		for (Object value : values) {
			text.append(value instanceof byte[] ? "(" + ((byte[]) value).length + " bytes)" : value).append(' ');
		}
		return text.toString().trim();
	}

	/**
	 * Starts the board stand-in on the port given as argument.
	 */
	public static void main(String[] args) throws IOException {
		BoardStub board = new BoardStub(Integer.parseInt(args[0]));
		System.out.println("board: listening on 127.0.0.1:" + board.port());
		board.run();
	}
}
