/*
 * Runs as a task callback that takes the caller's list of playlist channels and saves it back
 * through the playlist-channel DAO's update adapter. The list is held from construction and
 * changed in place during run(). The DAO is cast to ChannelDaoImpl so its database and update
 * adapter can be driven directly.
 */
package app.epg2;

import java.util.Iterator;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.DatabaseHolder;

import app.db.dao.BaseDao;
import app.db.dao.ChannelDaoImpl;

import app.db.entity.PlaylistChannel;

import app.task.SingleRunTask;

/**
 * Clears syncTime (so the change syncs) on every channel and writes all of them back in one batch.
 */
public class ChannelListSaver implements SingleRunTask.Callback {
    /**
     * Assigned straight from the constructor argument, so run() changes the caller's own
     * PlaylistChannel objects.
     */
    public final List channels;

    public ChannelListSaver(final BookmarkListViewModel viewModel, final List items) {
        this.channels = items;
    }

    @Override
    public void run() {
        BaseDao dao = DatabaseHolder.getInstance().getPlaylistChannelDao();
        List channels = this.channels;
        Iterator iterator = channels.iterator();
        while (iterator.hasNext()) {
            ((PlaylistChannel) iterator.next()).syncTime = 0L;
        }
        // Throws ClassCastException if the DAO returned is some other implementation.
        ChannelDaoImpl daoImpl = (ChannelDaoImpl) dao;
        daoImpl.database.assertNotSuspendingTransaction();
        daoImpl.database.beginTransaction();
        try {
            EntityDeletionOrUpdateAdapter adapter = daoImpl.updateAdapter;
            adapter.handleMultiple(channels);
            // If handleMultiple throws, this is skipped and endTransaction rolls every update
            // back, but the in-memory syncTime values stay at 0.
            daoImpl.database.setTransactionSuccessful();
        } finally {
            daoImpl.database.endTransaction();
        }
    }
}
