/*
 * Carries a BookmarkListViewModel and an Android Context, serving as a
 * PlaylistUpdateTask.PlaylistUpdateListener.
 */
package app.epg2;

import android.content.Context;

import app.epg.sync.PlaylistUpdateTask;

public class EpgContextHolder implements PlaylistUpdateTask.PlaylistUpdateListener {

    public final BookmarkListViewModel owner;
    public final Context context;

    public EpgContextHolder(BookmarkListViewModel owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
}
