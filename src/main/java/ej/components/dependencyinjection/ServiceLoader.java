package ej.components.dependencyinjection;

import ej.components.ServiceProvider;

/**
 * Generic interface of service loaders using the dependency injection pattern.
 * <p>
 * An interface has to be provided when a service is requested. Service loading consists of finding the implementation
 * of the interface using a specified strategy.
 */
public interface ServiceLoader extends ServiceProvider {

	/**
	 * Returns an implementation instance of the given service type.
	 *
	 * @param <T>
	 *            the service type.
	 * @param serviceType
	 *            the service class.
	 * @return an instance of the given service type.
	 * @see ServiceProvider#getService(Class)
	 */
	@Override
	public <T> T getService(Class<T> serviceType);

	/**
	 * Returns an implementation instance of the given service type. The type of the returned object is specified in the
	 * generic type parameter of the class.
	 * <p>
	 * Returns null if no implementation instance can be found.
	 *
	 * @param <T>
	 *            the service type.
	 * @param serviceType
	 *            the service class.
	 * @param defaultImplementationType
	 *            an optional default implementation class, if defined and if none is found
	 * @return an instance of the given service type.
	 */
	public <T> T getService(Class<T> serviceType, Class<? extends T> defaultImplementationType);

	/**
	 * @param <T>
	 *            the service type.
	 * @param serviceType
	 *            the service class.
	 * @param cache
	 *            indicates whether the service implementation must be cached.
	 * @return an instance of the given service type.
	 * @see #getService(Class, Class, boolean)
	 */
	public <T> T getService(Class<T> serviceType, boolean cache);

	/**
	 * Returns an implementation instance of the given service type. The type of the returned object is specified in the
	 * generic type parameter of the class.
	 * <p>
	 * Returns null if no implementation instance can be found.
	 *
	 * @param <T>
	 *            the service type.
	 * @param serviceType
	 *            the service class.
	 * @param defaultImplementationType
	 *            an optional default implementation class, if defined and if none is found
	 * @param cache
	 *            indicates whether the service implementation must be cached.
	 * @return an instance of the given service type.
	 */
	public <T> T getService(Class<T> serviceType, Class<? extends T> defaultImplementationType, boolean cache);

}
