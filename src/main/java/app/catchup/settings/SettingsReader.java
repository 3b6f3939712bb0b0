package app.catchup.settings;

import app.core.SettingsContext;

import app.flags.FeatureFlags;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads settings from a JSON payload
 */
public class SettingsReader {

	public final SettingsContext context;

	public SettingsReader(SettingsContext context) {
		this.context = context;
	}

	/**
	 * Reads the settings from the payload, using the parser for its settings version.
	 *
	 * @return the feature flags read from the payload
	 * @throws JSONException on payload parse errors
	 */
	public FeatureFlags read(JSONObject payload) throws JSONException {
		// Throws JSONException if "settings_version" is missing or not an int.
		int settingsVersion = payload.getInt("settings_version");
		// Version 3 uses ByteIterator. Every other version, including unknown ones, uses
		// StreamWriter.
		return (settingsVersion != 3 ? new StreamWriter() : new ByteIterator()).parse(context, payload);
	}

}
