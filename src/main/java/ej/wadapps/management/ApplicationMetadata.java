package ej.wadapps.management;

/**
 * Metadata describing an application.
 */
public interface ApplicationMetadata {

	/**
	 * Gets the application's name.
	 *
	 * @return the name to show for the application.
	 */
	String getName();

}
