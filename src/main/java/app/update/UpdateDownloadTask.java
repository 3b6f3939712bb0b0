/*
 * Downloads and installs an app update described by the shared config in AppConfigHolder.
 * showUpdateDialog shows the version, date and description and, on confirmation, starts a new
 * task. doInBackground tries each APK URL in order until one download succeeds, posting -3 on
 * success or -1 otherwise to UpdateStatus. onPostExecute installs the file only if its package
 * name matches the running app. The constructor posts 0 so observers see the download begin.
 */
package app.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.appconfig.model.APUpdateBase;
import com.seltelor.lazyiptvdeluxe.appconfig.model.AppConfig;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core3.FileUtils;

import app.util3.AndroidUtils;

/**
 * Background task that downloads and installs application updates.
 * Fetches the APK file from the server, stores it in cache, and launches the installer.
 * Uses {@link UpdateStatus} to handle status.
 */
public class UpdateDownloadTask extends AsyncTask<Void, Integer, File> {

    public Context context;

    public UpdateDownloadTask(Context context) {
        this.context = context;
        UpdateStatus.postStatus(0);
    }

    /**
     * Shows an update confirmation dialog with details and "Download / Cancel" buttons.
     * If no update is available and {@code showIfNotExists} == false, shows a toast "No updates available".
     *
     * @param context Android context
     * @param showIfNotExists if true, doesn't show a message when no update exists
     */
    public static void showUpdateDialog(@NonNull final Context context, boolean showIfNotExists) {
        final AppConfig config = AppConfigHolder.getInstance().getValue();
        // A missing config and a config without an update both take the no-update branch.
        final APUpdateBase update = (config != null ? config.getUpdate() : null);
        if (update != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.updater_title);
            builder.setMessage(String.format(
                    context.getString(R.string.updater_description),
                    update.mVersion.toString(),
                    update.mDate.toString(),
                    update.mDescription
            ));
            builder.setPositiveButton(R.string.download,
                    (dialog, which) -> {
                        // A new task is made on each click because an AsyncTask runs only once.
                        // THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead of
                        // waiting in the serial queue.
                        new UpdateDownloadTask(context).executeOnExecutor(THREAD_POOL_EXECUTOR);
                        dialog.cancel();
                    }
            );
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
            builder.create();
            builder.show();
        } else if (!showIfNotExists) {
            ToastExtended.showWarning(context, R.string.updater_noupdate);
        }
    }

    @Override
    protected File doInBackground(Void... voids) {
        final AppConfig config = AppConfigHolder.getInstance().getValue();
        final APUpdateBase update = (config != null ? config.getUpdate() : null);
        if (update != null) {
            File outFile = null;
            final File cacheDir = BaseApplication.getCacheDirectory();
            // Every URL attempt uses the same cache file, update.apk.
            File tmpFile = new File(cacheDir, "update.apk");
            final ArrayList<Pair<String, String>> headers = new ArrayList<>();
            headers.add(Pair.create("User-Agent", "LazyIptvDeluxe"));
            headers.add(Pair.create("app", BaseApplication.getContext().getString(R.string.app_name)));
            headers.add(Pair.create("version", "0.33"));
            // URLs are tried in list order and the first non-null result ends the loop. For
            // example, if the first fails and the second succeeds, the third is never requested.
            for (String url : update.mApkUrls) {
                outFile = AndroidUtils.downloadFileWithProgress(url, headers, tmpFile,
                        new DownloadProgressListener(this)
                );
                if (outFile != null) {
                    break;
                }
            }
            if (outFile != null) {
                // -3 marks success. This runs off the main thread, so postStatus goes through
                // postValue.
                UpdateStatus.postStatus(-3);
                return outFile;
            }
        }
        // Reached both when the config has no update and when every URL failed; both cases post
        // -1.
        UpdateStatus.postStatus(-1);
        return null;
    }

    @Override
    protected void onPostExecute(File apkFile) {
        // A null file means no update or a failed download; -1 has already been posted, so nothing
        // is shown here.
        if (apkFile != null) {
            try {
                final String currentPackageName = context.getPackageName();
                final String apkPath = apkFile.getAbsolutePath();
                final PackageInfo apkInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
                // A null apkInfo means the file could not be read as a package archive. A
                // different package name means it is not this app, so it is rejected with the same
                // toast.
                if (apkInfo == null || !currentPackageName.equals(apkInfo.packageName)) {
                    ToastExtended.showWarningUI(context, R.string.updater_error);
                    return;
                }
                FileUtils.installApk(context, apkFile);
            } catch (final Exception e) {
                // Any failure while reading the archive or starting the install gets the same
                // warning toast as a package mismatch.
                e.printStackTrace();
                ToastExtended.showWarningUI(context, R.string.updater_error);
            }
        }
    }
}
