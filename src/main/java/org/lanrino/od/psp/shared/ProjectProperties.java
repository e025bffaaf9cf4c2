/*
 * Reads project.properties from the classpath once, at construction, and exposes the project
 * version from it. A read error becomes an IllegalStateException.
 */
package org.lanrino.od.psp.shared;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ProjectProperties {

	public static final String PROP_KEY_PROJECT_VERSION = "projectVersion";

	private final Properties properties;

	public ProjectProperties() {
		// The class loader resolves the name from the classpath root. Try-with-resources closes
		// the stream.
		try (final InputStream inputStream = getClass()
				.getClassLoader().getResourceAsStream("project.properties")) {
			final Properties propertiesInterim = new Properties();
			propertiesInterim.load(inputStream);
			// The field is set only after load returns normally.
			properties = propertiesInterim;
		} catch (final IOException exception) {
			throw new IllegalStateException(
					"Die \'project.properties\' konnten nicht geladen werden.",
					exception);
		}
	}

	public String getProjectVersion() {
		checkInvariants();
		// Returns null when the file has no projectVersion key.
		return properties.getProperty(PROP_KEY_PROJECT_VERSION);
	}

	private void checkInvariants() {
		if (properties == null) {
			throw new IllegalStateException(
					"Die Klasse wurde nicht richtig initialisiert: Es liegen keine Properties vor.");
		}
	}

}
