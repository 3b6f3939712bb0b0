/*
 * Background job that removes an EPG source's local data: its cached temporary file, then its
 * catchup rows and channel rows keyed by the source's syncId, and then it triggers a sync. run
 * reports through onDismiss. onComplete calls onAccept and cancels the dialog.
 */
package app.epg;

import android.app.ProgressDialog;
import android.content.Context;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.io.File;

import app.db.DatabaseHolder;

import app.db.entity.EpgSource;

import app.task.BackgroundTask;

import app.callback.DualCallback;

import app.core3.TextUtil;

import sync.SyncModeUtils;

public final class DeletePlaylistTask implements BackgroundTask.Callback {

    public final EpgSource          playlist;
    public final DualCallback       callback;
    public final ProgressDialog     progressDialog;

    public DeletePlaylistTask(final EpgSource playlist, final DualCallback callback, final ProgressDialog progressDialog) {
        this.playlist = playlist;
        this.callback = callback;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onComplete() {
        // Unlike run, this does not null-check the callback, so the task must be built with a
        // non-null callback and a non-null dialog.
        this.callback.onAccept();
        this.progressDialog.cancel();
    }

    @Override
    public void run() {
        String cacheName = playlist.urlQuery.url;
        Context context = BaseApplication.getContext();
        // The name is built from the source URL by TextUtil.buildCacheName; if the file does not
        // exist, this step is skipped.
        File file = new File(context.getCacheDir(), TextUtil.buildCacheName(cacheName, "tmp"));
        if (file.exists()) {
            file.delete();
        }

        DatabaseHolder.getInstance().getCatchupDao().deleteBySid(this.playlist.syncId);
        DatabaseHolder.getInstance().getChannelDao().deleteBySid(this.playlist.syncId);
        SyncModeUtils.syncOnDataChange();

        if (this.callback != null) {
            this.callback.onDismiss();
        }
    }
}
