package app.catchup.settings;

import app.core.SettingsContext;

import app.flags.FeatureFlags;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for one settings version.
 */
public interface SettingsParser {
    /**
     * Parse JSON into feature flag object.
     * @param context SettingsContext
     * @param json the JSON to parse
     */
    FeatureFlags parse(SettingsContext context, JSONObject json) throws JSONException;
}
