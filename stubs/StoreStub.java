/*
 * Stand-in for the application store: not the store itself, but a small HTTP server on 127.0.0.1 that serves
 * the routes the store client builds (OAuthRouteBuilder, and RouteBuilder with the base path api/v2), from
 * the users, firmwares and applications of a data file (stubs/store/store.txt). It has no payment. Start it with
 *   java stubs/StoreStub.java <port> stubs/store/store.txt
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Store stand-in: signs users in, pairs their devices and hands out the applications that run on them.
 */
public final class StoreStub {

	/** Passwords and e-mail addresses by user name. */
	private final Map<String, String[]> users = new HashMap<>();
	/** Firmwares by id: abi uid and device reference id. */
	private final Map<String, String[]> firmwares = new LinkedHashMap<>();
	/** Applications by id: version, firmware ids, file, install command file, name, description. */
	private final Map<String, String[]> applications = new LinkedHashMap<>();
	/** Paired devices by device uid, as the store lists them: owner, id, firmware id, reference id. */
	public final Map<String, String[]> devices = new LinkedHashMap<>();
	private final Map<String, String> userTokens = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> deviceTokens = new HashMap<>();
	private final Path folder;
	private final HttpServer server;

	/**
	 * Reads the data file and listens on 127.0.0.1.
	 *
	 * @param port
	 *            the port, 0 for a free one.
	 * @param data
	 *            the data file.
	 */
	public StoreStub(int port, Path data) throws IOException {
		folder = data.toAbsolutePath().getParent();
		for (String line : Files.readAllLines(data)) {
			String[] f = line.trim().split("\\s+", 8);
			if (f[0].equals("user")) {
				users.put(f[1], new String[] { f[2], f[3] });
			} else if (f[0].equals("firmware")) {
				firmwares.put(f[1], new String[] { f[2], f[3] });
			} else if (f[0].equals("application")) {
				applications.put(f[1], new String[] { f[2], "," + f[3] + ",", f[4], f[5], f[6], f[7] });
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	/** @return the port listened on */
	public int port() {
		return server.getAddress().getPort();
	}

	/** Serves requests on a background thread. */
	public StoreStub start() {
		server.start();
		return this;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		String path = exchange.getRequestURI().getPath();
		System.out.println("store: " + exchange.getRequestMethod() + " " + path);
		Object[] answer;
		synchronized (this) {
			answer = answer(path, query);
		}
		byte[] body = answer[1] instanceof byte[] ? (byte[]) answer[1]
				: String.valueOf(answer[1]).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders((Integer) answer[0], body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Gives the status and the body of the answer to a route.
	 */
	private Object[] answer(String path, Map<String, String> query) throws IOException {
		String token = query.get("access_token");
		String user = userTokens.get(token);
		if (path.equals("/oauth/login")) {
			String[] account = users.get(query.get("username"));
			if (account == null || !account[0].equals(query.get("password"))) {
				return new Object[] { 401, "Bad credentials" };
			}
			String newToken = UUID.randomUUID().toString();
			userTokens.put(newToken, query.get("username"));
			return new Object[] { 200, json(Map.of("access_token", newToken)) };
		}
		if (path.startsWith("/api/v2/Applications/")) {
			// Applications/{id}/download or Applications/{id}/install, with a paired device's token.
			String[] parts = path.split("/");
			String[] device = devices.get(deviceTokens.get(token));
			String[] application = applications.get(parts[4]);
			if (device == null) {
				return new Object[] { 401, "Invalid device token" };
			}
			if (application == null || !application[1].contains("," + device[2] + ",")) {
				return new Object[] { 404, "No such application" };
			}
			return new Object[] { 200, Files.readAllBytes(folder.resolve(application[parts[5].equals("install") ? 3 : 2])) };
		}
		if (user == null) {
			return new Object[] { 401, "Invalid user token" };
		}
		switch (path) {
		case "/oauth/oauth/authorize":
			String code = UUID.randomUUID().toString();
			codes.put(code, user);
			return new Object[] { 200, code };
		case "/api/v2/Firmwares":
			List<Object> list = new ArrayList<>();
			firmwares.forEach((id, f) -> list.add(Map.of("id", id, "abi_uid", f[0], "deviceReferenceId", f[1])));
			return new Object[] { 200, json(list) };
		case "/api/v2/Users/getCurrentUser":
			List<Object> owned = new ArrayList<>();
			devices.forEach((uid, d) -> {
				if (d[0].equals(user)) {
					owned.add(Map.of("device_uid", uid, "id", d[1], "firmwareId", d[2], "deviceReferenceId", d[3],
							"name", uid));
				}
			});
			return new Object[] { 200, json(Map.of("email", users.get(user)[1], "devices", owned)) };
		case "/api/v2/Users/pairDevice":
			String uid = query.get("device_uid");
			if (!user.equals(codes.remove(query.get("authorizationCode"))) || !firmwares.containsKey(query.get("firmwareId"))) {
				return new Object[] { 403, "Pairing refused" };
			}
			devices.put(uid, new String[] { user, "device-" + uid, query.get("firmwareId"), query.get("deviceReferenceId") });
			String deviceToken = UUID.randomUUID().toString();
			deviceTokens.put(deviceToken, uid);
			return new Object[] { 201, json(Map.of("access_token", deviceToken)) };
		case "/api/v2/Devices/compatibleApplications":
			List<Object> compatible = new ArrayList<>();
			devices.values().stream().filter(d -> d[0].equals(user) && d[1].equals(query.get("deviceId"))).findFirst()
					.ifPresent(d -> applications.forEach((id, a) -> {
						if (a[1].contains("," + d[2] + ",")) {
							compatible.add(Map.of("id", id, "current_version", a[0], "name", a[4], "description", a[5],
									"_icons", List.of()));
						}
					}));
			return new Object[] { 200, json(compatible) };
		default:
			return new Object[] { 404, "No such route" };
		}
	}

	/**
	 * Writes maps, lists and strings as JSON.
	 */
	private static String json(Object value) {
		if (value instanceof Map) {
			List<String> members = new ArrayList<>();
			((Map<?, ?>) value).forEach((k, v) -> members.add(json(k) + ":" + json(v)));
			return "{" + String.join(",", members) + "}";
		}
		if (value instanceof List) {
			List<String> items = new ArrayList<>();
			((List<?>) value).forEach(v -> items.add(json(v)));
			return "[" + String.join(",", items) + "]";
		}
		return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/**
	 * Starts the store stand-in on the port given as first argument, with the data file given as second.
	 */
	public static void main(String[] args) throws IOException {
		StoreStub store = new StoreStub(Integer.parseInt(args[0]), Path.of(args[1])).start();
		System.out.println("store: listening on http://127.0.0.1:" + store.port());
	}
}
