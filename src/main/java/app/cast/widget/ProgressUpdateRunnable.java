/*
 * Runs on the main thread once ProgressUpdateTask posts it, passing that task's activity and
 * remote client to ExpandedControllerActivity.zza.
 */
package app.cast.widget;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public final class ProgressUpdateRunnable implements Runnable {
    public final ProgressUpdateTask task;

    public ProgressUpdateRunnable(ProgressUpdateTask progressUpdateTask) {
        this.task = progressUpdateTask;
    }

    @Override
    public final void run() {
        ProgressUpdateTask progressUpdateTask = task;
        ExpandedControllerActivity.zza(progressUpdateTask.activity, progressUpdateTask.client);
    }
}
