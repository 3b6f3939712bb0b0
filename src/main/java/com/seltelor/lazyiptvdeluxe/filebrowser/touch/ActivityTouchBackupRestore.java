/*
 * Hosts a file browser for writing the app database to a backup file or choosing one to restore,
 * with the mode read from the intent's mode extra, where true or absence means backup. onCreate
 * places the browser fragment and attaches a BrowserCallback whose busy events drive the
 * fragment's refresh indicator; restore progress is routed back through that same callback. In
 * backup mode the toolbar menu offers the backup action, which copies the database file into the
 * current folder, while in restore mode picking a file asks for confirmation and then restores it.
 * onDestroy stores the last folder.
 */
package com.seltelor.lazyiptvdeluxe.filebrowser.touch;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

import java.io.File;

import app.settings.AppPreferences;

import app.filebrowser.FileBrowser;
import app.filebrowser.BrowserItem;
import app.filebrowser.LocationType;
import app.filebrowser.BrowseMode;
import app.filebrowser.BrowserCallback;

import app.filebrowser2.FileBrowserFragment;

import app.db.DatabaseHolder;

import app.core3.ConfirmCallback;
import app.core3.DateUtils2;

import app.util3.AndroidUtils;

public class ActivityTouchBackupRestore extends ActivityTouchBase {

    public FileBrowserFragment fileFragment;
    public static final int DEFAULT_MODE = 0;

    /**
     * Read from the intent on each call rather than cached; a missing extra yields true, meaning
     * backup.
     */
    public boolean isBackupMode() {
        return getIntent().getBooleanExtra("mode", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_container_toolbar);

        // настраиваем тулбар
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The fragment is created on first creation and found again when the activity is
        // recreated from saved state. Its callback is set in both cases.
        if (savedInstanceState == null) {
            if (isBackupMode()) {
                // Both modes filter on the lidbackup extension and start at the stored file
                // manager path; backup uses UploadFile and restore uses SelectFile.
                fileFragment = FileBrowserFragment.newInstance(getString(R.string.settings_tools_backup), "lidbackup", AppPreferences.getFilemanagerPath(), BrowseMode.UploadFile);
            } else {
                fileFragment = FileBrowserFragment.newInstance(getString(R.string.settings_tools_restore), "lidbackup", AppPreferences.getFilemanagerPath(), BrowseMode.SelectFile);
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction builder = fm.beginTransaction();
            builder.replace(R.id.content, fileFragment, null);
            builder.commit();
        } else {
            // Relies on the fragment restored into R.id.content being a FileBrowserFragment; the
            // cast throws otherwise.
            fileFragment = (FileBrowserFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }

            fileFragment.uiCallback = new BrowserCallback() {

                @Override
                public void onItemSelected(final BrowserItem file) {
                    // Selecting a file does nothing in backup mode; in restore mode the user must
                    // confirm before the restore starts.
                    if (!isBackupMode()) {
                        AndroidUtils.showConfirmDialog(ActivityTouchBackupRestore.this,
                                getString(R.string.settings_tools_restore_description),
                                String.format(getString(R.string.settings_tools_restore_request), file.getName()),
                                getString(R.string.settings_tools_restore),
                                getString(R.string.cancel),
                                new ConfirmCallback(){
                                    @Override
                                    public void onExit() {
                                        file.restore(new FileBrowser.RestoreCallback() {
                                            @Override
                                            public Context getContext() {
                                                return ActivityTouchBackupRestore.this;
                                            }

                                            @Override
                                            public void onBusyChanged(boolean busy) {
                                                // Routes the restore busy state to the callback
                                                // below, so the fragment shows and hides its refresh
                                                // indicator.
                                                fileFragment.uiCallback.onBusyChanged(busy);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                });
                    }
                }

                @Override
                public void onTitleChanged(String rootName) {
                    // An empty or null root name falls back to the description of the current
                    // mode.
                    if (!TextUtils.isEmpty(rootName)) {
                        getSupportActionBar().setSubtitle(rootName);
                    } else {
                        getSupportActionBar().setSubtitle(isBackupMode() ?
                                R.string.settings_tools_backup_description :
                                R.string.settings_tools_restore_description);
                    }
                }

                @Override
                public void onBusyChanged(boolean busy) {
                    if (busy) {
                        fileFragment.startRefreshing();
                    } else {
                        fileFragment.stopRefreshing();
                    }
                }
            };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only backup mode inflates the menu with the backup action; returning true still shows
        // the menu in both modes.
        if (isBackupMode()) {
            getMenuInflater().inflate(R.menu.activity_touch_backup, menu);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores the current folder under filemanager_path unless it is on Google Drive; when
        // there is no current location nothing is stored.
        BrowserItem selectedFile = fileFragment.fileBrowser.current;
        if (selectedFile != null) {
            if (selectedFile.locationType != LocationType.googledrive) {
                AppPreferences.putString("filemanager_path", selectedFile.getPath());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_backup) {
            // The name is the device model, a ddMMyyyy-HHmm stamp and the lidbackup extension with
            // every space removed, so a model named AB 12 gives AB12-ddMMyyyy-HHmm.lidbackup with
            // the digits filled in.
            String fileName = (Build.MODEL + "-" + DateUtils2.format2(System.currentTimeMillis(), "ddMMyyyy-HHmm") + ".lidbackup").replace(" ", "");
            AndroidUtils.showConfirmDialog(this,
                    getString(R.string.settings_tools_backup_description),
                    String.format(getString(R.string.settings_tools_backup_request), fileName),
                    getString(R.string.settings_tools_backup),
                    getString(R.string.cancel),
                    new ConfirmCallback(){

                        // The database is closed before base.db is copied so no open connection
                        // holds the file during the copy; the copy goes into the folder the
                        // browser currently shows.
                        @Override
                        public void onExit() {
                            // Закрываем БД
                            DatabaseHolder.close();

                            // Создаем резервную копию
                            fileFragment.fileBrowser.current.copy(
                                    new File(BaseApplication.getContext().getDatabasePath("base.db").getAbsolutePath()),
                                    fileName,
                                    new FileBrowser.CopyCallback() {
                                        @Override
                                        public Context getContext() {
                                            return ActivityTouchBackupRestore.this;
                                        }

                                        @Override
                                        public void refresh() {
                                            // After copying, the file list reloads so the new
                                            // backup shows up.
                                            fileFragment.loadFiles();
                                        }
                                    });

                        }

                        @Override
                        public void onCancel() {

                        }

                    });
        }

        // Every item falls through to the base handler, including after starting a backup.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button.
        onBackPressed();
        return true;
    }
}
