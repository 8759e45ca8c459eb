/*
 * Interface for saving, restoring and clearing ApplicationMetadata for each application category
 * string; implementations decide how the data is stored.
 */
package com.bravetor.wadapps.metadata;

import ej.wadapps.management.ApplicationMetadata;
import ej.wadapps.management.ImageInfo;

/**
 * Intermediary between the host and the serialization/deserialization of the application metadata.
 */
public interface ApplicationMetadataBackup {

	/**
	 * Serialize the given metadata
	 */
	public void serialize(String applicationCategory, ApplicationMetadata metadata);

	/**
	 * Deserialize metadata of the given application category
	 *
	 */
	public ApplicationMetadata deserialize(String applicationCategory);

	/**
	 * Clear the backups of the given application category
	 */
	public void clear(String applicationCategory, ApplicationMetadata metadata);

	/**
	 * Per-image predicates, one for icons and one for screenshots, each returning a boolean for a
	 * given ImageInfo.
	 */
	public interface Filter {

		boolean backupIcon(ImageInfo imageInfo);

		boolean backupScreenshot(ImageInfo imageInfo);
	}

}
