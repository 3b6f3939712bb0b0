/*
 * Gson-mapped reminder for an EPG program, identified by a hash of the channel name and start
 * time. showAddDialog and showRemoveDialog ask for confirmation, then insert or delete the row in
 * a background task and reschedule alarms through NotificationReceiver. update fills a reminder
 * from a Program, getId and computeSid keep add and remove pointing at the same row, and
 * createPendingIntent packs the reminder into the broadcast intent.
 */
package app.db.entity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.notifications.NotificationReceiver;

import java.io.Serializable;

import app.callback.DualCallback;
import app.core3.ConfirmCallback;
import app.core3.DateUtils2;
import app.core3.TextUtil;
import app.db.DatabaseHolder;
import app.db.base.SyncEntity;
import com.google.gson.annotations.SerializedName;
import app.task.BackgroundTask;
import app.util3.AndroidUtils;

public class ProgramNotification extends SyncEntity implements Serializable {

    /**
     * Has a single constant; the constructor stores its name in typeEvent.
     */
    public enum ReminderType {
        notification
    }

    /**
     * Set by update and sent as the "sid_playlistchannel" extra; it plays no part in getId.
     */
    @SerializedName("sid_channel")
    public long channelSid;

    @SerializedName("name_channel")
    public String channelName;

    @SerializedName("icon_channel")
    public String channelIcon;

    @SerializedName("time_start")
    public Long timeStart;

    @SerializedName("time_end")
    public Long timeEnd;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("type_event")
    public String typeEvent;

    @Override
    public Object[] getHashFields() {
        // Every stored field except channelSid feeds the hash.
        return new Object[]{
                channelName,
                channelIcon,
                timeStart,
                timeEnd,
                title,
                description,
                typeEvent
        };
    }

    @Override
    public boolean isSyncable() {
        // Reminders sync regardless of source or device, unlike ChannelSettings.
        return true;
    }

    public void update(long sid, String channelName, String channelIcon, Program program) {
        this.channelSid = sid;
        this.channelName = channelName;
        this.channelIcon = channelIcon;
        // With a null program only the channel fields change; times, title and description keep
        // their previous values.
        if (program != null) {
            this.timeStart = program.startTime;
            this.timeEnd = program.endTime;
            this.title = program.title;
            this.description = program.description;
        }
    }

    public ProgramNotification() {
        super();
        this.typeEvent = ReminderType.notification.name();
        // typeEvent is set here so every new reminder carries the notification type even if update
        // is never called.
        this.channelSid = 0;
    }

    public static void showAddDialog(Context context, long sid, String channelName, String channelIcon, Program program, DualCallback callback) {
        AndroidUtils.showConfirmDialog(context,
                context.getString(R.string.add_notification),
                program.getFullInfo(),
                context.getString(R.string.yes),
                context.getString(R.string.no),
                new ConfirmCallback() {
                    @Override
                    public void onExit() {
                        // Confirming starts a background task: run inserts the reminder and fires
                        // onDismiss, then onComplete reschedules alarms before onAccept.
                        BackgroundTask.start(new BackgroundTask.Callback() {
                            @Override
                            public void run() {
                                ProgramNotification item = new ProgramNotification();
                                item.update(sid, channelName, channelIcon, program);
                                DatabaseHolder.getDatabase().getNotificationDao().insert(item);
                                if (callback != null)
                                    callback.onDismiss();
                            }

                            @Override
                            public void onComplete() {
                                NotificationReceiver.rescheduleNotifications();
                                if (callback != null)
                                    callback.onAccept();

                            }
                        });

                    }

                    // Declining does nothing; no callback method is invoked.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    public static void showRemoveDialog(Context context, String channelName, Program program, DualCallback callback) {
        AndroidUtils.showConfirmDialog(context,
                context.getString(R.string.remove_notification),
                TextUtil.joinArray("\n", program.getTimeRangeText(), program.title),
                context.getString(R.string.yes),
                context.getString(R.string.no),
                new ConfirmCallback() {
                    @Override
                    public void onExit() {
                        BackgroundTask.start(new BackgroundTask.Callback() {
                            @Override
                            public void run() {
                                // Recomputes the id from the same name and program start time that
                                // update stored, so it matches the row showAddDialog inserted for
                                // this program.
                                long id = computeSid(channelName, program.startTime);
                                DatabaseHolder.getDatabase().getNotificationDao().delete(id);
                                if (callback != null)
                                    callback.onDismiss();
                            }

                            @Override
                            public void onComplete() {
                                NotificationReceiver.rescheduleNotifications();
                                if (callback != null)
                                    callback.onAccept();

                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public String getDisplayTitle() {
        // Formats the time range, then appends a space and the title; concat throws
        // NullPointerException if title is null.
        return DateUtils2.formatTimeRange(timeStart, timeEnd)
                .concat(" ")
                .concat(title);
    }

    public static long computeSid(String name, long timeStart) {
        // Lowercasing the name makes ids independent of case, so "News" and "news" at the same
        // start time give one id; name must not be null.
        return SyncEntity.hashToLong(TextUtil.joinNonEmpty(name.toLowerCase(), String.valueOf(timeStart)));
    }

    @Override
    public long getId() {
        // Derived on every call from the current name and start time, so changing either changes
        // the id; timeStart is unboxed here and must not be null.
        return computeSid(channelName, timeStart);
    }

    public PendingIntent createPendingIntent() {
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(context, NotificationReceiver.class);
        long id = getId();
        // The extras carry the id and every reminder field except icon and type, under fixed keys.
        intent.putExtra("sid", id);
        intent.putExtra("sid_playlistchannel", channelSid);
        intent.putExtra("time_start", timeStart);
        intent.putExtra("time_end", timeEnd);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("name_channel", channelName);
        // Every call uses request code 0 for the same receiver, and extras do not distinguish
        // PendingIntents. FLAG_CANCEL_CURRENT therefore cancels the one created before.
        // FLAG_IMMUTABLE: the app's target (API 34) requires a mutability flag.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

}
