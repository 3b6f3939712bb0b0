/*
 * Background callback that deletes a program reminder, reschedules the remaining alarms, requests
 * a sync, and then notifies an optional DualCallback.
 */
package app.db.entity;

import app.callback.DualCallback;
import app.db.DatabaseHolder;
import app.task.BackgroundTask;
import sync.SyncModeUtils;
import com.seltelor.lazyiptvdeluxe.notifications.NotificationReceiver;

public class PlaylistSaveCallback implements BackgroundTask.Callback {

    public final ProgramNotification notification;
    public final DualCallback callback;

    public PlaylistSaveCallback(ProgramNotification info, DualCallback callback) {
        this.notification = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Deletes by getId, the id derived from channel name and start time.
        DatabaseHolder.getDatabase().getNotificationDao().delete(notification.getId());
        // The alarm follows the remaining reminders.
        NotificationReceiver.rescheduleNotifications();
        SyncModeUtils.syncOnDataChange();
        // onDismiss fires inside run after the deletion; onAccept follows later in onComplete.
        if (callback != null)
            callback.onDismiss();
    }

    @Override
    public void onComplete() {
        if (callback != null)
            callback.onAccept();
    }
}
