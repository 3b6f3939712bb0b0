package app.catchup;

import android.text.TextUtils;

import com.seltelor.lazyiptvdeluxe.R;

public enum CatchupMode {
    no, auto, custom, append, shift, timeshift, offset, offset_negative, flussonic;

    public boolean isEnabled() {
        return (this != no);
    }

    /**
     * Whether the mode uses a number of archive days (every mode except no and auto).
     */
    public boolean hasDays() {
        return this != no && this != auto;
    }

    /**
     * Indexed by ordinal(), so order must match the enum constants.
     */
    static public final int[] modeStringIds = {
            R.string.modecatchupepg_no,
            R.string.modecatchupepg_auto,
            R.string.modecatchupepg_custom,
            R.string.modecatchupepg_append,
            R.string.modecatchupepg_shift,
            R.string.modecatchupepg_timeshift,
            R.string.modecatchupepg_offset,
            R.string.modecatchupepg_offset_negativ,
            R.string.modecatchupepg_fluessonic
    };

    /**
     * The same titles under the name the playlist editor uses.
     */
    static public final int[] titles = modeStringIds;

    /**
     * Null or empty gives auto. An unknown or wrongly cased name throws in valueOf, is caught, and
     * also gives auto.
     */
    public static CatchupMode fromString(String value) {
        try {
            if (!TextUtils.isEmpty(value))
                return CatchupMode.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return auto;
    }
}
