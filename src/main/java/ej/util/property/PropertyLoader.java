package ej.util.property;

/**
 * Gives the values of named properties.
 */
public interface PropertyLoader {

	/**
	 * Gets the value of a property.
	 *
	 * @param name
	 *            the property name.
	 * @return the value, or null if the property is not set.
	 */
	String getProperty(String name);

	/**
	 * Gets the value of a property.
	 *
	 * @param name
	 *            the property name.
	 * @param defaultValue
	 *            the value returned when the property is not set.
	 * @return the value, or the default value if the property is not set.
	 */
	String getProperty(String name, String defaultValue);

}
