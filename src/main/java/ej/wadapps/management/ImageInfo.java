package ej.wadapps.management;

/**
 * Description of an image of an application's metadata.
 */
public interface ImageInfo {
}
