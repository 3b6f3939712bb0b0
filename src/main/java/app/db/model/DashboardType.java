/*
 * Lists the dashboard screen kinds and maps each one to a title string, a subtitle string and a
 * drawable. It does this through three parallel arrays indexed by the constant's ordinal. getTitle
 * looks up the title by ordinal and upper-cases it.
 */
package app.db.model;

import android.content.Context;

import com.seltelor.lazyiptvdeluxe.R;

public enum DashboardType{
    sync,
    parentcontrol,
    bookmarks,
    history,
    settings,
    listplaylist,
    playlist,
    listepg,
    epg,
    channel,
    wizard,
    notifications,
    search_channel,
    search_program;

    /**
     * Each array holds one entry per constant, in declaration order. Adding, removing or
     * reordering a constant needs the same change in all three arrays. Otherwise lookups shift to
     * another constant's resource or run past the end of the array. For example, playlist has
     * ordinal 6 and maps to R.string.empty as its title.
     */
    public static final int[] titleIds = {
            R.string.sync,
            R.string.parentcontrol,
            R.string.bookmarks,
            R.string.history,
            R.string.settings,
            R.string.playlists,
            R.string.empty,
            R.string.epgs,
            R.string.empty,
            R.string.empty,
            R.string.wizard,
            R.string.notifications,
            R.string.search,
            R.string.search
    };

    public static final int[] subtitleIds = {
            R.string.empty,
            R.string.empty,
            R.string.of_use,
            R.string.of_view,
            R.string.of_app,
            R.string.manager,
            R.string.empty,
            R.string.manager,
            R.string.empty,
            R.string.empty,
            R.string.manager,
            R.string.manager,
            R.string.of_channels,
            R.string.of_program
    };
    public static final int[] iconIds = {
            R.drawable.ic_dashboard_sync,
            R.drawable.ic_dashboard_parentalcontrol_off,
            R.drawable.ic_dashboard_bookmarks,
            R.drawable.ic_dashboard_history,
            R.drawable.ic_dashboard_settings,
            R.drawable.ic_dashboard_playlist,
            R.drawable.ic_dashboard_playlist,
            R.drawable.ic_dashboard_epg,
            R.drawable.ic_dashboard_epg,
            R.drawable.ic_dashboard_channel,
            R.drawable.ic_dashboard_wizard,
            R.drawable.ic_dashboard_notifications,
            R.drawable.ic_dashboard_search_channel,
            R.drawable.ic_dashboard_search_program
    };

    /**
     * The ordinal picks the resource, so search_channel (ordinal 12) resolves R.string.search.
     * toUpperCase without an argument uses the device's default locale.
     */
    public String getTitle(Context context){
        return context.getString(titleIds[ordinal()]).toUpperCase();
    }
}
