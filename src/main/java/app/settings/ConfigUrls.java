package app.settings;

/**
 * Central holder for remote app configuration endpoints.
 */
public final class ConfigUrls {

    /** All available remote config URLs. */
    public static final String[] urls = {
            "http://bit.ly/example_config",
            "https://raw.githubusercontent.com/example-user/example-app/master/config.json"
    };
}
