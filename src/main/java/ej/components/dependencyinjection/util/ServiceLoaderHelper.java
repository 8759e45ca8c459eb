package ej.components.dependencyinjection.util;

import ej.components.dependencyinjection.ServiceLoadingException;

import java.lang.reflect.Constructor;

/**
 * Instantiates service implementation classes from their names.
 */
public class ServiceLoaderHelper {

	private ServiceLoaderHelper() {
	}

	/**
	 * Loads the named class, checks that it implements the service type and creates an instance of it with its
	 * constructor without parameters, whatever its visibility.
	 *
	 * @param <T>
	 *            the service type.
	 * @param serviceType
	 *            the service class.
	 * @param implementationName
	 *            the full name of the implementation class.
	 * @return a new instance of the implementation class.
	 * @throws ServiceLoadingException
	 *             if the class is missing, is not of the service type or cannot be instantiated.
	 */
	public static <T> T createClassInstance(Class<T> serviceType, String implementationName) {
		try {
			Class<?> implementation = Class.forName(implementationName);
			if (!serviceType.isAssignableFrom(implementation)) {
				throw new ServiceLoadingException(implementationName + " is not a " + serviceType.getName(), null);
			}
			Constructor<?> constructor = implementation.getDeclaredConstructor();
			constructor.setAccessible(true);
			return serviceType.cast(constructor.newInstance());
		} catch (ReflectiveOperationException | LinkageError e) {
			throw new ServiceLoadingException(e);
		}
	}

}
