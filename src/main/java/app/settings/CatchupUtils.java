package app.settings;

/**
 * How much past EPG to keep for catch-up.
 */
public class CatchupUtils {

    /**
     * The number of past days of programmes to keep, as set in "catchup_past_days" (the caller
     * turns the days into milliseconds).
     */
    public static long getCatchupDesiredCacheDays() {
        return AppPreferences.getCatchupPastDays();
    }
}
