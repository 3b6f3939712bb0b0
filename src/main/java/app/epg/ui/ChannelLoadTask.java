/*
 * Runnable that gives the owning SearchChannelFragment its notification sids and the channel found
 * by the "uid_channel" argument, writing the owner's fields directly, so both are set only after
 * run finishes.
 */
package app.epg.ui;

import app.db.DatabaseHolder;

import app.db.dao.EpgChannelDao;
import app.db.dao.Marker;

public class ChannelLoadTask implements Runnable {
    public final SearchChannelFragment owner;

    public ChannelLoadTask(SearchChannelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.selectedIds = DatabaseHolder.getInstance().getNotificationDao().getNotificationSids();
        Marker marker = DatabaseHolder.getInstance().getEpgChannelDao();
        long channelUid = owner.getArguments().getLong("uid_channel");
        owner.playlistChannel = ((EpgChannelDao) marker).findById(channelUid);
    }
}
