/*
 * Resolves implementation names from a properties resource whose keys are interface names. The
 * resource is loaded again on every lookup, and nothing parsed is kept between calls.
 */
package ej.components.dependencyinjection;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads services from a properties file listing the service implementation for each service to load.
 * <p>
 * The format of the property file is:
 *
 * <pre>
 * InterfaceClassName=ImplementationClassName
 * </pre>
 *
 * The file name is set in the constructor.
 *
 * <pre>
 * private static final ServiceLoader INSTANCE = new FilePropertiesServiceLoader("file.properties");
 *
 * public static ServiceLoader getServiceLoader() {
 * 	return INSTANCE;
 * }
 * </pre>
 *
 * @see AbstractServiceLoader
 */
public class FilePropertiesServiceLoader extends AbstractServiceLoader {

	private final String file;

	/**
	 * Builds a new file properties service loader.
	 *
	 * @param file
	 *            the name of the file where properties are listed.
	 */
	public FilePropertiesServiceLoader(String file) {
		this.file = file;
	}

	@Override
	protected String getImplementationName(String interfaceName) {
		Properties serviceProviders = new Properties();
		// Class.getResourceAsStream resolves a name without a leading slash relative to this
		// class's package. A missing resource gives a null stream, so load throws
		// NullPointerException, which is caught here.
		try (InputStream inputStream = FilePropertiesServiceLoader.class.getResourceAsStream(this.file);) {
			serviceProviders.load(inputStream);
		} catch (IOException | NullPointerException e) {
			// No service provider found in the given properties file
		}
		// After a failed load the properties are empty, so the lookup returns null and
		// AbstractServiceLoader moves on to the default type.
		return serviceProviders.getProperty(interfaceName);
	}

}
