/*
 * Resolves a service by asking each added loader in the order it was added and returning the first
 * non-null instance, then falling back to its own DefaultServiceLoader. That default loader keeps
 * a private cache, so a default implementation created once with caching is returned again by
 * later cached requests for the same type.
 */
package ej.components.dependencyinjection;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads services using a series of service loaders.
 * <p>
 * Services are loaded as follows:
 * <ul>
 * <li>The first service loader in the series that returns a non-null value is chosen.</li>
 * <li>If each service loader in the series returns a null value, then a default service loader is used.</li>
 * <li>If the default service loader does not support loading of the current service, then null is returned.</li>
 * </ul>
 */
public class CompositeServiceLoader implements ServiceLoader {

	/**
	 * Queried in the order the loaders were added; loaders are never removed.
	 */
	private final List<ServiceLoader> serviceLoaders;
	private final DefaultServiceLoader defaultServiceLoader;

	/**
	 * Creates a new composite service loader with an initial capacity of 2 service loaders.
	 *
	 * @see #addServiceLoader(ServiceLoader)
	 */
	public CompositeServiceLoader() {
		this(2);
	}

	/**
	 * Creates a new composite service loader with an initial capacity of {@code capacity} service loaders.
	 *
	 * @param capacity
	 *            the initial number of service loaders in this composite service loader
	 * @see #addServiceLoader(ServiceLoader)
	 */
	public CompositeServiceLoader(int capacity) {
		this.serviceLoaders = new ArrayList<>(capacity);
		// Created here rather than supplied by the caller, so its cache belongs to this composite
		// alone.
		this.defaultServiceLoader = new DefaultServiceLoader();
	}

	/**
	 * Adds a new service loader to this composite service loader.
	 *
	 * @param serviceLoader
	 *            the service loader to add
	 */
	public void addServiceLoader(ServiceLoader serviceLoader) {
		// Rejecting null here keeps the lookup loops free of null checks.
		if (serviceLoader == null) {
			throw new NullPointerException();
		}
		this.serviceLoaders.add(serviceLoader);
	}

	@Override
	public <T> T getService(Class<T> serviceType) {
		for (ServiceLoader serviceLoader : this.serviceLoaders) {
			T implInstance;
			if ((implInstance = serviceLoader.getService(serviceType)) != null) {
				return implInstance;
			}
		}
		// Use default service loader
		return this.defaultServiceLoader.getService(serviceType, null);
	}

	@Override
	public <T> T getService(Class<T> serviceType, Class<? extends T> defaultImplementationType) {
		T impl;
		// The first call already asks every loader and checks the default cache. Only when that
		// gives null is the default type instantiated.
		if ((impl = getService(serviceType)) == null) {
			impl = this.defaultServiceLoader.getService(serviceType, defaultImplementationType);
		}
		return impl;
	}

	@Override
	public <T> T getService(Class<T> serviceType, boolean cache) {
		for (ServiceLoader serviceLoader : this.serviceLoaders) {
			T implInstance;
			if ((implInstance = serviceLoader.getService(serviceType, cache)) != null) {
				return implInstance;
			}
		}
		// Use default service loader
		return this.defaultServiceLoader.getService(serviceType, null, cache);
	}

	@Override
	public <T> T getService(Class<T> serviceType, Class<? extends T> defaultImplementationType, boolean cache) {
		T impl;
		if ((impl = getService(serviceType, cache)) == null) {
			impl = this.defaultServiceLoader.getService(serviceType, defaultImplementationType, cache);
		}
		return impl;
	}

}
