/*
 * Keeps an alarm armed for the earliest pending program reminder in the notifications table, and
 * handles that alarm when it fires. scheduleNextNotification prunes outdated rows and reads the
 * row with the smallest time_start. It then either arms an RTC_WAKEUP alarm at that time or, when
 * no row is left, calls cancelAlarm. onReceive deletes the fired reminder by its "sid" extra on a
 * background task. It then opens ActivityNotification with the same extras and calls
 * rescheduleNotifications, which runs the scheduling again through SingleRunTask. The only state
 * these methods share is the database and the AlarmManager.
 */
package com.seltelor.lazyiptvdeluxe.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityNotification;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.db.DatabaseHolder;

import app.db.dao.NotificationDao;
import app.db.dao.NotificationDaoImpl;

import app.db.entity.ProgramNotification;

import app.task.BackgroundTask;
import app.task.SingleRunTask;

import androidx.room.util.CursorUtil;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Action of the broadcast that scheduleNextNotification sends after arming an alarm: the
     * package name with ".notification" appended.
     */
    public static final String ACTION_NOTIFICATION = "com.seltelor.lazyiptvdeluxe".concat(".notification");

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // The delete runs in run(), and the screen launch and rescheduling run in onComplete(), so
        // the fired reminder is gone before the next one is looked up. A first row whose start has
        // already passed makes scheduleNextNotification return without arming any later reminder.
        BackgroundTask.start(new BackgroundTask.Callback() {
            @Override
            public void run() {
                NotificationDao notificationDao = DatabaseHolder.getInstance().getNotificationDao();

                // The reminder id comes from the "sid" extra; an intent without that extra deletes
                // id 0.
                notificationDao.deleteNotification(intent.getLongExtra("sid", 0));
            }

            @Override
            public void onComplete() {
                Context context = BaseApplication.getContext();
                // Open the notification screen with the received extras
                Intent activityIntent = new Intent(intent);
                // setClass keeps the action, data and extras copied from the received intent but
                // sends it to ActivityNotification.
                activityIntent.setClass(context, ActivityNotification.class);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);

                NotificationReceiver.rescheduleNotifications();
            }
        });
    }

    /**
     * Reads the nearest reminder straight through the generated DAO's database with a raw Room
     * query, then arms, keeps or cancels the alarm. Call it off the main thread, because it
     * queries the database synchronously.
     */
    public static void scheduleNextNotification() {
        NotificationDao notificationDao = DatabaseHolder.getInstance().getNotificationDao();
        long now = BaseApplication.getTimestamp();
        try {
            // A failed cleanup is only logged, so scheduling still goes ahead with whatever rows
            // remain.
            notificationDao.deleteOutdated(now);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The raw query needs the generated DAO's database field, so the DAO from DatabaseHolder
        // is cast to its implementation.
        NotificationDaoImpl notificationDaoImpl = (NotificationDaoImpl) notificationDao;
        // Picks one row: the smallest time_start among rows with sync_time of 0 or more and a
        // non-null start. For example, rows starting at 500 and 300 yield the 300 row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notifications WHERE sync_time > -1 AND time_start IS NOT NULL ORDER BY time_start LIMIT 1",
                0);
        notificationDaoImpl.database.assertNotSuspendingTransaction();
        RoomDatabase database = notificationDaoImpl.database;
        ProgramNotification nearestRecord = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int indexSyncTime = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int indexSidPlaylistChannel = CursorUtil.getColumnIndexOrThrow(cursor, "sid_playlistchannel");
            int indexNameChannel = CursorUtil.getColumnIndexOrThrow(cursor, "name_channel");
            int indexIconChannel = CursorUtil.getColumnIndexOrThrow(cursor, "icon_channel");
            int indexTimeStart = CursorUtil.getColumnIndexOrThrow(cursor, "time_start");
            int indexTimeEnd = CursorUtil.getColumnIndexOrThrow(cursor, "time_end");
            int indexTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int indexDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int indexTypeEvent = CursorUtil.getColumnIndexOrThrow(cursor, "type_event");
            int indexSid = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            // An empty result leaves nearestRecord null, which leads to cancelAlarm below.
            if (cursor.moveToFirst()) {
                nearestRecord = new ProgramNotification();
                nearestRecord.syncTime = cursor.getLong(indexSyncTime);
                nearestRecord.channelSid = cursor.getLong(indexSidPlaylistChannel);
                nearestRecord.channelName = cursor.getString(indexNameChannel);
                nearestRecord.channelIcon = cursor.getString(indexIconChannel);
                // timeStart and timeEnd are nullable Longs, so SQL NULL stays null instead of
                // being read as 0.
                if (cursor.isNull(indexTimeStart)) {
                    nearestRecord.timeStart = null;
                } else {
                    nearestRecord.timeStart = cursor.getLong(indexTimeStart);
                }
                if (cursor.isNull(indexTimeEnd)) {
                    nearestRecord.timeEnd = null;
                } else {
                    nearestRecord.timeEnd = cursor.getLong(indexTimeEnd);
                }
                nearestRecord.title = cursor.getString(indexTitle);
                nearestRecord.description = cursor.getString(indexDescription);
                nearestRecord.typeEvent = cursor.getString(indexTypeEvent);
            }
        } finally {
            // Closing the cursor and releasing the query in finally happens even when a column
            // lookup throws.
            cursor.close();
            query.release();
        }

        // With no reminder left, an alarm still armed for a removed one must not fire.
        if (nearestRecord == null) cancelAlarm();

        if (nearestRecord != null) {
            Context context = BaseApplication.getContext();
            try {

                long currentTimestamp = BaseApplication.getTimestamp();
                // The query excludes NULL time_start, so this unboxing never meets null. If the
                // start is not in the future (now 1000, start 1000), nothing is armed and any
                // earlier alarm stays as it was.
                if (currentTimestamp >= nearestRecord.timeStart)
                    return;

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                PendingIntent pendingIntent = nearestRecord.createPendingIntent();
                //SET ALARM
                alarmManager.cancel(pendingIntent);
                // RTC_WAKEUP takes a wall-clock time and wakes the device, so the reminder fires
                // at the program start even while the device sleeps.
                alarmManager.set(AlarmManager.RTC_WAKEUP, nearestRecord.timeStart, pendingIntent);

                // Sent only after an alarm is armed; it carries the action alone, with no extras.
                Intent intent = new Intent(NotificationReceiver.ACTION_NOTIFICATION);
                context.sendBroadcast(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels the armed alarm, if any. The PendingIntent matches whatever reminder it carries,
     * because extras do not tell PendingIntents apart.
     */
    public static void cancelAlarm() {
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(context, NotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
            // Cancelling the PendingIntent itself makes later FLAG_NO_CREATE lookups return null,
            // so a repeated call does nothing.
            pendingIntent.cancel();
        }
    }

    /**
     * Runs scheduleNextNotification inside a SingleRunTask callback rather than in the caller;
     * onReceive calls it after the fired reminder has been deleted.
     */
    public static void rescheduleNotifications() {
        SingleRunTask.start(new SingleRunTask.Callback() {
            @Override
            public void run() {
                NotificationReceiver.scheduleNextNotification();
            }
        });
    }
}
