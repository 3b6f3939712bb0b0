/*
 * WorkManager job that deletes the stored reminder whose id arrives as the long input "sid" (id 0
 * when the key is missing), then reports success.
 */
package com.seltelor.lazyiptvdeluxe.notifications;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.db.DatabaseHolder;

import app.db.dao.NotificationDao;

public class NotificationWork extends Worker {

    public NotificationWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Empty hook that doWork runs first; a subclass may override it.
     */
    public void prepareWork() {
    }

    @Override
    public Result doWork() {
        prepareWork();

        NotificationDao notificationDao = DatabaseHolder.getInstance().getNotificationDao();

        long sid = getInputData().getLong("sid", 0L);
        notificationDao.deleteNotification(sid);

        return Result.success();
    }

}
