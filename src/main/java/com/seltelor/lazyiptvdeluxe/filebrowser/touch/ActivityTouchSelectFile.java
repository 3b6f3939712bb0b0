/*
 * Lets a caller pick a file and returns its path through the activity result. launch passes a
 * title and an extension filter, which onCreate forwards to a file browser fragment in select
 * mode; the attached callback updates the toolbar subtitle, toggles the fragment's refresh
 * indicator and, on selection, sets RESULT_OK with the path under result_data and finishes.
 * onDestroy stores the last folder.
 */
package com.seltelor.lazyiptvdeluxe.filebrowser.touch;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

import app.settings.AppPreferences;

import app.filebrowser.BrowserItem;
import app.filebrowser.LocationType;
import app.filebrowser.BrowseMode;
import app.filebrowser.BrowserCallback;

import app.filebrowser2.FileBrowserFragment;

import app.epg.ui.BaseRecyclerFragment;

public class ActivityTouchSelectFile extends ActivityTouchBase {

    public FileBrowserFragment fileFragment;

    public String rootTitle;

    /**
     * The result comes back to the given fragment's onActivityResult with this request code.
     */
    public static void launch(final Fragment fragment, int requestCode, String title, String ext) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTouchSelectFile.class);
        intent.putExtra("title", title);
        intent.putExtra("ext", ext);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_container_toolbar);

        rootTitle = getString(R.string.folder_root);

        // настраиваем тулбар
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A new fragment replaces the container on every onCreate, including recreation from saved
        // state.
        fileFragment = FileBrowserFragment.newInstance(getIntent().getStringExtra("title"), getIntent().getStringExtra("ext"), AppPreferences.getFilemanagerPath(), BrowseMode.SelectFile);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction builder = fm.beginTransaction();
        builder.replace(R.id.content, fileFragment, null);
        builder.commit();

        fileFragment.uiCallback = new BrowserCallback(){

            @Override
            public void onTitleChanged(String newTitle) {
                if (!TextUtils.isEmpty(newTitle)) {
                    getSupportActionBar().setSubtitle(newTitle);
                } else {
                    // An empty or null folder name shows the root label loaded in onCreate.
                    getSupportActionBar().setSubtitle(rootTitle);
                }
            }

            @Override
            public void onBusyChanged(boolean busy) {
                BaseRecyclerFragment fragment = fileFragment;
                // Busy events are ignored while fileFragment is null.
                if (fragment !=null) {
                    if (busy) {
                        fragment.startRefreshing();
                    } else {
                        fragment.stopRefreshing();
                    }
                }
            }

            @Override
            public void onItemSelected(BrowserItem f) {
                Intent resultIntent = new Intent();
                // Only the path is returned, and the caller reads it from result_data.
                resultIntent.putExtra("result_data", f.getPath());
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_touch_base, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores the current folder under filemanager_path unless it lies on Google Drive; nothing
        // is stored when there is no current location.
        BrowserItem selectedFile = fileFragment.fileBrowser.current;
        if (selectedFile != null) {
            if (selectedFile.locationType != LocationType.googledrive) {
                AppPreferences.putString("filemanager_path", selectedFile.getPath());
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
