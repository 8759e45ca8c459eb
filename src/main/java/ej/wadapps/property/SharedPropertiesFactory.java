package ej.wadapps.property;

import ej.components.dependencyinjection.SystemPropertiesServiceLoader;

/**
 * This class allow to retrieve a {@link SharedProperties} instance.
 */
public class SharedPropertiesFactory
{
	private static final SharedProperties SHARED_PROPERTIES = new SystemPropertiesServiceLoader().getService(SharedProperties.class);

	private SharedPropertiesFactory()
	{
		// private constructor to prevent instantiation
	}

	/**
	 * Returns the shared properties.
	 *
	 * @return the shared properties.
	 */
	public static SharedProperties getSharedProperties()
	{
		return SHARED_PROPERTIES;
	}
}
