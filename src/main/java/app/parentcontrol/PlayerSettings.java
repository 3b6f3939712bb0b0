package app.parentcontrol;

/**
 * The one parental-control settings holder the tag dialog's save button refers to.
 */
public final class PlayerSettings {

    public static final PlayerSettings INSTANCE = new PlayerSettings();

    private PlayerSettings() {
    }
}
