package app.epg2;

import java.util.List;

import app.db.DatabaseHolder;
import app.db.entity.PlaylistEntry;
import app.db.model.Playlist;
import app.epg.EpgCacheManager;
import app.task.SingleRunTask;

/**
 * Builds the EPG snapshot of the bookmarks screen from every globally bookmarked channel, so the
 * rows can show what is on now.
 */
public class EpgRefreshTask implements SingleRunTask.Callback {
    public final BookmarkViewModel owner;

    public EpgRefreshTask(BookmarkViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public void run() {
        List<PlaylistEntry> entries = DatabaseHolder.getInstance().channelDao().getAll();
        EpgCacheManager store = owner.bookmarkStore;
        store.lastTime = -1L;
        store.updateTime = -1L;
        store.playlist = Playlist.fromList(entries);
        store.loadSnapshotAsync();
    }
}
