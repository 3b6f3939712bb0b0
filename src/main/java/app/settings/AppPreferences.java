package app.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;

import sync.SyncModeUtils;

import app.modes.PlayerAction;
import app.modes.ScreenQuadrant;
import app.modes.StartScreen;

/**
 * Utility class for accessing and managing shared preferences.
 */
public class AppPreferences {

    public static boolean prefsLoaded = false;

    /**
     * Set after a backup was copied over base.db.
     */
    public static boolean databaseRestored = false;

    public static int getEpgLimitLines() {
        return getInt("epg_limitlines", 3);
    }

    /**
     * Returns the default SharedPreferences instance for the application context.
     *
     * @return the default {@link SharedPreferences} instance
     */
    @NonNull
    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
    }

    /**
     * Retrieves a boolean value from shared preferences.
     *
     * @param key          the key in shared preferences
     * @param defaultValue the default value if the key is not found
     * @return the boolean value stored in preferences
     */
    public static boolean getBoolean2(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean2(key, defaultValue);
    }

    /**
     * Retrieves the catch‑up fake period.
     *
     * @return the fake period (default 30)
     */
    public static int getCatchupFakePeriod() {
        return getInt("catchup_fakeperiod", 30);
    }

    /**
     * Returns the number of days allowed to show programs in the past for catch‑up.
     *
     * @return the number of past days (default = 0)
     */
    public static int getCatchupPastDays() {
        return getInt("catchup_past_days", 0);
    }

    /**
     * Returns the number of columns for dashboard layout in portrait orientation.
     *
     * @return number of columns from preferences or default resource value
     */
    public static int getDashboardColumnsPortrait() {
        return getInt("column_dashboard_portraite", BaseApplication.getContext().getResources().getInteger(R.integer.column_dashboard_portrait_default));
    }

    /**
     * Returns the number of columns for dashboard layout in landscape orientation.
     *
     * @return number of columns from preferences or default resource value
     */
    public static int getDashboardColumnsLandscape() {
        return getInt("column_dashboard_landscape", BaseApplication.getContext().getResources().getInteger(R.integer.column_dashboard_landscape_default));
    }

    /**
     * Checks if dashboard layout is locked.
     *
     * @return true if dashboard is locked; false otherwise
     */
    public static boolean isDashboardLocked() {
        return getBoolean2("dashboard_lock", false);
    }

    /**
     * Retrieves the stored screen density value.
     *
     * @return density as a Float
     */
    @Nullable
    public static Float getDensity() {
        return getPrefs().getFloat("density", 0f);
    }

    /**
     * Retrieves the EPG refresh time setting.
     *
     * @return refresh time value
     */
    public static int getEpgRefreshTime() {
        return getInt("epg_refreshtime", 1);
    }

    /**
     * Checks whether EPG view has been used for a specific playlist.
     *
     * @param playlistId ID of the playlist
     * @return true if used, false otherwise
     */
    public static boolean isEpgViewUsed(@NonNull Long playlistId) {
        return getBoolean2("epg_viewused_" + playlistId.toString(), false);
    }

    /**
     * Retrieves the file manager path.
     *
     * @return path string
     */
    public static String getFilemanagerPath() {
        return getString2("filemanager_path", "");
    }

    /**
     * Retrieves an integer value from shared preferences.
     *
     * @param key          the preference key
     * @param defaultValue default value if key is absent
     * @return integer value
     */
    public static int getInt(String key, int defaultValue) {
        SharedPreferences preferences = getPrefs();
        try {
            return preferences.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Checks whether history saving is enabled.
     *
     * @return true if enabled, false otherwise
     */
    public static boolean isHistorySaveEnabled() {
        return getBoolean2("history_save", true);
    }

    /**
     * Retrieves a long value from shared preferences.
     *
     * @param key          preference key
     * @param defaultValue default value if key is absent
     * @return long value
     */
    public static Long getLong2(@Nullable String key, Long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    /**
     * Returns boot mode
     *
     * @return start screen type
     */
    @NonNull
    public static StartScreen getBootloadMode() {
        String mode = getString2("mode_bootload", "");
        StartScreen bootMode;
        try {
            bootMode = StartScreen.valueOf(mode);
        } catch (final Exception e) {
            e.printStackTrace();
            bootMode = StartScreen.dashboard;
        }
        return bootMode;
    }

    /**
     * Returns action for DOWN key.
     *
     * @return player action
     */
    @NonNull
    public static PlayerAction getDownKeyAction() {
        return PlayerAction.fromName(getString2("modeplayeraction_dwn", ""), PlayerAction.channel_down);
    }

    /**
     * Returns action for LEFT key.
     *
     * @return player action
     */
    @NonNull
    public static PlayerAction getLeftKeyAction() {
        return PlayerAction.fromName(getString2("modeplayeraction_left", ""), PlayerAction.controls);
    }

    /**
     * Returns action for MENU key.
     *
     * @return player action
     */
    @NonNull
    public static PlayerAction getMenuAction() {
        return PlayerAction.fromName(getString2("modeplayeraction_menu", ""), PlayerAction.info);
    }

    /**
     * Returns action for OK key.
     *
     * @return player action
     */
    @NonNull
    public static PlayerAction getOkAction() {
        return PlayerAction.fromName(getString2("modeplayeraction_ok", ""), PlayerAction.listchannels);
    }

    /**
     * Returns action for RIGHT key.
     *
     * @return player action
     */
    @NonNull
    public static PlayerAction getRightKeyAction() {
        return PlayerAction.fromName(getString2("modeplayeraction_right", ""), PlayerAction.controls);
    }

    /**
     * Returns action for UP key.
     *
     * @return player action
     */
    @NonNull
    public static PlayerAction getUpKeyAction() {
        return PlayerAction.fromName(getString2("modeplayeraction_up", ""), PlayerAction.channel_up);
    }

    /**
     * Returns action for swipe left gesture.
     *
     * @return player action
     */
    @NonNull
    public static PlayerAction getSwipeLeftAction() {
        return PlayerAction.fromName(getString2("modeplayeraction_touch_swipeleft", ""), PlayerAction.close);
    }

    /**
     * Returns action for swipe right gesture.
     *
     * @return player action
     */
    @NonNull
    public static PlayerAction getSwipeRightAction() {
        return PlayerAction.fromName(getString2("modeplayeraction_touch_swiperight", ""), PlayerAction.listchannels);
    }

    /**
     * Returns action for a touch area.
     *
     * @param quadrant screen quadrant
     * @param action   action index
     * @return player action
     */
    @NonNull
    public static PlayerAction getTouchAction(@NonNull ScreenQuadrant quadrant, int action) {
        PlayerAction defaultAction = PlayerAction.none;
        if (action == 1) {
            switch (quadrant) {
                case leftup, rightdown -> defaultAction = PlayerAction.listchannels;
                case rightup, leftdown -> defaultAction = PlayerAction.controls;
                default -> { /* Not Needed */ }
            }
        } else if (action == 2) {
            switch (quadrant) {
                case leftup -> defaultAction = PlayerAction.close;
                case rightup -> defaultAction = PlayerAction.channel_up;
                case leftdown -> defaultAction = PlayerAction.channel_down;
                case rightdown -> defaultAction = PlayerAction.info;
                default -> { /* Not Needed */ }
            }
        }
        return PlayerAction.fromName(getString2(buildTouchKey(quadrant, action), ""), defaultAction);
    }

    /**
     * Builds a shared preferences key for touch action.
     *
     * @param quadrant screen quadrant
     * @param action   action index
     * @return key string
     */
    @NonNull
    public static String buildTouchKey(@NonNull ScreenQuadrant quadrant, int action) {
        return "modeplayeraction_touch_" + quadrant.name() + action;
    }

    /**
     * Retrieves the auto-close delay of the channels overlay.
     *
     * @return delay value (default 15)
     */
    public static int getChannelsAutoCloseSec() {
        return getInt("player_autoclose_channels", 15);
    }

    /**
     * Retrieves the default player mode.
     *
     * @return player mode string
     */
    @Nullable
    public static String getPlayerModeDefault() {
        return getString2("playermode_default", "ask");
    }

    /**
     * Retrieves the auto-close delay of the controls overlay.
     *
     * @return delay value (default 15)
     */
    public static int getControlsAutoCloseSec() {
        return getInt("player_autoclose_controls", 15);
    }

    /**
     * Checks whether sleep on pause is enabled.
     *
     * @return true if enabled, false otherwise
     */
    public static boolean isSleepOnPause() {
        return getBoolean2("player_sleeponpause", false);
    }

    /**
     * Saves boot mode and associated playlist ID.
     *
     * @param startScreen start screen type
     * @param idPlaylist  playlist ID
     */
    public static void saveBootload(@NonNull StartScreen startScreen, long idPlaylist) {
        putString2("mode_bootload_lastplayedmode", startScreen.name());
        putLong2("mode_bootload_lastplayedplaylistsid", idPlaylist);
    }

    /**
     * Retrieves the custom user agent string.
     *
     * @return user agent string
     */
    public static String getUserAgent() {
        return getString2("player_useragent", "LazyIptv Deluxe");
    }

    /**
     * Returns the synchronization mode based on stored preference.
     *
     * @return SyncMode enum value
     */
    @NonNull
    public static SyncModeUtils.SyncMode getSyncMode() {
        String settingValue = getString2("sync_mode", "");
        SyncModeUtils.SyncMode result = SyncModeUtils.SyncMode.hand;
        try {
            SyncModeUtils.SyncMode[] modes = SyncModeUtils.SyncMode.values();
            for (int i = 0; i < 3; i++) {
                SyncModeUtils.SyncMode mode = modes[i];
                if (mode.name().equalsIgnoreCase(settingValue)) {
                    result = mode;
                    break;
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Checks whether future programs should be shown in search.
     *
     * @return true if future programs are shown, false otherwise
     */
    public static boolean isSearchFutureShown() {
        return getBoolean2("searchprogram_showfuture", true);
    }

    /**
     * Retrieves a string value from shared preferences.
     *
     * @param key          preference key
     * @param defaultValue default value if key is absent
     * @return string value
     */
    @Nullable
    public static String getString2(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    /**
     * Checks whether synchronization is enabled.
     *
     * @return true if sync is enabled, false otherwise
     */
    public static boolean isSyncEnabled() {
        return getBoolean2("sync_enable", false);
    }

    /**
     * Saves a boolean value to preferences.
     *
     * @param key   preference key
     * @param value boolean value
     */
    public static void putBoolean2(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Saves an integer value to preferences.
     *
     * @param key   preference key
     * @param value integer value
     */
    public static void putInt2(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    /**
     * Saves a long value to preferences.
     *
     * @param key   preference key
     * @param value long value
     */
    public static void putLong2(String key, Long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    /**
     * Saves a string value to preferences.
     *
     * @param key   preference key
     * @param value string value
     */
    public static void putString2(@Nullable String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    /**
     * Removes a key from preferences.
     *
     * @param key preference key
     * @return true if removal was successful, false otherwise
     */
    public static boolean remove2(String key) {
        return getPrefs().edit().remove(key).commit();
    }

    /**
     * Retrieves the currently saved language code from preferences.
     *
     * @return Language code string or an empty string if not set.
     */
    @NonNull
    public static String getLanguage() {
        return getString2("language", "");
    }

    /** Long value with a primitive default (callers pass -1 or 0L). */
    public static long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public static Long getLong2(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean2(key, value);
    }

    public static void putInt(String key, int value) {
        putInt2(key, value);
    }

    public static void putString(String key, String value) {
        putString2(key, value);
    }
}
