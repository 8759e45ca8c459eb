/*
 * Unchecked exception that reports a failure while loading a service, with an optional message and
 * a wrapped cause; callers need not declare it.
 */
package ej.components.dependencyinjection;

/**
 * Exception thrown when a problem occurs during the loading of a service.
 */
public class ServiceLoadingException extends RuntimeException {

	/**
	 * A fixed serialization identifier keeps serialized instances compatible across compilations.
	 */
	private static final long serialVersionUID = -4400917385298484484L;

	/**
	 * Creates a new service loading exception with the given message and cause.
	 *
	 * @param message
	 *            the detail message
	 * @param cause
	 *            the cause
	 */
	public ServiceLoadingException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Creates a new service loading exception with the given cause.
	 *
	 * @param cause
	 *            the cause
	 */
	public ServiceLoadingException(Throwable cause) {
		super(cause);
	}
}
