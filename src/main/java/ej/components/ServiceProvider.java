package ej.components;

/**
 * Provides implementation instances of service types.
 */
public interface ServiceProvider {

	/**
	 * Returns an implementation instance of the given service type.
	 *
	 * @param <T>
	 *            the service type.
	 * @param serviceType
	 *            the service class.
	 * @return an instance of the given service type, or null if none is available.
	 */
	public <T> T getService(Class<T> serviceType);

}
