/*
 * Background job that runs collectTree from node, passing each folder in the subtree to target,
 * then triggers a sync. In onComplete it fires the done callback.
 */
package app.db.entity;

import app.callback.ResultCallback;
import app.callback.TriggerCallback;

import sync.SyncModeUtils;

import app.task.BackgroundTask;

public class MoveTask implements BackgroundTask.Callback {

    public final FolderNode parent;
    public final FolderNode node;
    public final ResultCallback target;
    public final TriggerCallback callback;

    public MoveTask(FolderNode arg, FolderNode arg1, ResultCallback item, TriggerCallback done) {
        parent = arg;
        node = arg1;
        target = item;
        callback = done;
    }


    @Override
    public void run() {
        // parent only serves as the receiver; the walk begins at node itself.
        parent.collectTree(node, target);
        SyncModeUtils.syncOnDataChange();
    }

    @Override
    public void onComplete() {
        callback.onTrigger();
    }

}
