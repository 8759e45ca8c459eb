package ej.components.dependencyinjection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

/**
 * The rules by which the service loaders find and make implementations.
 */
public class ServiceLoadersTest {

	public static class FromSystem implements Runnable {
		@Override
		public void run() {
		}
	}

	public static class FromMetaInf extends FromSystem {
	}

	public static class FromFile extends FromSystem {
	}

	public static class Default extends FromSystem {
	}

	public static class Fallback implements Comparable<Object> {
		@Override
		public int compareTo(Object other) {
			return 0;
		}
	}

	@After
	public void clearProperty() {
		System.clearProperty(Runnable.class.getName());
	}

	@Test
	public void compositeAsksItsLoadersInOrderThenItsDefault() {
		CompositeServiceLoader composite = new CompositeServiceLoader();
		composite.addServiceLoader(new SystemPropertiesServiceLoader());
		composite.addServiceLoader(new MetaInfServiceLoader());
		System.setProperty(Runnable.class.getName(), FromSystem.class.getName());
		assertEquals(FromSystem.class, composite.getService(Runnable.class, false).getClass());
		System.clearProperty(Runnable.class.getName());
		assertEquals(FromMetaInf.class, composite.getService(Runnable.class, false).getClass());
		Comparable<?> fallback = composite.getService(Comparable.class, Fallback.class);
		assertEquals(Fallback.class, fallback.getClass());
		assertSame(fallback, composite.getService(Comparable.class));
	}

	@Test
	public void cachedRequestsGiveTheSameInstance() {
		ServiceLoader loader = new MetaInfServiceLoader();
		assertSame(loader.getService(Runnable.class), loader.getService(Runnable.class));
		assertNotSame(loader.getService(Runnable.class, false), loader.getService(Runnable.class, false));
	}

	@Test
	public void metaInfFileNamesItsFirstLineThatIsNeitherBlankNorAComment() {
		assertEquals(FromMetaInf.class.getName(), new MetaInfServiceLoader().getImplementationName(Runnable.class.getName()));
		assertNull(new MetaInfServiceLoader().getImplementationName(Comparable.class.getName()));
	}

	@Test
	public void propertiesFileNamesTheImplementation() {
		assertEquals(FromFile.class, new FilePropertiesServiceLoader("/loaders.properties").getService(Runnable.class).getClass());
		assertNull(new FilePropertiesServiceLoader("/none.properties").getService(Runnable.class));
	}

	@Test
	public void defaultTypeIsMadeWhenNoNameIsFound() {
		ServiceLoader loader = new SystemPropertiesServiceLoader();
		assertNull(loader.getService(Runnable.class));
		assertEquals(Default.class, loader.getService(Runnable.class, Default.class).getClass());
	}

	@Test
	public void missingOrWrongClassIsALoadingError() {
		for (String name : new String[] { "no.such.Service", String.class.getName() }) {
			System.setProperty(Runnable.class.getName(), name);
			try {
				new SystemPropertiesServiceLoader().getService(Runnable.class);
				fail(name);
			} catch (ServiceLoadingException e) {
				// expected
			}
		}
	}
}
