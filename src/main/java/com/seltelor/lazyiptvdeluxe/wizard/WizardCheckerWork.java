package com.seltelor.lazyiptvdeluxe.wizard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;

import app.db.DatabaseHolder;

import app.db.dao.WizardDao_Impl;

import app.db.entity.Playlist;

import app.db.model.CacheInfo;

/**
 * Background job that asks each stored wizard's source for its content params (HEAD of a URL, or
 * the stat of a file) and flags the wizard (needupdate) when its date or size differ from the ones
 * stored at its last load. The wizard screen then loads a flagged wizard again (ProgramUpdateTask).
 */
public class WizardCheckerWork extends Worker {

    public WizardCheckerWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        WizardDao_Impl dao = (WizardDao_Impl) DatabaseHolder.getDatabase().getWizardDao();
        List<Playlist> wizards = dao.getAllWizards();
        for (Playlist wizard : wizards) {
            // Already flagged: nothing to ask until it is loaded again.
            if (wizard.needUpdate)
                continue;
            CacheInfo stored = wizard.contentParams;
            // A source that can't be reached (or a missing file) leaves the wizard as it is.
            if (wizard.updateContentParams() && isChanged(stored, wizard.contentParams)) {
                dao.setNeedUpdate(wizard.syncId);
            }
        }
        // A failed check is not retried: the next start of the app checks again.
        return ListenableWorker.Result.success();
    }

    /**
     * The source counts as changed when its last-modified date or its size differs. A wizard
     * stored without content params counts as changed when the source now gives any.
     */
    public static boolean isChanged(CacheInfo stored, CacheInfo current) {
        if (stored == null)
            return current.serverLastModified != 0 || current.serverContentLength != 0;
        return stored.serverLastModified != current.serverLastModified
                || stored.serverContentLength != current.serverContentLength;
    }

    /**
     * From the main screen's start: REPLACE, so a check queued earlier gives way to this one.
     */
    public static void scheduleWizardCheckerWork() {
        enqueue(ExistingWorkPolicy.REPLACE);
    }

    /**
     * From the wizard screen: checks the wizards unless a check is already queued or running.
     */
    public static void init() {
        enqueue(ExistingWorkPolicy.KEEP);
    }

    /**
     * Errors while enqueuing (such as a WorkManager that is not initialised) are printed and
     * swallowed.
     */
    public static void enqueue(ExistingWorkPolicy policy) {
        try {
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(WizardCheckerWork.class)
                    .addTag("wizardchecker")
                    .build();

            WorkManager.getInstance().enqueueUniqueWork(
                    "work_wizardchecker",
                    policy,
                    request
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
