/*
 * Background task callback that forces a folder to resync: run clears its stored sync time and
 * requests a sync, then onComplete fires the trigger callback.
 */
package app.db.entity;

import app.callback.TriggerCallback;
import app.db.DatabaseHolder;
import app.db.dao.FolderDao;
import app.task.BackgroundTask;
import sync.SyncModeUtils;

public class ChannelResetCallback implements BackgroundTask.Callback {

    public final FolderNode channel;
    public final TriggerCallback urlQuery;

    public ChannelResetCallback(FolderNode source, FolderNode channel,
                                TriggerCallback urlQueryConfigChangeCallback) {
        this.channel = channel;
        this.urlQuery = urlQueryConfigChangeCallback;
    }

    @Override
    public void run() {
        FolderDao folderDao = DatabaseHolder.getDatabase().getFolderDao();
        // Zeroed on the in-memory object before resetSyncTime receives it, so object and database
        // agree.
        channel.syncTime = 0L;
        folderDao.resetSyncTime(channel);
        SyncModeUtils.syncOnDataChange();
    }

    @Override
    public void onComplete() {
        urlQuery.onTrigger();
    }
}
