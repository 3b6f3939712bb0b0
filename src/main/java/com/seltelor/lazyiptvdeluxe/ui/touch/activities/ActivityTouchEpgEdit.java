/*
 * Edits one guide source in a form and writes it back through a retained view model. onCreate
 * binds the views, gets a SearchState keyed by the "sidepg" id, and seeds its live data from the
 * "epg" extra, from a database query for that id, or with an empty source; EpgEditDataListener
 * observes that live data. saveEpg copies the form into the source and publishes it, and Save then
 * runs a ReminderTask on the view model and waits for it before returning RESULT_OK. The file menu
 * item opens a picker whose result fills the address, and parse-work progress reaches the screen
 * through EpgEditResultListener.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import androidx.appcompat.app.ActionBar;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;

import com.google.android.material.chip.ChipGroup;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchSelectFile;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;
import com.seltelor.lazyiptvdeluxe.widgets.ButtonOnOff;
import com.seltelor.lazyiptvdeluxe.widgets.ButtonPopupInfo;

import java.util.ArrayList;


import androidx.room.RoomSQLiteQuery;

import app.db.model.Tags;
import app.db.model.LoadState;

import app.db.DatabaseHolder;

import app.db.dao.ChannelDao;
import app.db.dao.PlaylistLoader;
import app.db.dao.EpgDaoImpl;

import app.db.entity.EpgSource;
import app.db.entity.ProgramSnapshot;

import app.task.SingleRunTask;

import app.touch.listeners.EpgEditResultListener;
import app.touch.listeners.EpgEditDataListener;

import app.core3.TextUtil;
import app.core3.DateUtils2;

import app.epg2.ViewModelFactory;
import app.epg2.SearchState;
import app.epg2.ChannelObserver;
import app.epg2.ReminderTask;

import app.modes.EpgDownloadMode;
import app.modes.EpgFormat;

import app.util3.AndroidUtils;

import androidx.work.WorkManager;

public class ActivityTouchEpgEdit
        extends ActivityTouchBase
        implements LoadState.StatusListener {

    public static final int DEFAULT_INDEX = 0;

    public View rootView;
    public TextView urlText;
    public TextView nameText;
    public ChipGroup tagGroup;
    public TextView lastUpdateView;
    public ButtonOnOff enableButton;
    public TextView lastRefreshView;
    public ButtonPopupInfo downloadModeButton;
    public ButtonPopupInfo updateHoursButton;
    public ButtonPopupInfo formatModeButton;
    /**
     * The source being edited. saveEpg and onActivityResult write into it, and saveEpg creates an
     * empty one when it is null.
     */
    public EpgSource epg;
    /**
     * Retained across recreation, so its live data keeps the edited source through a rotation.
     */
    public SearchState viewModel;

    // the same views under the names the listeners use
    public TextView nameEdit;
    public TextView urlEdit;
    public ChipGroup tagsGroup;
    public ChipGroup tagsContainer;
    public ButtonOnOff enabledOption;
    public ButtonPopupInfo formatButton;
    public ButtonPopupInfo refreshTimeButton;
    /** shows the parse state of this source while it runs, else its last refresh */
    public TextView epgStatusView;

    /**
     * Copies the snapshot into a new EpgSource: description becomes the name, position the update
     * hours, and the URL query and tags are carried over. No "sidepg" extra is put, so the opened
     * screen counts as a new source and onCreate seeds its live data from the "epg" extra.
     */
    public static void start(Activity context, ProgramSnapshot snapshot, int requestCode) {
        Intent intent = new Intent(context, ActivityTouchEpgEdit.class);
        EpgSource epg = new EpgSource();
        epg.name = snapshot.description;
        epg.updateHours = snapshot.position;
        epg.urlQuery = snapshot.urlQuery;
        epg.tags = snapshot.tags;
        intent.putExtra("epg", epg);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onStatus(LoadState status) {
        ActionBar actionBar = getSupportActionBar();
        // ordinal 1: loading, ordinal 2: loaded
        switch (status.ordinal()) {
            case 1:
                actionBar.setTitle(R.string.loading);
                rootView.setVisibility(View.GONE);
                break;
            case 2:
                actionBar.setTitle(isNewEpg() ? R.string.epg_new : R.string.epg_edit);
                rootView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reads each chip's tag object, not its visible text, and skips null or empty tags; chips
     * tagged "news", null and "" give ["news"].
     */
    public final ArrayList<String> getTags() {
        int count = tagGroup.getChildCount();
        ArrayList<String> tags = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Object tagValue = tagGroup.getChildAt(i).getTag();
            if (tagValue != null && !TextUtils.isEmpty(tagValue.toString())) {
                tags.add(tagValue.toString());
            }
        }
        return tags;
    }

    public final boolean isNewEpg() {
        // An absent or zero "sidepg" extra means a new source, as with every launch through
        // start().
        return getIntent().getLongExtra("sidepg", 0L) == 0L;
    }

    public final void updateInfo() {
        long lastUpdate = epg.contentParams.serverLastModified;
        // A timestamp of zero or less shows a placeholder instead of a date: "unknown" for the
        // server time, "never" for the last refresh.
        lastUpdateView.setText(lastUpdate > 0L
                ? DateUtils2.formatShortDateTime(lastUpdate)
                : getString(R.string.unknow));
        long lastRefresh = epg.contentParams.clientLastRefresh;
        lastRefreshView.setText(lastRefresh > 0L
                ? DateUtils2.formatShortDateTime(lastRefresh)
                : getString(R.string.never));
    }

    public ArrayList<String> getTagsString() {
        return getTags();
    }

    public void updateControls() {
        updateInfo();
    }

    public void reloadEpg() {
        updateInfo();
    }

    /**
     * The edited source is gone from the database.
     */
    public void onSourceNotFound() {
        finish();
    }

    /**
     * Runs both on Save and in onSaveInstanceState, so the live data always holds the form as last
     * seen before the activity may be destroyed.
     */
    public final void saveEpg() {
        if (epg == null) {
            epg = new EpgSource();
        }
        epg.name = nameText.getText().toString();
        epg.urlQuery.url = urlText.getText().toString();
        // The tags are joined with commas, lowercased, and trimmed only at the ends, so "News" and
        // "Sport " give "news,sport".
        epg.tags.tags = TextUtil.joinCollection(",", getTags()).toLowerCase().trim();

        int downloadPosition = downloadModeButton.getSelectedPosition();
        EpgDownloadMode downloadMode;
        try {
            // A selected position outside the enum's range throws here, and the catch falls back
            // to the used mode instead of failing the save.
            downloadMode = EpgDownloadMode.values()[downloadPosition];
        } catch (Exception e) {
            e.printStackTrace();
            downloadMode = EpgDownloadMode.used;
        }
        epg.modeDownload = downloadMode.name();

        int formatPosition = formatModeButton.getSelectedPosition();
        EpgFormat format;
        try {
            // Same guard as for the download mode, falling back to automatic format detection.
            format = EpgFormat.values()[formatPosition];
        } catch (Exception e) {
            e.printStackTrace();
            format = EpgFormat.auto;
        }
        epg.modeFormat = format.name();

        // The button's titles come from epg_refreshtime_titles in onCreate, so the same position
        // picks the matching entry of the parallel values array.
        epg.updateHours = getResources().getIntArray(R.array.epg_refreshtime_values)[updateHoursButton.getSelectedPosition()];
        epg.enabled = enableButton.getValue();
        MutableLiveData<EpgSource> liveData = viewModel.liveData;
        // Publishing the source lets the observers and the ReminderTask run by Save read the
        // form's values; with no live data nothing is published.
        if (liveData != null) {
            liveData.setValue(epg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 is the request code of the file picker started from the "file" menu item. An empty
        // result leaves the URL unchanged; a path goes into the address field, which Save reads,
        // and names the source while its name is empty.
        if (resultCode == RESULT_OK && requestCode == 1001)
            if (intent != null) {
                String url = intent.getStringExtra("result_data");
                if (!TextUtils.isEmpty(url)) {
                    epg.urlQuery.url = url;
                    urlText.setText(url);
                    AndroidUtils.fillNameFromSource(nameText, urlText);
                }
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.touch_activity_epgdetal);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rootView = findViewById(R.id.root);
        nameText = findViewById(R.id.name);
        urlText = findViewById(R.id.url);
        tagGroup = findViewById(R.id.tags);
        lastUpdateView = findViewById(R.id.info_lastupdate);
        lastRefreshView = findViewById(R.id.info_lastrefresh);
        enableButton = findViewById(R.id.button_enable);
        downloadModeButton = findViewById(R.id.button_modedownloadepg);
        formatModeButton = findViewById(R.id.button_modeformatepg);
        updateHoursButton = findViewById(R.id.button_updatehours);
        nameEdit = nameText;
        urlEdit = urlText;
        tagsGroup = tagGroup;
        tagsContainer = tagGroup;
        enabledOption = enableButton;
        formatButton = formatModeButton;
        refreshTimeButton = updateHoursButton;
        // Status text and last-refresh date share one view, so a running parse replaces the date
        // until it ends.
        epgStatusView = lastRefreshView;

        // Leaving the address field fills the name from it.
        urlText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (!focused)
                    AndroidUtils.fillNameFromSource(nameText, urlText);
            }
        });

        downloadModeButton.listValues = TextUtil.getStrings(downloadModeButton.getContext(), EpgDownloadMode.titleResIds);
        downloadModeButton.listIcons = EpgDownloadMode.iconResIds;
        formatModeButton.listValues = TextUtil.getStrings(formatModeButton.getContext(), EpgFormat.titleResIds);
        formatModeButton.listIcons = EpgFormat.iconResIds;
        updateHoursButton.setListValues(getResources().getStringArray(R.array.epg_refreshtime_titles));
        setLoadingState();

        long sid = getIntent().getLongExtra("sidepg", 0L);
        EpgSource dat = (EpgSource) getIntent().getSerializableExtra("epg");
        //get view model from the store or create it with the factory
        ViewModelFactory modelFactory = new ViewModelFactory(sid);
        SearchState model = new ViewModelProvider(this, modelFactory).get(SearchState.class);
        this.viewModel = model;
        // Only a newly created view model is seeded; a retained one keeps the edits already in its
        // live data.
        if (model.liveData == null) {
            MediatorLiveData<EpgSource> liveData = new MediatorLiveData<>();
            model.liveData = liveData;
            // A source passed in the intent wins over loading one from the database.
            if (dat != null) {
                liveData.setValue(dat);
            } else if (model.channelId != 0L) {
                ChannelDao playlistDao = DatabaseHolder.getDatabase().getChannelDao();
                long channelId = model.channelId;
                EpgDaoImpl epgDaoImpl = (EpgDaoImpl) playlistDao;
                // Selects the source with the given sid, leaving out rows whose sync_time is -1.
                String sql = "SELECT * FROM epgs WHERE sid = ? AND sync_time<>-1";

                RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, 1);
                acquire.bindLong(1, channelId);

                // The invalidation tracker re-runs the query each time the epgs table changes, and
                // ChannelObserver passes each result into the view model.
                LiveData perform = epgDaoImpl.database.getInvalidationTracker().createLiveData(
                        new String[]{"epgs"},
                        false,
                        new PlaylistLoader(epgDaoImpl, acquire));
                model.liveData.addSource(perform, new ChannelObserver(model));
            } else {
                // Neither an extra nor an id is given, so the form starts from an empty source.
                liveData.setValue(new EpgSource());
            }
        }
        //observe the edited epg
        model.liveData.observe(this, new EpgEditDataListener(this));

        // Follows the work tagged "EpgParseWork" for as long as this activity is alive.
        WorkManager.getInstance(this)
                .getWorkInfosByTagLiveData("EpgParseWork")
                .observe(this, new EpgEditResultListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_touch_epgdetal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:{
                // The name is checked before the address, so a form with both empty shows only the
                // name error.
                if (TextUtils.isEmpty(nameText.getText().toString())) {
                    ToastExtended.showError(this, R.string.toast_empty_name);
                } else
                if (TextUtils.isEmpty(urlText.getText().toString())) {
                    ToastExtended.showError(this, R.string.toast_empty_url);
                } else {
                    // The form must be written into the live data before the background task reads
                    // it. The list reloads on the result, so the result waits for that task.
                    saveEpg();
                    //store the epg in the background
                    SearchState model = viewModel;
                    boolean isNew = isNewEpg();
                    if (model.liveData != null) {
                        try {
                            // get() blocks until the task has stored the source; on failure the
                            // error is toasted and the screen stays open with the form intact.
                            SingleRunTask.execute(new ReminderTask(model, isNew)).get();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                    setResult(RESULT_OK);
                    finish();
                }
                return true;
            }
            case R.id.file:{
                String title = getString(R.string.epg_selectfile);
                Intent intent = new Intent(this, ActivityTouchSelectFile.class);
                intent.putExtra("title", title);
                // Limits the picker to the listed guide extensions; its result comes back in
                // onActivityResult under 1001.
                intent.putExtra("ext", "gz,zip,xml,xmltv");
                startActivityForResult(intent, 1001);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the form into the retained live data, so a recreated activity shows the current
        // edits instead of the loaded values.
        saveEpg();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Leaves without saving and sets no result, so the caller gets RESULT_CANCELED.
        onBackPressed();
        return true;
    }
}
