package ej.wadapps.registry;

import ej.components.dependencyinjection.SystemPropertiesServiceLoader;

/**
 * This class allow to retrieve a {@link SharedRegistry} instance.
 */
public class SharedRegistryFactory
{
	private static final SharedRegistry SHARED_REGISTRY = new SystemPropertiesServiceLoader().getService(SharedRegistry.class);

	private SharedRegistryFactory()
	{
		// private constructor to prevent instantiation
	}

	/**
	 * Returns the shared registry.
	 *
	 * @return the shared registry.
	 */
	public static SharedRegistry getSharedRegistry()
	{
		return SHARED_REGISTRY;
	}
}
