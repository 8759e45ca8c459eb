package ej.components.registry;

/**
 * Registry of the services that the installed bundles provide.
 */
public interface BundleRegistry {

	/**
	 * Returns the registered instance of the given service type.
	 *
	 * @param <T>
	 *            the service type.
	 * @param serviceType
	 *            the service class.
	 * @return the registered instance, or null if none is registered.
	 */
	public <T> T getService(Class<T> serviceType);

}
