package ej.wadapps.registry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The shared registry named by its system property.
 */
public class SharedRegistryTest {

	@Test
	public void unregisterRemovesOnlyTheRegisteredInstance() {
		System.setProperty(SharedRegistry.class.getName(), "ej.wadapps.registry.util.SharedRegistryImpl");
		SharedRegistry registry = SharedRegistryFactory.getSharedRegistry();
		Runnable registered = () -> {
		};
		registry.register(Runnable.class, registered);
		registry.unregister(Runnable.class, () -> {
		});
		assertSame(registered, registry.getService(Runnable.class));
		registry.unregister(Runnable.class, registered);
		assertNull(registry.getService(Runnable.class));
	}
}
