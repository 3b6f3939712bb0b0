/*
 * Background job that first finds the device's country and IP through up to three geo lookups and
 * stores the first result in SessionHolder. It then downloads the remote app config and hands it
 * to AppConfigHolder. scheduleAppConfigWork enqueues the job as unique one-time work, so only the
 * latest request under its name is kept.
 */
package com.seltelor.lazyiptvdeluxe.appconfig;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.seltelor.lazyiptvdeluxe.appconfig.geo.GeoWork;
import com.seltelor.lazyiptvdeluxe.appconfig.model.AppConfig;

import app.update.AppConfigHolder;

import app.core.SessionHolder;
import app.core.Label;

import app.util3.AndroidUtils;

public class AppConfigWork extends Worker {

    public AppConfigWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // определяем и сохраняем страну и IP
        Label label = GeoWork.queryIpApi();
        // Providers are tried in order, and a later one is queried only when the previous one
        // returned null; if all three fail, the stored label is left unchanged.
        if (label != null) {
            SessionHolder.getInstance().setLabel(label);
        } else {
            label = GeoWork.queryIfconfig();
            if (label != null) {
                SessionHolder.getInstance().setLabel(label);
            } else {
                label = GeoWork.queryIpGeolocationApi();
                if (label != null) {
                    SessionHolder.getInstance().setLabel(label);
                }
            }
        }

        // получаем данные сервера и переопределяем локально если получилось
        AppConfig appConfig = AppConfig.downloadExternal();
        // A null config, from a failed download or a failed parse, keeps whatever config is
        // already held.
        if (appConfig != null) {
            synchronized (AppConfigHolder.class) {
                // WorkManager runs doWork off the main thread, so postConfig is the usual path;
                // setConfig is used only when already on the main thread.
                if (AndroidUtils.isMainThread()) {
                    AppConfigHolder.getInstance().setConfig(appConfig);
                } else {
                    AppConfigHolder.getInstance().postConfig(appConfig);
                }
            }
        }

        // выход
        return ListenableWorker.Result.success();
    }

    public static void scheduleAppConfigWork() {
        try {

            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AppConfigWork.class)
                    .addTag("appconfig")
                    .build();

            // REPLACE cancels any pending or running work named work_appconfig before this request
            // is enqueued.
            WorkManager.getInstance().enqueueUniqueWork(
                    "work_appconfig",
                    ExistingWorkPolicy.REPLACE,
                    request
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
