/*
 * Resolves an interface to an implementation name by reading the system property named after the
 * interface's full name.
 */
package ej.components.dependencyinjection;

/**
 * Loads implementation classes to instantiate from their associated system property.
 * <p>
 * For each interface, the implementation class name is the value of the system property named after the full
 * qualified interface name.
 *
 * @see AbstractServiceLoader
 */
public class SystemPropertiesServiceLoader extends AbstractServiceLoader {

	@Override
	protected String getImplementationName(String interfaceName) {
		// An unset property gives null, so the default type is used instead.
		return System.getProperty(interfaceName);
	}

}
