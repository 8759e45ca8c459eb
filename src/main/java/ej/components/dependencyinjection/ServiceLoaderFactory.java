/*
 * Builds one process-wide ServiceLoader during class initialization and always returns that same
 * instance. A system property named after ServiceLoader's full name can replace the whole chain.
 * Otherwise a composite tries system properties, then META-INF files, then the BundleRegistry.
 */
package ej.components.dependencyinjection;

/**
 * Factory used to get the current service loader.
 */
public class ServiceLoaderFactory {

	private static final ServiceLoader SERVICE_LOADER;
	static {
		SERVICE_LOADER = createServiceLoader();
	}

	/**
	 * The private constructor allows only static access.
	 */
	private ServiceLoaderFactory() {
	}

	private static ServiceLoader createServiceLoader() {
		SystemPropertiesServiceLoader systemProperties = new SystemPropertiesServiceLoader();
		ServiceLoader serviceLoader;
		if ((serviceLoader = systemProperties//
				.getService(ServiceLoader.class)) != null) {// User specific properties
			return serviceLoader;
		}
		CompositeServiceLoader defaultServiceLoader = new CompositeServiceLoader(3);
		// The system properties loader used for the override check is reused here, so its cache is
		// shared.
		defaultServiceLoader.addServiceLoader(systemProperties);// System properties
		defaultServiceLoader.addServiceLoader(new MetaInfServiceLoader());// META-INF properties
		defaultServiceLoader.addServiceLoader(new RegistryServiceLoader());// BundleRegistry properties
		return defaultServiceLoader;
	}

	/**
	 * Gets the current service loader.
	 *
	 * @return the current service loader.
	 */
	public static ServiceLoader getServiceLoader() {
		return ServiceLoaderFactory.SERVICE_LOADER;
	}
}
