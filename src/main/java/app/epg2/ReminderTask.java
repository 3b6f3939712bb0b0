/*
 * Writes the EpgSource held in a SearchState to the channel table with sync_time reset to 0. When
 * enable is set the source is inserted and EPG loading starts for the id that insert returns;
 * otherwise the existing row is updated. A sync starts after either write.
 */
package app.epg2;

import app.db.DatabaseHolder;

import app.db.dao.ChannelDao;

import app.db.entity.EpgSource;

import app.task.SingleRunTask;

import sync.SyncModeUtils;

import app.util3.AndroidUtils;

public class ReminderTask implements SingleRunTask.Callback {
    public final boolean enable;
    public final SearchState holder;
    public ReminderTask(SearchState holder, boolean enable) {
        this.holder = holder;
        this.enable = enable;
    }
    @Override
    public void run() {
        // The holder's liveData must exist and hold a source, or the writes below throw.
        EpgSource source = holder.liveData.getValue();
        ChannelDao dao = DatabaseHolder.getInstance().getChannelDao();
        if (enable) {
            source.syncTime = 0;
            long newSyncId = dao.insert(source);
            SyncModeUtils.syncOnDataChange();
            AndroidUtils.loadEpgForChannel(newSyncId, true);
        } else {
            source.syncTime = 0;
            dao.update(source);
            SyncModeUtils.syncOnDataChange();
        }
    }
}
