package app.settings;

import android.text.TextUtils;

/**
 * Central holder for remote app configuration endpoints.
 */
public final class ConfigUrls {

    /** All available remote config URLs. */
    public static final String[] urls = {
            "http://bit.ly/example_config",
            "https://raw.githubusercontent.com/example-user/example-app/master/config.json"
    };

    /**
     * The config URLs in the order they are tried: those of the setting "config_urls" (separated
     * by spaces, commas or line breaks) when it is set, else urls.
     */
    public static String[] getConfigUrls() {
        String value = get("config_urls", "").trim();
        return TextUtils.isEmpty(value) ? urls : value.split("[\\s,]+");
    }

    /**
     * An outside host's URL as a setting: the preference key when set, else the Java system
     * property "lazyiptvdeluxe." + key (for runs started from the command line), else the URL the
     * code names.
     */
    public static String get(String key, String defaultUrl) {
        String value = AppPreferences.getString2(key, null);
        if (TextUtils.isEmpty(value)) {
            value = System.getProperty("lazyiptvdeluxe." + key, defaultUrl);
        }
        return value;
    }
}
