/*
 * Turns a chosen program into a stored notification for its channel once an exit callback fires.
 * onExit hands the work to BackgroundTask. Its run step looks up the channel by channelId, builds
 * a ProgramNotification from the channel's title and group plus the program, and inserts it. Its
 * onComplete step then reschedules notifications and reports back through the optional listener.
 * onCancel does nothing, so cancelling stores nothing.
 */
package app.db.entity;

import android.content.Context;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.notifications.NotificationReceiver;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import app.callback.DualCallback;

import app.core3.ExitCallback;

import app.db.DatabaseHolder;

import app.db.dao.EpgChannelDao;

import app.task.BackgroundTask;

@SuppressWarnings("Convert2Lambda")
public final class CatchupTask implements ExitCallback {

    public final long channelId;
    public final Program program;
    public final DualCallback listener;
    public final Context context;

    /**
     * All four values are kept as given. listener may be null because every call on it is guarded,
     * while program and context are used unchecked.
     */
    public CatchupTask(long id, Program entryProgram, DualCallback callback, Context appContext) {
        this.channelId = id;
        this.program = entryProgram;
        this.listener = callback;
        this.context = appContext;
    }

    @Override
    public void onCancel() {
    }

    /**
     * Lookup and insert run as a background task. onDismiss fires there only when the channel
     * exists, while onAccept always fires on completion, after notifications are rescheduled.
     */
    @Override
    public void onExit() {
        BackgroundTask.start(new BackgroundTask.Callback() {
            @Override
            public void run() {
                EpgChannelDao epgChannelDao = DatabaseHolder.getInstance().getEpgChannelDao();
                // A missing channel leaves nothing inserted and only shows an error toast, yet
                // onComplete still runs and reschedules.
                ChannelInfo channel = epgChannelDao.findById(channelId);
                if (channel != null) {
                    ProgramNotification notification = new ProgramNotification();
                    notification.update(0L, channel.title, channel.group, program);
                    DatabaseHolder.getInstance().getNotificationDao().insert(notification);
                    if (listener != null)
                        listener.onDismiss();
                } else {
                    ToastExtended.showError(context, R.string.toast_error_processing);
                }
            }

            @Override
            public void onComplete() {
                NotificationReceiver.rescheduleNotifications();
                if (listener != null)
                    listener.onAccept();
            }
        });
    }
}
