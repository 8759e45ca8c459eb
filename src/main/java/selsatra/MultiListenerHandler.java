/*
 * Dispatches socket sessions to handlers chosen by action name. addHandler maps every name a
 * handler reports to it. sendRequest starts one thread per session, recorded in sessions, whose
 * SessionRunner repeatedly reads a type, hands the session to the matching handler and skips what
 * is left of that request. endSession and disconnect stop runners by clearing their running flag
 * and closing the session, and the sessions map is touched only inside synchronized methods.
 */
package selsatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Socket communication handler that is able to manage several listeners.
 * <p>
 * This handler executes the listeners in dedicated threads.
 * <p>
 * Every thread is stopped when the session is forced to end.
 */
public class MultiListenerHandler implements SocketConnection {

	private final HashMap<String, SocketHandler> listeners = new HashMap<String, SocketHandler>();
	private final Map<SocketResponse, SessionRunner> sessions = new HashMap<SocketResponse, SessionRunner>();
	private final boolean allowDuplicates;

	/**
	 * Initializes an empty handler.
	 * 
	 * @param allowDuplicates
	 *            ignored: duplicate listeners are never allowed.
	 */
	private MultiListenerHandler(boolean allowDuplicates) {
		this.allowDuplicates = false;
	}

	/**
	 * Initializes an empty handler without duplicate handling.
	 */
	public MultiListenerHandler() {
		this(false);
	}

	@SuppressWarnings("nls")
	@Override
	public final void addHandler(SocketHandler listener) {
		// A handler may answer to several names; when a duplicate throws, names already put by
		// this call stay registered.
		for (String action : listener.getNames()) {
			if (!this.allowDuplicates && this.listeners.containsKey(action)) {
				throw new IllegalStateException("Duplicate listener for " + action);
			}
			this.listeners.put(action, listener);
		}
	}

	protected final SocketHandler getListener(String action) {
		return this.listeners.get(action);
	}

	@Override
	public final synchronized void sendRequest(SocketResponse session, String action, SocketCallback listener) {
		// The session is recorded before its thread starts, so endSession can stop it as soon as
		// this method returns.
		SessionRunner command = new SessionRunner(session, listener);
		this.sessions.put(session, command);
		Thread newThread = new Thread(command);
		newThread.setName("Rcommand " + action);
		newThread.start();
	}

	public final synchronized void endSession(SocketResponse session) {
		SessionRunner command = this.sessions.remove(session);
		if (command != null) {
			command.stop();
		}
	}

	@Override
	public final synchronized void disconnect() {
		for (SessionRunner command : this.sessions.values()) {
			if (command != null) {
				command.stop();
			}
		}
		this.sessions.clear();
	}

	@Override
	public final synchronized Collection<? extends SocketOutput> getSessions() {
		// A copy is returned so callers can iterate while sessions start or end.
		return new ArrayList<SocketResponse>(this.sessions.keySet());
	}

	final class SessionRunner implements Runnable {

		private final SocketResponse session;
		private final SocketCallback listener;
		private volatile boolean running;

		public SessionRunner(SocketResponse session, SocketCallback listener) {
			this.session = session;
			this.listener = listener;
			this.running = true;
		}

		@Override
		public final void run() {
			SocketResponse sess = this.session;
			// onSuccess fires once when the thread starts, and onError fires once whenever the
			// loop ends, whether by stop or by an I/O failure.
			if (this.listener != null) {
				this.listener.onSuccess();
			}
			while (this.running) {
				try {
					String type = sess.getType();
					Logger.getLogger(MultiListenerHandler.class.getName()).finer("Command received: " + type);
					SocketHandler handler = getListener(type);
					if (handler != null) {
						handler.handle(sess, sess, type);
						sess.skip();
					} else if (this.running) {
						List<Object> args = sess.readList();
						sess.skip();
						Logger.getLogger(MultiListenerHandler.class.getName()).severe("Command not managed: " + type + describeArguments(args));
					}
				} catch (IllegalArgumentException e) {
					// A handler's IllegalArgumentException is logged and the rest of the request
					// is skipped, so the loop goes on to the next request.
					Logger.getLogger(MultiListenerHandler.class.getName()).log(Level.SEVERE, e.getMessage(), e);
					try {
						sess.skip();
					} catch (IOException e1) {
						// Ignore.
					}
				} catch (IOException e) {
					// An I/O failure while still running removes this session through endSession;
					// after an external stop the entry is already gone.
					if (this.running) {
						endSession(sess);
					}
					break;
				}
			}
			if (this.listener != null) {
				this.listener.onError();
			}
		}

		public final void stop() {
			this.running = false;
			this.session.close();
		}

		@SuppressWarnings("nls")
		private String describeArguments(List<Object> args) {
			StringBuilder builder = new StringBuilder();
			builder.append('(');
			for (Object arg : args) {
				if (arg.getClass().isArray()) {
					byte[] array = (byte[]) arg;
					builder.append("byte[" + array.length + "], ");
				} else if (arg instanceof String) {
					builder.append("\"" + arg + "\", ");
				} else {
					builder.append(arg.toString() + ", ");
				}
			}
			// Drops the trailing separator: args "a" and 3 give ("a", 3), and an empty list gives
			// ().
			if (builder.length() > 2) {
				builder.delete(builder.length() - 2, builder.length());
			}
			builder.append(')');
			return builder.toString();
		}
	}
}
