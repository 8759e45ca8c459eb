package com.bravetor.wadapps.rcommand.util;

import ej.wadapps.management.ImageInfo;

/**
 * Image description received from the board.
 */
public class BasicImageInfo implements ImageInfo {

	private String identifier;
	private int width;
	private int height;

	/**
	 * Sets the identifier under which the image is stored.
	 *
	 * @param identifier
	 *            the image identifier.
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Sets the image width.
	 *
	 * @param width
	 *            the width in pixels.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Sets the image height.
	 *
	 * @param height
	 *            the height in pixels.
	 */
	public void setHeight(int height) {
		this.height = height;
	}

}
