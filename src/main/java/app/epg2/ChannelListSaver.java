package app.epg2;

import java.util.Iterator;
import java.util.List;

import o00Oo0.u2bb;

import database.OooO0o_2;

import app.db.DatabaseHolder;

import app.db.dao.BaseDao;
import app.db.dao.ChannelDaoImpl;

import app.db.entity.PlaylistChannel;

import app.task.SingleRunTask;

/**
 * Clears lastChecked on every channel and writes all of them back in one batch.
 */
public class ChannelListSaver implements SingleRunTask.Callback {
    public final List channels;

    public ChannelListSaver(final PlaylistChannelsViewModel viewModel, final List items) {
        this.channels = items;
    }

    @Override
    public void run() {
        BaseDao dao = DatabaseHolder.getInstance().getChannelDao();
        List channels = this.channels;
        Iterator iterator = channels.iterator();
        // This changes the caller's objects in place before any of them is stored.
        while (iterator.hasNext()) {
            ((PlaylistChannel) iterator.next()).lastChecked = 0L;
        }
        ChannelDaoImpl daoImpl = (ChannelDaoImpl) dao;
        daoImpl.database.ʻ();
        daoImpl.database.OooO00o();
        // If an update throws, the statement is still handed back, and the call at 206 runs even
        // though 204 was never reached.
        try {
            u2bb adapter = daoImpl.updateAdapter;
            OooO0o_2 statement = adapter.super__4();
            try {
                Iterator items = channels.iterator();
                while (items.hasNext()) {
                    adapter.OooO0O0(statement, items.next());
                    statement.OooO0o0();
                }
            } finally {
                adapter.OooO00o(statement);
            }
            daoImpl.database.OooOO0O();
        } finally {
            daoImpl.database.OooO0o();
        }
    }
}
