/*
 * Lists the start screen choices, with title resources in the same order as the constants'
 * ordinals.
 */
package app.modes;

import com.seltelor.lazyiptvdeluxe.R;

public enum StartScreen {
    dashboard,
    history,
    bookmark,
    playlists,
    lastplaylist,
    lastchannel;

    public static final int[] titleResIds = {
            R.string.dashboard,
            R.string.history,
            R.string.bookmarks,
            R.string.playlists,
            R.string.modebootload_lastplaylist,
            R.string.modebootload_lastchannel
    };
}
