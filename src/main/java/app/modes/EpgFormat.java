/*
 * Lists the EPG formats auto, xmltv and jtv, with title and icon arrays whose positions match each
 * constant's ordinal.
 */
package app.modes;

import com.seltelor.lazyiptvdeluxe.R;

public enum EpgFormat {
    auto,
    xmltv,
    jtv;

    public static final int[] titleResIds = {
            R.string.modeformatepg_auto,
            R.string.modeformatepg_xmltv,
            R.string.modeformatepg_jtv
    };

    public static final int[] iconResIds = {
            R.drawable.ic_menu_modeview_list,
            R.drawable.ic_menu_modeview_grid,
            R.drawable.ic_menu_modeview_grid
    };
}
