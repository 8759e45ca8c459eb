/*
 * Checked exception declared by each command's request method, built with or without a message.
 */
package selsatra;

@SuppressWarnings("serial")
public final class SocketCommandException extends Exception {
    public SocketCommandException() {
        super();
    }

    public SocketCommandException(final String message) {
        super(message);
    }
}
