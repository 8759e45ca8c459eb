/*
 * Example of the libraries: the shared registry, the shared properties and the service loaders. Run it after
 * mvn -B package with
 *   java -cp target/classes:example example/LibraryExample.java
 */
import ej.components.dependencyinjection.ServiceLoaderFactory;
import ej.util.property.PropertyLoader;
import ej.wadapps.property.SharedProperties;
import ej.wadapps.property.SharedPropertiesFactory;
import ej.wadapps.registry.SharedRegistry;
import ej.wadapps.registry.SharedRegistryFactory;

/**
 * Registers a service, shares a property and loads a service named in a META-INF/services file.
 */
public class LibraryExample {

	/**
	 * Runs the example.
	 */
	public static void main(String[] args) {
		// Each factory takes its implementation from the system property named after the interface.
		System.setProperty(SharedRegistry.class.getName(), "ej.wadapps.registry.util.SharedRegistryImpl");
		System.setProperty(SharedProperties.class.getName(), SharedProperties.class.getName());

		SharedRegistry registry = SharedRegistryFactory.getSharedRegistry();
		Runnable service = () -> System.out.println("service: running");
		registry.register(Runnable.class, service);
		Runnable found = registry.getService(Runnable.class);
		System.out.println("registry: " + registry.getClass().getName() + " gives the registered service: "
				+ (found == service));
		found.run();
		registry.unregister(Runnable.class, service);
		System.out.println("registry: after unregister: " + registry.getService(Runnable.class));

		SharedProperties properties = SharedPropertiesFactory.getSharedProperties();
		properties.setProperty("color", "blue");
		System.out.println("properties: color = " + properties.getProperty("color") + ", size = "
				+ properties.getProperty("size", "unset"));

		PropertyLoader loader = ServiceLoaderFactory.getServiceLoader().getService(PropertyLoader.class);
		System.out.println("service loader: PropertyLoader is a " + loader.getClass().getName());
	}
}
