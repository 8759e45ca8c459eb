/*
 * Template for loaders that resolve an interface to an implementation class name through a
 * subclass strategy, instantiate that class, and optionally cache the instance for each interface.
 * All overloads lead to the four-argument getService, which tries the cache, then the strategy,
 * then the caller's default type.
 */
package ej.components.dependencyinjection;

import ej.components.dependencyinjection.util.ServiceLoaderHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads services using the dependency injection pattern.
 * <p>
 * An interface has to be provided when a service is requested. Service loading consists of finding the implementation
 * of the interface using a specified strategy.
 * <p>
 * The discovered services can be stored in an internal cache to be retrieved at the next request.
 * <p>
 * For each interface, the service provider discovery is divided into two steps:
 * <ul>
 * <li>Extract the name of the implementation class to use for the given interface.</li>
 * <li>Instantiate the implementation class.</li>
 * </ul>
 * <p>
 * The strategy of extracting implementation class name from interface name varies. This strategy is specified by
 * {@link #getImplementationName(String)} method.
 */
public abstract class AbstractServiceLoader implements ServiceLoader {

	/**
	 * Cache keyed by the requested interface class and shared by all calls on this loader; entries
	 * are never removed.
	 */
	private final Map<Class<?>, Object> services;

	/**
	 * Creates an empty service loader.
	 */
	public AbstractServiceLoader() {
		this.services = new HashMap<>(2);
	}

	/**
	 * The shorter overloads default to caching and to no default implementation type.
	 */
	@Override
	public <T> T getService(Class<T> serviceType) {
		return getService(serviceType, null, true);
	}

	@Override
	public <T> T getService(Class<T> serviceType, Class<? extends T> defaultImplementationType) {
		return getService(serviceType, defaultImplementationType, true);
	}

	@Override
	public <T> T getService(Class<T> serviceType, boolean cache) {
		return getService(serviceType, null, cache);
	}

	@Override
	public <T> T getService(Class<T> serviceType, Class<? extends T> defaultImplementationType, boolean cache) {
		Object instance;
		// Look up in cache
		if (cache && (instance = this.services.get(serviceType)) != null) {
			return (T) instance;
		}
		// Create the instance
		String implName;
		// The strategy takes priority over the default type, which is used only when the strategy
		// finds no name. With no name and no default, the result is null and nothing is cached.
		if ((implName = getImplementationName(serviceType.getName())) == null) {
			if (defaultImplementationType == null) {
				return null;
			}
			implName = defaultImplementationType.getName();
		}
		instance = ServiceLoaderHelper.createClassInstance(serviceType, implName);
		// Add to cache
		if (cache) {
			// Later cached requests for the same interface return this same instance, even if a
			// different default type is passed.
			this.services.put(serviceType, instance);
		}
		return (T) instance;
	}

	/**
	 * Returns the name of the implementation class for the given interface class {@code interfaceName}, or
	 * {@code null} if no such class was found.
	 *
	 * @param interfaceName
	 *            the name of the interface whose implementation class is searched for.
	 * @return the name of the implementation class for the interface class {@code interfaceName}, or {@code null} if
	 *         the class implementation is not found.
	 */
	protected abstract String getImplementationName(String interfaceName);

}
