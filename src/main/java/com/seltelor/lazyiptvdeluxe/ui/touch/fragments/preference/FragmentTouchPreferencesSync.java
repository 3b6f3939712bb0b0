/*
 * Builds two preference screens for Drive-based sync settings. In the outer fragment, lifecycle
 * callbacks, the sign-in result, sign-out completion, sync status changes, sync mode selection and
 * the sync_enabled toggle all call refreshPreferences. That method recomputes enabled states and
 * summaries from AppPreferences, the sign-in state and SyncStatusLiveData. The nested
 * SyncToolsFragment works on the single remote file lazyiptvdeluxe_sync.gz: refreshInfo reads its
 * size and modification time, and delete and load are enabled only after that read succeeds. Drive
 * calls run inside BackgroundTask callbacks whose run stores a result in a field that onComplete
 * then reads. Both fragments need syncManager created in onCreate before anything reads it.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.fragments.preference;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.ActionBar;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.Observer;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.services.drive.model.File;
import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchSelectFile;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;
import com.seltelor.lazyiptvdeluxe.universalsync.USWork;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

import app.settings.AppPreferences;

import app.task.BackgroundTask;

import app.player.settings.BasePreferenceFragment;
import app.player.settings.SyncRestoreTask;

import app.db.scheduler.AppEvent;
import app.db.scheduler.RefreshManager;

import sync.SyncModeForwarder;
import sync.DriveSyncHelper;
import sync.SyncResult;
import sync.SyncStatusLiveData;
import sync.SyncModeUtils;

import app.core3.ItemSelectionCallback;
import app.core3.ExitCallback;
import app.core3.ConfirmCallback;
import app.core3.DetailedChoiceAdapter;
import app.core3.ItemClickListener;
import app.core3.TextUtil;
import app.core3.DateUtils2;

import android.util.Pair;

import app.util3.AndroidUtils;

/**
 * Handles clicks itself in onPreferenceTreeClick and listens only to the sync_enabled checkbox
 * through onPreferenceChange, which onCreate registers.
 */
public class FragmentTouchPreferencesSync extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener
{
    /**
     * Passed to USWork.schedule when the user asks for a manual sync run.
     */
    public static final int NO_ARGUMENT = 0;

    /**
     * Created in onCreate and read by refreshPreferences for the signed-in check, so
     * refreshPreferences must not run before onCreate assigns it.
     */
    public DriveSyncHelper syncManager;

    @Override
    public boolean onPreferenceTreeClick(Preference preference)
    {
        final Context context = getActivity();
        // Returning true at the end marks every click as handled, including keys that have no case
        // here.
        switch (preference.getKey()) {
            case "account":
                Intent signInIntent = DriveSyncHelper.buildSignInClient(getActivity()).getSignInIntent();
                // 777 is matched in onActivityResult, which refreshes whatever the result code is,
                // so a cancelled sign-in also just redraws from the current state.
                startActivityForResult(signInIntent, 777);
                break;
            case "logout":
                // The listener is bound to the activity, so it is dropped if the activity stops
                // before sign-out completes; onResume then refreshes anyway.
                DriveSyncHelper.buildSignInClient(getActivity()).signOut().addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        refreshPreferences();
                    }
                });
                break;
            case "sync_mode":
                // The callback ignores index and item and only redraws, so the mode summary shows
                // whatever AppPreferences.getSyncMode returns afterwards.
                ItemSelectionCallback callback = new ItemSelectionCallback() {
                    @Override
                    public void onItemSelected(int index, String item) {
                        refreshPreferences();
                    }
                };
                String syncModeTitle = context.getString(R.string.settings_sync_mode);
                // titleIds is also indexed by SyncMode ordinal in refreshPreferences, so its order
                // must follow the SyncMode enum.
                int[] titles = SyncModeUtils.titleIds;
                int[] descriptions = SyncModeUtils.descriptionIds;
                int[] icons = SyncModeUtils.iconIds;
                SyncModeForwarder forwarder = new SyncModeForwarder(callback);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(syncModeTitle);
                DetailedChoiceAdapter adapter = new DetailedChoiceAdapter(context, titles, descriptions, icons);
                ItemClickListener listener = new ItemClickListener(forwarder, context, titles);
                builder.setAdapter(adapter, listener);
                builder.create();
                builder.show();
                break;
            case "sync_run":
                USWork.schedule(NO_ARGUMENT);
                break;
            case "sync_tools":
                ((ActivityTouchPreferences)getActivity()).showFragment(new SyncToolsFragment());
                break;
        }
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_touch_sync);
        styleCategories();
    }

    /**
     * Recomputes all seven preferences from scratch, so it can be called repeatedly from any
     * trigger. Worked case: signed in with sync off gives logout and the checkbox enabled but
     * unchecked, and sync_info, mode, run and tools disabled. Signed out disables logout, the
     * checkbox, mode, run and tools, and enables sync_info.
     */
    public final void refreshPreferences()
    {
        final Context context = getActivity();
        final boolean syncEnabled = AppPreferences.isSyncEnabled();
        final boolean isSignedInAcc = syncManager.isSignedIn();
        final Preference accountPref = findPreference("account");
        final Preference logoutPref = findPreference("logout");
        final Preference infoPref = findPreference("sync_info");
        final CheckBoxPreference syncEnabledPref = (CheckBoxPreference) findPreference("sync_enabled");
        final Preference syncRunPref = findPreference("sync_run");
        final Preference syncModePref = findPreference("sync_mode");
        final Preference syncModeToolsPref = findPreference("sync_tools");
        logoutPref.setEnabled(isSignedInAcc);
        infoPref.setEnabled(!isSignedInAcc);
        syncEnabledPref.setEnabled(isSignedInAcc);
        // Signing out leaves the stored flag untouched but shows the box unchecked, since checked
        // also requires a signed-in account.
        syncEnabledPref.setChecked(isSignedInAcc && syncEnabled);
        syncModePref.setEnabled(isSignedInAcc && syncEnabled);
        syncRunPref.setEnabled(isSignedInAcc && syncEnabled);
        syncModeToolsPref.setEnabled(isSignedInAcc && syncEnabled);
        if (isSignedInAcc) {
            GoogleSignInAccount acc = GoogleSignIn.getLastSignedInAccount(context);
            // A null last-signed-in account clears the summary instead of showing an address.
            accountPref.setSummary(acc != null ? acc.getEmail() : null);
            // 0 is the default when no sync time has been recorded, and it is shown as the never
            // text.
            long lastSync = AppPreferences.getLong("sync_time", 0L);
            StringBuilder summaryBuilder = new StringBuilder();
            // While a sync runs the summary is only the running text. Otherwise it is the
            // last-sync text, then the time or never, then, unless the status is unknow, a comma
            // and the result message.
            if (SyncStatusLiveData.isSyncing()) {
                summaryBuilder.append(context.getString(R.string.sync_state_runing));
            } else {
                summaryBuilder.append(context.getString(R.string.sync_state_lastsync));
                if (lastSync == 0L) {
                    summaryBuilder.append(context.getString(R.string.sync_state_never));
                } else {
                    summaryBuilder.append(DateUtils2.formatDateTime(lastSync));
                }
                SyncResult res = SyncStatusLiveData.getSyncStatus();
                if (res != SyncResult.unknow) {
                    summaryBuilder.append(", ");
                    // messageIds is indexed by SyncResult ordinal, so the array order must match
                    // the enum order.
                    summaryBuilder.append(context.getString(SyncResult.messageIds[res.ordinal()]));
                }
            }
            syncRunPref.setSummary(summaryBuilder.toString());
        } else {
            accountPref.setSummary(context.getString(R.string.not_define));
        }
        // The mode summary is updated only while sync is enabled; otherwise it keeps its previous
        // or XML summary.
        if (syncEnabled) {
            SyncModeUtils.SyncMode syncMode = AppPreferences.getSyncMode();
            syncModePref.setSummary(context.getString(SyncModeUtils.titleIds[syncMode.ordinal()]));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 777) {
            refreshPreferences();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already inflated the preferences at this point, so findPreference
        // finds the checkbox.
        findPreference("sync_enabled").setOnPreferenceChangeListener(this);

        // With the fragment as owner, changes arrive only while it is at least started, and the
        // observer is removed when the fragment is destroyed.
        SyncStatusLiveData.getInstance().observe(this, new Observer<SyncStatusLiveData.SyncStatus>() {
            @Override
            public void onChanged(SyncStatusLiveData.SyncStatus syncStatus) {
                refreshPreferences();
            }
        });

        // Must be assigned before the refreshPreferences call below, which calls
        // syncManager.isSignedIn.
        syncManager = new DriveSyncHelper(getActivity(), getString(R.string.app_name));

        refreshPreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setTitle(TextUtil.capitalize(getResources().getString(R.string.settings_sync)));
        ab.setSubtitle(TextUtil.capitalize(getResources().getString(R.string.settings)));
        // Refreshing on resume picks up sign-in or sync changes made while the fragment was
        // hidden, such as after returning from the tools screen.
        refreshPreferences();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // Only sync_enabled has this listener; any other key falls through and returns true.
        switch (preference.getKey()) {
            case "sync_enabled":
                // The value is stored before refreshPreferences runs, and returning true lets the
                // checkbox keep the new state.
                AppPreferences.putBoolean("sync_enable", (Boolean) newValue);
                RefreshManager.add(AppEvent.refreshDashboard);
                refreshPreferences();
        }
        return true;
    }

    /**
     * Static nested fragment with its own DriveSyncHelper; it shares no instance state with the
     * outer fragment.
     */
    public static class SyncToolsFragment extends BasePreferenceFragment {

        public static final int NO_ARGUMENT = 0;

        public DriveSyncHelper syncManager;

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            final Context context = getActivity();
            switch (preference.getKey()) {
                case "sync_info":
                    refreshInfo();
                    break;
                case "sync_upload":
                    // The result comes back to onActivityResult under request code 3000, with the
                    // chosen path in the result_data extra.
                    ActivityTouchSelectFile.launch(this, 3000, context.getString(R.string.settings_sync_tools_upload), "gz");
                    break;
                case "sync_delete":
                    AndroidUtils.showConfirmDialog(context,
                            context.getString(R.string.settings_sync_tools_delete),
                            context.getString(R.string.settings_sync_tools_delete_warning),
                            context.getString(R.string.delete), context.getString(R.string.cancel), new ConfirmCallback() {
                                @Override
                                public void onExit() {
                                    // Indeterminate and not cancelable, so the dialog stays up
                                    // until onComplete dismisses it on either outcome.
                                    final ProgressDialog progressDialog = ProgressDialog.show(context,
                                            context.getString(R.string.settings_sync_tools_delete),
                                            context.getString(R.string.processing), true, false);
                                    BackgroundTask.start(new BackgroundTask.Callback() {

                                        // Written by run and read by onComplete. It stays false
                                        // unless a file id was found and the delete call returned
                                        // without throwing.
                                        public boolean success;

                                        @Override
                                        public void run() {
                                            // initDriveService is called before helper.drive is
                                            // used, on every run.
                                            syncManager.initDriveService();
                                            DriveSyncHelper helper = syncManager;
                                            boolean deleted;
                                            try {
                                                String fileId = helper.getFileId("lazyiptvdeluxe_sync.gz");
                                                // An empty or null id means there is no remote
                                                // backup, and this is reported as a failure rather
                                                // than as a successful no-op.
                                                if (!TextUtils.isEmpty(fileId)) {
                                                    helper.drive.files().delete(fileId).execute();
                                                    deleted = true;
                                                } else {
                                                    deleted = false;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                deleted = false;
                                            }
                                            success = deleted;
                                        }

                                        @Override
                                        public void onComplete() {
                                            if (success) {
                                                ToastExtended.showWarning(getActivity(), R.string.done);
                                                // Re-querying the remote file keeps the info text
                                                // and the delete and load states in step with what
                                                // remains on Drive.
                                                refreshInfo();
                                            } else {
                                                ToastExtended.showError(getActivity(), R.string.toast_error_processing);
                                            }
                                            progressDialog.dismiss();
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    break;
                case "sync_load":
                    BaseApplication app = BaseApplication.instance;
                    boolean isAllowed = true;
                    // Below API 23 storage permission is granted at install, so only newer
                    // versions request it. There the download is deferred to
                    // onRequestPermissionsResult under code 40000.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 40000);
                        isAllowed = false;
                    }
                    if (isAllowed) {
                        downloadBackup();
                    }
                    break;
            }
            return true;
        }

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            addPreferencesFromResource(R.xml.preference_touch_sync_tools);
            styleCategories();
            // Delete and load start disabled and are enabled only when refreshInfo reads the
            // remote file's metadata.
            setToolsEnabled(false);
            refreshInfo();
        }

        /**
         * Sets the info summary to loading at once, then fetches only the modifiedTime and size of
         * the remote backup. A null info after run means no file or an error, and the tools are
         * disabled.
         */
        public final void refreshInfo()
        {
            final Preference infoPreferrence = findPreference("sync_info");
            infoPreferrence.setSummary(R.string.loading);
            BackgroundTask.start(new BackgroundTask.Callback() {

                // first holds the size in bytes and second the modification time in epoch
                // milliseconds, taken from the Drive file metadata.
                public Pair<Long, Long> info;

                @Override
                public void run() {
                    syncManager.initDriveService();
                    DriveSyncHelper helper = syncManager;
                    Pair<Long, Long> result = null;
                    try {
                        String fileId = helper.getFileId("lazyiptvdeluxe_sync.gz");
                        // setFields limits the response to the two fields read below, so other
                        // File getters would return null here.
                        File file = helper.drive.files().get(fileId).setFields("modifiedTime,size").execute();
                        if (file != null) {
                            Long size = file.getSize();
                            Long modified = file.getModifiedTime().getValue();
                            result = new Pair<>(size, modified);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    info = result;
                }

                @Override
                public void onComplete() {
                    Preference deletePreferrence = findPreference("sync_delete");
                    Preference loadPreferrence = findPreference("sync_load");
                    if (info != null) {
                        // The size is formatted by TextUtil and the time by DateUtils2, then both
                        // are inserted into the summary format string.
                        infoPreferrence.setSummary(String.format(getActivity().getString(R.string.settings_sync_tools_info_symmary),
                                TextUtil.formatFileSize(info.first.longValue()), DateUtils2.formatDateTime(info.second.longValue())));
                        setToolsEnabled(true);
                    } else {
                        infoPreferrence.setSummary(R.string.settings_sync_tools_error);
                        setToolsEnabled(false);
                    }
                }
            });
        }

        /**
         * Downloads the current remote backup into a new timestamped file in the app storage
         * directory and shows its path. It is only called after the storage permission check
         * passes or the permission is granted.
         */
        public void downloadBackup() {
            final Context context = getActivity();
            final ProgressDialog progressDialog = ProgressDialog.show(
                    context,
                    context.getString(R.string.settings_sync_tools_load),
                    context.getString(R.string.loading),
                    true,
                    false);
            BackgroundTask.start(new BackgroundTask.Callback() {

                public boolean success;
                // Assigned before the try so onComplete can show the path; it is only read when
                // success is true.
                public java.io.File outputFile;

                @Override
                public void run() {
                    syncManager.initDriveService();
                    // The ddMMyyyy-HHmm pattern has minute resolution. Two loads in the same
                    // minute get the same name, and the second overwrites the first.
                    String newName = "lazyiptvdeluxe_sync{s}.gz".replace("{s}", DateUtils2.format2(System.currentTimeMillis(), "ddMMyyyy-HHmm"));
                    java.io.File file = new java.io.File(BaseApplication.getAppStorageDirectory(), newName);
                    outputFile = file;
                    DriveSyncHelper helper = syncManager;
                    boolean exists;
                    try {
                        if (helper.isSignedIn()) {
                            String fileId = helper.getFileId("lazyiptvdeluxe_sync.gz");
                            if (!TextUtils.isEmpty(fileId)) {
                                // download the remote backup into memory, then write it to the local copy
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                helper.drive.files().get(fileId).executeMediaAndDownloadTo(stream);
                                // The output file is opened only after the download has finished,
                                // so a failed download leaves no partial local file. The finally
                                // closes the file even if the write throws.
                                FileOutputStream out = new FileOutputStream(file);
                                try {
                                    stream.writeTo(out);
                                } finally {
                                    out.close();
                                }
                                // Success also requires the file to exist after writing.
                                exists = file.exists();
                            } else {
                                exists = false;
                            }
                        } else {
                            exists = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        exists = false;
                    }
                    success = exists;
                }

                @Override
                public void onComplete() {
                    if (success) {
                        AndroidUtils.showInfoDialog(
                                context,
                                context.getString(R.string.settings_sync_tools_load),
                                context.getString(R.string.toast_loadedto) + outputFile.getPath(),
                                context.getString(R.string.close)
                        );
                    } else {
                        ToastExtended.showError(getActivity(), R.string.toast_error_processing);
                    }
                    progressDialog.dismiss();
                }
            });

        }

        /**
         * Toggles only delete and load; upload and info are left as they are, so an upload can
         * still be started when no remote backup exists.
         */
        public void setToolsEnabled(boolean enabled) {
            findPreference("sync_delete").setEnabled(enabled);
            findPreference("sync_load").setEnabled(enabled);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled picker returns null data and is ignored, and an empty path is ignored as
            // well.
            if (requestCode == 3000 && data != null)
            {
                String filePath = data.getStringExtra("result_data");
                final Context context = getActivity();
                if (!TextUtils.isEmpty(filePath)) {
                    // SyncRestoreTask receives this fragment and the chosen path and is passed as
                    // the dialog's callback, so the upload depends on the user's answer.
                    AndroidUtils.showConfirmDialog(
                            context,
                            context.getString(R.string.settings_sync_tools_upload),
                            context.getString(R.string.settings_sync_tools_upload_warning),
                            context.getString(R.string.ok), context.getString(R.string.cancel),
                            new SyncRestoreTask(this, context, filePath));
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate, whose onCreatePreferences starts refreshInfo on a pool
            // thread that reads syncManager.
            syncManager = new DriveSyncHelper(getActivity(), getString(R.string.app_name));
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // an interrupted permission request delivers empty result arrays
            if (requestCode == 40000 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first result, WRITE_EXTERNAL_STORAGE, is checked; the result for the
                // read permission is not.
                downloadBackup();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Sets this screen's titles; when the user returns, the outer fragment's onResume sets
            // its own again.
            ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
            ab.setTitle(TextUtil.capitalize(getResources().getString(R.string.settings_sync_tools)));
            ab.setSubtitle(TextUtil.capitalize(getResources().getString(R.string.settings_sync_tools_description)));
        }
    }
}
