/*
 * Background job that deletes the catchup rows for one id through deleteBySid and then reports
 * back through a DualCallback and a progress dialog. run does the delete and calls onDismiss.
 * onComplete calls onAccept and cancels the dialog.
 */
package app.epg;

import android.app.ProgressDialog;

import app.db.DatabaseHolder;

import app.task.BackgroundTask;

import app.callback.DualCallback;

public final class ClearChannelCallback implements BackgroundTask.Callback {

    public final long                channelId;
    public final DualCallback        callback;
    public final ProgressDialog      progressDialog;

    public ClearChannelCallback(final long channelId, final DualCallback callback, final ProgressDialog progressDialog) {
        this.channelId = channelId;
        this.callback = callback;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onComplete() {
        if (this.callback != null) {
            this.callback.onAccept();
        }
        // The dialog must not be null, because unlike the callback it is not null-checked.
        progressDialog.cancel();
    }

    @Override
    public void run() {
        DatabaseHolder.getInstance().getCatchupDao().deleteBySid(this.channelId);
        if (this.callback != null) {
            this.callback.onDismiss();
        }
    }


}
