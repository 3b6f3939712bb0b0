package app.catchup.settings;

/**
 * <p>Marker interface for settings
 */
public interface SettingsMarker {
}
