/*
 * One-shot task that zeroes an EPG source's syncTime, saves it through the channel DAO and
 * triggers a data-change sync.
 */
package app.db.entity;

import app.db.DatabaseHolder;

import app.db.dao.ChannelDao;

import sync.SyncModeUtils;

import app.task.SingleRunTask;

public class ResetTask implements SingleRunTask.Callback {

    public final EpgSource source;

    /**
     * Only the second argument is kept; the first is ignored.
     */
    public ResetTask(EpgSource value, EpgSource arg) {
        source = arg;
    }

    @Override
    public void run() {
        ChannelDao channelDao = DatabaseHolder.getInstance().getChannelDao();
        source.syncTime = 0L;
        channelDao.update(source);
        SyncModeUtils.syncOnDataChange();
    }
}
