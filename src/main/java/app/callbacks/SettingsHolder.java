/*
 * Holds a two-level string map, storing the reference exactly as passed.
 */
package app.callbacks;

import java.util.Map;

public final class SettingsHolder {
	public final Map<String, Map<String, String>> settings;

	public SettingsHolder(Map<String, Map<String, String>> settings) {
		this.settings = settings;
	}
}
