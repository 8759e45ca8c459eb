package com.bravetor.wadapps.metadata;

import ej.wadapps.management.ApplicationMetadata;
import ej.wadapps.management.ImageInfo;

/**
 * Application metadata held in memory.
 */
public class DefaultApplicationMetadata implements ApplicationMetadata {

	private final String id;
	private final ImageInfo[] icons;
	private final ImageInfo[] screenshots;
	private String version;
	private String name;
	private String description;

	/**
	 * Creates the metadata of an application.
	 *
	 * @param id
	 *            the application id.
	 * @param icons
	 *            the application icons.
	 * @param screenshots
	 *            the application screenshots.
	 */
	public DefaultApplicationMetadata(String id, ImageInfo[] icons, ImageInfo[] screenshots) {
		this.id = id;
		this.icons = icons;
		this.screenshots = screenshots;
	}

	/**
	 * Sets the application version.
	 *
	 * @param version
	 *            the version.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Sets the application name.
	 *
	 * @param name
	 *            the name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the application description.
	 *
	 * @param description
	 *            the description.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getName() {
		return this.name;
	}

}
