/*
 * Asks the BundleRegistry, which it obtains from the global loader, for the requested service, and
 * falls back to a private DefaultServiceLoader when the registry has none.
 */
package ej.components.dependencyinjection;

import ej.components.registry.BundleRegistry;

/**
 * Loads service providers using a {@link BundleRegistry}.
 * <p>
 * If the {@link BundleRegistry} has no service for the requested type while calling the method
 * {@link #getService(Class, Class, boolean)}, then a default service loader is used to instantiate the default
 * implementation class.
 */
public class RegistryServiceLoader implements ServiceLoader {

	private final DefaultServiceLoader defaultServiceLoader;

	/**
	 * Builds a registry service loader.
	 */
	public RegistryServiceLoader() {
		this.defaultServiceLoader = new DefaultServiceLoader();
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
		BundleRegistry bundleRegistry;
		// BundleRegistry itself is refused because the registry is fetched through
		// ServiceLoaderFactory's loader, which includes this loader, so asking for it here would
		// recurse. Requests without caching always get null.
		if (serviceType == BundleRegistry.class || !cache) {
			return null;
		}
		bundleRegistry = ServiceLoaderFactory.getServiceLoader().getService(BundleRegistry.class);
		// Without a registry the default type is never used, and null is returned.
		if (bundleRegistry != null) {
			try {
				T implInstance;
				if ((implInstance = bundleRegistry.getService(serviceType)) == null) {
					implInstance = this.defaultServiceLoader.getService(serviceType, defaultImplementationType, cache);
				}
				return implInstance;
			} catch (IllegalStateException e) {
				// registry cannot be used, no service loaded
			}
		}
		return null;
	}

}
