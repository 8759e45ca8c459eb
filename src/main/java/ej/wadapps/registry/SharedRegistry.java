package ej.wadapps.registry;

import ej.components.ServiceRegistry;
import ej.components.dependencyinjection.ServiceLoader;

/**
 * Provides a common registry to retrieve and register services.
 * <p>
 * Each service is unique.
 */
public interface SharedRegistry extends ServiceRegistry, ServiceLoader
{
	/**
	 * Unregisters a service.
	 *
	 * @param <T>
	 *            the service type.
	 *
	 * @param serviceClass
	 *            the service interface class.
	 * @param service
	 *            the service instance to unregister.
	 */
	<T> void unregister(Class<T> serviceClass, T service);
}
