/*
 * Defines the two EPG download modes, with title and icon resources indexed by ordinal, plus a
 * lookup by name.
 */
package app.modes;

import com.seltelor.lazyiptvdeluxe.R;

public enum EpgDownloadMode {
    full,
    used;
    public static final int[] titleResIds = {
            R.string.modedownloadepg_full,
            R.string.modedownloadepg_used
    };

    public static final int[] iconResIds = {
            R.drawable.ic_menu_modeview_list,
            R.drawable.ic_menu_modeview_grid

    };

    /**
     * An unknown or null name makes valueOf throw; the stack trace is printed and used is
     * returned.
     */
    public static EpgDownloadMode fromName(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            e.printStackTrace();
            return used;
        }
    }
}
