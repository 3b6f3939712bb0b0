/*
 * Rebuilds a Playlist snapshot from every stored playlist row. It then points the owner's
 * EpgCacheManager at that snapshot, resets its start and end times to -1, and asks it to load
 * again with loadSnapshotAsync.
 */
package app.epg2;

import app.db.DatabaseHolder;
import app.db.model.Playlist;
import app.epg.EpgCacheManager;
import app.task.SingleRunTask;

public class CacheReloadTask implements SingleRunTask.Callback {
    public final EpgCacheHolder owner;

    public CacheReloadTask(EpgCacheHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // rebuild filter
        Playlist snapshot = Playlist.fromList(DatabaseHolder.getInstance().getPlaylistDao().findAll());

        // reset the cache manager and reload it
        EpgCacheManager source = this.owner.bookmarkStore;
        source.startTime = -1L;
        source.endTime = -1L;
        source.playlist = snapshot;
        source.loadSnapshotAsync();
    }
}
