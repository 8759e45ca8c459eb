/*
 * Instantiates the caller's default implementation class. When caching is requested, it remembers
 * the instance for each service type so the next cached request returns it.
 */
package ej.components.dependencyinjection;

import ej.components.dependencyinjection.util.ServiceLoaderHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads services by instantiating the default implementation class given by the caller. If no default implementation
 * class is given, no service is loaded.
 *
 */
public class DefaultServiceLoader implements ServiceLoader {

	/**
	 * Keyed by service type only, not by implementation type.
	 */
	private final Map<Class<?>, Object> services;

	/**
	 * Constructs a default service loader.
	 */
	public DefaultServiceLoader() {
		this.services = new HashMap<>(0);
	}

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
		if (cache && (instance = getCachedService(serviceType)) != null) {
			return (T) instance;
		}
		// Create the instance if default implementation type is defined
		if (defaultImplementationType != null) {
			instance = ServiceLoaderHelper.createClassInstance(serviceType, defaultImplementationType.getName());
			// Add to cache
			if (cache) {
				this.services.put(serviceType, instance);
			}
		} else {
			// Without a default type only an instance cached earlier can be returned; otherwise
			// the result is null and the cache is left unchanged.
			instance = null;
		}
		return (T) instance;
	}

	private <T> T getCachedService(Class<T> serviceType) {
		return (T) this.services.get(serviceType);
	}

}
