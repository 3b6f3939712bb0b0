package app.db.entity;

import app.callback.TriggerCallback;
import app.db.DatabaseHolder;
import app.task.BackgroundTask;
import sync.SyncModeUtils;

/**
 * Stores a renamed bookmark folder and requests a sync; the trigger callback fires afterwards in
 * onComplete.
 */
public class FolderUpdateTask implements BackgroundTask.Callback {

    public final FolderNode folder;
    public final TriggerCallback callback;

    /**
     * The owner argument is not kept.
     */
    public FolderUpdateTask(FolderNode owner, FolderNode folder, TriggerCallback done) {
        this.folder = folder;
        this.callback = done;
    }

    @Override
    public void run() {
        folder.syncTime = 0L;
        DatabaseHolder.getInstance().getFolderDao().resetSyncTime(folder);
        SyncModeUtils.syncOnDataChange();
    }

    @Override
    public void onComplete() {
        callback.onTrigger();
    }
}
