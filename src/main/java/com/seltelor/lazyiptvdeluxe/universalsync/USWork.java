/*
 * Runs one round of cloud synchronization as a WorkManager job. It downloads a shared JSON file
 * through DriveSyncHelper, lets each SyncTable compute its local changes against that snapshot,
 * and uploads a merged document when any table is dirty. It then applies the remote data back to
 * each table. schedule enqueues only while SyncStatusLiveData reports idle, and doWork posts sync
 * while running and idle when done, so that status also keeps new runs from being queued mid-pass.
 * The outcome is stored as an integer under sync_laststatus, and a pass with changes ends with a
 * database cleanup keyed to that pass's timestamp.
 */
package com.seltelor.lazyiptvdeluxe.universalsync;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.concurrent.TimeUnit;

import app.util.TextUtils2;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;


import app.settings.AppPreferences;

import app.db.DatabaseHolder;

import app.db.dao.SyncCleanupDao;

import sync.DriveSyncHelper;
import sync.SyncStatusLiveData;
import sync.AndroidIdHelper;

import app.core3.DateUtils2;

import app.cache.DashboardTable;
import app.cache.EpgTable;
import app.cache.NotificationTable;
import app.cache.PlaylistTable;
import app.cache.PlaylistChannelCache;
import app.cache.FolderCache;
import app.cache.GlobalSettingsSync;
import app.cache.WizardsSync;

import app.db.base.DeviceTableHolder;
import app.db.base.SyncMap;
import app.db.base.SyncTable;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

public class USWork extends Worker {

    public USWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Queues one delayed run under the unique name work_sync; REPLACE cancels a pending run of
     * that name, so schedule(30) followed by schedule(10) leaves a single run ten seconds after
     * the second call. Nothing is queued while a sync is running, and enqueue errors are only
     * printed.
     */
    public static void schedule (int seconds) {

        if (SyncStatusLiveData.isIdle()) {
            Log.w("USWork", "pending : " + seconds);
            try {
                WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(USWork.class);
                requestBuilder.addTag("syncronization");
                OneTimeWorkRequest workRequest =
                        ((OneTimeWorkRequest.Builder) requestBuilder.setInitialDelay(seconds, TimeUnit.SECONDS)).build();
                WorkManager.getInstance()
                        .enqueueUniqueWork("work_sync", ExistingWorkPolicy.REPLACE, workRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns success on every path that completes; failures are recorded only in sync_laststatus,
     * so WorkManager does not retry the job.
     */
    @Override
    public Result doWork() {

        SyncStatusLiveData.getInstance().postValue(SyncStatusLiveData.SyncStatus.sync);
        try {
        AppPreferences.putLong2("sync_time", System.currentTimeMillis());
        Context context = getApplicationContext();

        Log.w("USWork", new StringBuilder("do work time: ").append(DateUtils2.formatDateTime(System.currentTimeMillis())).toString());

        String nomenclature = context.getString(R.string.app_name);
        DriveSyncHelper driveSyncHelper = new DriveSyncHelper(context, nomenclature);
        driveSyncHelper.initDriveService();

        long updateMoment = -1L;
        try {

            syncBlock:
            if (driveSyncHelper.isSignedIn()) {

                String backupContent = driveSyncHelper.downloadFile("lazyiptvdeluxe_sync.gz");

                JsonObject backupData;
                try {
                    // A parse failure leaves backupData null, and that null is passed on to the
                    // device holder and to every table.
                    backupData = new JsonParser().parse(backupContent).getAsJsonObject();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    backupData = null;
                }

                JsonObject updateNode = new JsonObject();

                DeviceTableHolder deviceTableHolder = new DeviceTableHolder(backupData);
                long defaultPointSyncTime = 0L;
                // This device's last upload time from the devices map, or 0 when it has no entry
                // or the entry is not a number; every table measures its changes from it.
                String deviceId = AndroidIdHelper.getAndroidId();
                try {
                    if (deviceTableHolder.devices.has(deviceId)) {
                        JsonElement node = deviceTableHolder.devices.get(deviceId);
                        defaultPointSyncTime = node.getAsLong();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    defaultPointSyncTime = 0L;
                }

                SyncTable[] tables = new SyncTable[] {
                        new PlaylistTable(backupData, defaultPointSyncTime),
                        new PlaylistChannelCache(backupData, defaultPointSyncTime),
                        new EpgTable(backupData, defaultPointSyncTime),
                        new FolderCache(backupData, defaultPointSyncTime),
                        new DashboardTable(backupData, defaultPointSyncTime),
                        new WizardsSync(backupData, defaultPointSyncTime),
                        new NotificationTable(backupData, defaultPointSyncTime),
                        new GlobalSettingsSync(backupData, defaultPointSyncTime)
                };

                long updateTime = System.currentTimeMillis();
                boolean haveChanges = false;
                JsonObject tablesNode = new JsonObject();
                // Fetch tables changes
                for (SyncTable table : tables) {
                    SyncMap diff = table.computeChanges(updateTime);
                    if (diff != null) {
                        JsonElement tableNode = diff.toJson();
                        tablesNode.add(table.tableName, tableNode);
                    }
                    haveChanges = haveChanges || table.dirty;
                }

                if (haveChanges) {
                    updateNode.add("sync_time", new JsonPrimitive(updateTime));
                    String currentDeviceId = AndroidIdHelper.getAndroidId();
                    // Stamps this device with the same updateTime used for the diffs, so its next
                    // pass starts from that time.
                    deviceTableHolder.devices.add(currentDeviceId, new JsonPrimitive(updateTime));
                    updateNode.add("devices", deviceTableHolder.devices);
                    updateNode.add("tables", tablesNode);

                    String uploadData = updateNode.toString();
                    boolean result = driveSyncHelper.compressAndUpload("lazyiptvdeluxe_sync.gz", uploadData);
                    if (!result) {
                        AppPreferences.putInt("sync_laststatus", 4);
                        // A failed upload skips the apply loop and leaves updateMoment at -1, so
                        // no remote data is merged and no cleanup runs this pass.
                        break syncBlock;
                    }
                }

                // Apply tables changes
                for (SyncTable table : tables) {
                    // syncWith is evaluated before the OR, so every table is applied even after
                    // haveChanges is already true.
                    boolean applied = table.syncWith(context, updateTime);
                    haveChanges = haveChanges || applied;
                }

                // Status 1 when anything was uploaded or applied, 2 when the pass found nothing to
                // do.
                if (haveChanges) {
                    AppPreferences.putInt("sync_laststatus", 1);
                    updateMoment = updateTime;
                } else {
                    AppPreferences.putInt("sync_laststatus", 2);
                }

            } else {
                AppPreferences.putInt("sync_laststatus", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppPreferences.putInt("sync_laststatus", 4);
        }

        // Cleanup runs only after a pass with changes, inside one transaction, so an exception in
        // SyncCleanupDao.cleanup rolls back all its writes.
        if (updateMoment > -1L) {
            SyncCleanupDao dao = (SyncCleanupDao) DatabaseHolder.getInstance().syncCleanupDao();
            dao.db.beginTransaction();
            try {
                SyncCleanupDao.cleanup(dao, updateMoment);
                dao.db.setTransactionSuccessful();
            } finally {
                dao.db.endTransaction();
            }
        }
        return Result.success();
        } finally {
            // Runs on every exit, including exceptions from the cleanup, so the status never stays
            // at sync and schedule can queue again.
            SyncStatusLiveData.getInstance().postValue(SyncStatusLiveData.SyncStatus.idle);
        }
    }
}
