package ej.components;

/**
 * Registry to which service instances are given.
 */
public interface ServiceRegistry {

	/**
	 * Registers a service instance for the given service type.
	 *
	 * @param <T>
	 *            the service type.
	 * @param serviceType
	 *            the service class.
	 * @param service
	 *            the service instance.
	 */
	public <T> void register(Class<T> serviceType, T service);

}
