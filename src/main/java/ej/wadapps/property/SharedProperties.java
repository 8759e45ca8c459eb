/*
 * Keeps properties in an in-memory HashMap that can be set at runtime and read through
 * PropertyLoader; setProperty returns the value it replaced, or null when the name was unset.
 */
package ej.wadapps.property;

import ej.util.property.PropertyLoader;

import java.util.HashMap;

/**
 * This class defines an object that allows to share properties.
 */
@SuppressWarnings("nls")
public class SharedProperties implements PropertyLoader
{
	private final HashMap<String,  String> properties = new HashMap<String, String>();

	public String setProperty(String name, String value)
	{
		return this.properties.put(name, value);
	}

	@Override
	public String getProperty(String name)
	{
		return this.properties.get(name);
	}

	@Override
	public String getProperty(String name, String defaultValue)
	{
		// A name that is absent, or mapped to null, yields defaultValue.
		String property = getProperty(name);
		if (property != null)
		{
			return property;
		}
		return defaultValue;
	}
}
