// Stand-in for the course library's io.ResourceFinder, written from this program's calls alone.
package io;

import java.io.InputStream;

/**
 * Opens resources that lie on the class path beside a marker object's class.
 */
public class ResourceFinder {

	private Class<?> markerClass;

	private ResourceFinder(Class<?> markerClass) {
		this.markerClass = markerClass;
	}

	public static ResourceFinder createInstance(Object marker) {
		return new ResourceFinder(marker.getClass());
	}

	/**
	 * Returns the named resource's stream, or null when there is none.
	 */
	public InputStream findInputStream(String name) {
		return markerClass.getResourceAsStream(name);
	}
}
