/*
 * Exit-confirmation handler for clearing a channel's programmes. onExit shows a non-cancelable,
 * indeterminate progress dialog and starts a ClearEpgCallback through BackgroundTask, passing the
 * dialog so that task can close it. onCancel does nothing.
 */
package app.epg;

import android.app.ProgressDialog;
import android.content.Context;

import com.seltelor.lazyiptvdeluxe.R;

import app.task.BackgroundTask;

import app.callback.DualCallback;

import app.core3.ExitCallback;

public final class ClearEpgStarter implements ExitCallback {

    public final Context context;
    public final long channelId;
    public final DualCallback callback;

    public ClearEpgStarter(final  Context context, final long channelId, final DualCallback callback) {
        this.context = context;
        this.channelId = channelId;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onExit() {
        ProgressDialog dialog = ProgressDialog.show(this.context, this.context.getString(R.string.clear),
                this.context.getString(R.string.processing), true, false);
        BackgroundTask.start(new ClearEpgCallback(this.channelId, this.callback, dialog));
    }
}
