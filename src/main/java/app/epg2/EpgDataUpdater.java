/*
 * Refreshes the view model's EPG cache manager from the latest playlist channels, reduced to a
 * Playlist filter.
 */
package app.epg2;

import java.util.List;

import app.db.model.Playlist;

import app.db.entity.PlaylistEntry;

import app.epg.EpgCacheManager;

import app.db.DatabaseHolder;

import app.task.SingleRunTask;

public class EpgDataUpdater implements SingleRunTask.Callback {
    public final ProgramViewModel owner;

    public EpgDataUpdater(ProgramViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public void run() {
        List<PlaylistEntry> entries = DatabaseHolder.getInstance().getPlaylistChannelDao().getLatest();
        Playlist filter = Playlist.fromList(entries);
        EpgCacheManager loader = this.owner.programsLoader;
        // Both timestamps are set to -1 and the playlist filter is replaced before
        // loadSnapshotAsync is called, so these values are already in place when the asynchronous
        // load begins.
        loader.lastTime = -1L;
        loader.updateTime = -1L;
        loader.playlist = filter;
        loader.loadSnapshotAsync();
    }
}
