/*
 * Checks a local gzip backup archive and uploads it to the sync drive once the user confirms.
 * onExit shows a progress dialog and starts a BackgroundTask. Its run step unpacks the archive to
 * a temporary JSON file in the cache folder, validates it, uploads the original archive and keeps
 * the outcome in its success field. The onComplete step then reports success or failure with a
 * toast, refreshes the sync fragment's info on success and dismisses the dialog in both cases.
 */
package app.player.settings;

import android.app.ProgressDialog;
import android.content.Context;

import app.core3.ArchiveExtractor;
import app.core3.ExitCallback;
import app.core3.ConfirmCallback;
import app.core3.TextUtil;

import app.task.BackgroundTask;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.fragments.preference.FragmentTouchPreferencesSync;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;

import com.google.gson.JsonParser;

import sync.DriveSyncHelper;

public class SyncRestoreTask implements ConfirmCallback {

    /**
     * Supplies the drive helper used for the upload and the info that is refreshed after it
     * succeeds.
     */
    public final FragmentTouchPreferencesSync.SyncToolsFragment fragment;
    public final Context context;
    /**
     * Path of the local gzip archive; this archive is what gets uploaded, not the unpacked copy.
     */
    public final String filePath;

    public SyncRestoreTask(FragmentTouchPreferencesSync.SyncToolsFragment fragment, Context context, String str) {
        this.fragment = fragment;
        this.context = context;
        this.filePath = str;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onExit() {
        // The dialog is indeterminate and cannot be cancelled, so it stays until onComplete
        // dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(this.context, this.context.getString(R.string.settings_sync_tools_load), this.context.getString(R.string.processing), true, false);
        BackgroundTask.start(new BackgroundTask.Callback() {
            public boolean success;

            @Override
            public void run() {
                // The drive service is initialised on each run, before the helper is read.
                SyncRestoreTask.this.fragment.syncManager.initDriveService();
                DriveSyncHelper driveSyncHelper = SyncRestoreTask.this.fragment.syncManager;
                File fileToUp = new File(SyncRestoreTask.this.filePath);
                driveSyncHelper.getClass();
                boolean uploadNecessary = false;
                try {
                    if (fileToUp.exists()) {
                        // Any unpacked copy left from an earlier run is deleted before unpacking
                        // into the same name.
                        File fileWithUnpack = new File(BaseApplication.getCacheDirectory(), "lid_temp.json");
                        if (fileWithUnpack.exists()) {
                            fileWithUnpack.delete();
                        }
                        // Only upload archives that unpack to a backup containing "tables"
                        if (ArchiveExtractor.gunzipFile(fileToUp, fileWithUnpack) != null) {
                            boolean correctBackup = true;
                            try {
                                if (fileWithUnpack.exists()) {
                                    String fileText = TextUtil.readFileText(fileWithUnpack);
                                    try {
                                        // A backup passes only if its text parses as a JSON object
                                        // with a top-level tables member. A JSON array, invalid
                                        // text or a missing unpacked file all mark it incorrect.
                                        if (new JsonParser().parse(fileText).getAsJsonObject().get("tables") == null) {
                                            correctBackup = false;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        correctBackup = false;
                                    }
                                } else {
                                    correctBackup = false;
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                correctBackup = false;
                            }
                            if (correctBackup) {
                                // The upload result becomes success. A missing archive, a failed
                                // unpack, a failed check or any exception leaves it false.
                                uploadNecessary = driveSyncHelper.uploadFile("lazyiptvdeluxe_sync.gz", fileToUp);
                            }
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                this.success = uploadNecessary;
            }

            @Override
            public void onComplete() {
                if (this.success) {
                    ToastExtended.showWarning(SyncRestoreTask.this.fragment.getActivity(), R.string.done);
                    SyncRestoreTask.this.fragment.refreshInfo();
                } else {
                    ToastExtended.showError(SyncRestoreTask.this.fragment.getActivity(), R.string.toast_error_processing);
                }
                progressDialog.dismiss();
            }
        });
    }
}
