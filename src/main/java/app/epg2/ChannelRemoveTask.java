package app.epg2;

import app.db.DatabaseHolder;

import app.db.entity.ChannelSettings;

import app.task.SingleRunTask;

import sync.SyncModeUtils;

public class ChannelRemoveTask implements SingleRunTask.Callback {
    public final PlaylistViewModel owner;
    public final ChannelSettings channel;

    public ChannelRemoveTask(PlaylistViewModel owner, ChannelSettings channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void run() {
        // The playlist row (marked deleted for the sync), its channels and its EPG data are deleted
        // by the same sid. Sync and the reload run after the deletes, so nothing shows this playlist.
        DatabaseHolder.getInstance().getPlaylistDao().deleteById(channel.syncId);
        DatabaseHolder.getInstance().getPlaylistChannelDao().deleteById(channel.syncId);
        DatabaseHolder.getInstance().getCatchupDao().deleteBySid(channel.syncId);
        SyncModeUtils.syncOnDataChange();
        owner.loadPlaylists();
    }
}
