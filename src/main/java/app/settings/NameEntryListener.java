/*
 * Takes a submitted name and, if it is not empty, inserts a new folder node for the given playlist
 * in a background task, then triggers sync and notifies the optional callback. An empty name shows
 * an error toast instead.
 */
package app.settings;

import android.content.Context;
import android.text.TextUtils;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import app.db.DatabaseHolder;

import app.db.entity.FolderNode;

import app.task.BackgroundTask;

import app.callback.DualCallback;

import sync.SyncModeUtils;

import app.core3.TextInputCallback;

public final class NameEntryListener implements TextInputCallback {
    public final long playlistId;
    public final DualCallback callback;
    public final Context context;

    public NameEntryListener(long playlistId, DualCallback callback, Context context) {
        this.playlistId = playlistId;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSubmit(String name) {
        // TextUtils.isEmpty treats null and "" alike, so both reach the error toast, while a name
        // of only spaces passes and is inserted.
        if (!TextUtils.isEmpty(name)) {
            // run() does the insert, the sync and onDismiss, and onComplete() calls onAccept.
            BackgroundTask.start(new BackgroundTask.Callback() {
                @Override
                public void run() {
                    DatabaseHolder.getInstance().getFolderDao().insert(
                            new FolderNode(FolderNode.NodeType.levelup, "B", name, playlistId)
                    );
                    SyncModeUtils.syncOnDataChange();
                    // The callback may be null, in which case both notifications are skipped and
                    // only the insert and sync take place.
                    if (callback != null) {
                        callback.onDismiss();
                    }
                }

                @Override
                public void onComplete() {
                    if (callback != null) {
                        callback.onAccept();
                    }
                }
            });
        } else {
            ToastExtended.showError(context, R.string.toast_empty_name);
        }
    }
}
