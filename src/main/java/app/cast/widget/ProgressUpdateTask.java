/*
 * TimerTask that, on each tick, posts a ProgressUpdateRunnable through a new MainHandler on the
 * main looper, so the activity and client it holds reach ExpandedControllerActivity off the timer
 * thread.
 */
package app.cast.widget;

import android.os.Looper;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import java.util.TimerTask;

import app.collect.MainHandler;

public final class ProgressUpdateTask extends TimerTask {
    public final ExpandedControllerActivity activity;
    public final RemoteMediaClient client;

    public ProgressUpdateTask(ExpandedControllerActivity expandedControllerActivity, RemoteMediaClient remoteMediaClient) {
        this.activity = expandedControllerActivity;
        this.client = remoteMediaClient;
    }

    @Override
    public final void run() {
        // The activity update has to run on the UI thread.
        new MainHandler(Looper.getMainLooper()).post(new ProgressUpdateRunnable(this));
    }
}
