/*
 * Shows the results of a program search across EPG sources for the query passed in the intent
 * extra "key". The screen shares a retained ChannelListViewModel: it observes the view model's
 * channelsSource and its EPG source list through observer objects built with this activity, and
 * hosts a SearchEpgProgramFragment in the content container. The first creation stores the query
 * and starts LoadChannelsTask. Choosing a source or toggling future programs in the menu changes
 * the view model or a preference, then reruns SearchProgramsTask with the stored query.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import androidx.appcompat.app.ActionBar;

import app.ui.widgets.MenuIcons;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.List;

import app.db.model.LoadState;

import app.db.entity.EpgSource;

import app.task.SingleRunTask;

import app.touch.listeners.SearchEpgProgramListener;
import observers.EpgProgramResultsObserver;

import app.epg.ui.SearchEpgProgramFragment;

import app.epg2.LoadChannelsTask;
import app.epg2.SearchProgramsTask;
import app.epg2.ChannelListViewModel;

import app.settings.AppPreferences;

public class ActivityTouchSearchEpgProgram extends ActivityTouchBase implements LoadState.StatusListener {

    /**
     * Passed to the fragment as its "position" argument when it is created; a saved scroll
     * position is applied afterwards in onRestoreInstanceState.
     */
    public static final int DEFAULT_POSITION = 0;
    public ChannelListViewModel viewModel;
    public SearchEpgProgramFragment fragment;

    @Override
    public void onStatus(LoadState status) {
        // The warning is hidden on every status change, so it is shown again only in the ready
        // state when the view model reports no channels.
        View mWarning = findViewById(R.id.warning);
        if (mWarning != null) mWarning.setVisibility(View.GONE);
        switch (status) {
            case loading:
                getSupportActionBar().setTitle(R.string.loading);
                break;
            // Error and ready set the same title and subtitle; only ready goes on to check for
            // channels.
            case error: {
                ActionBar actionBar = getSupportActionBar();
                actionBar.setTitle(R.string.search_epgprogram);
                actionBar.setSubtitle(viewModel.queryText);
                break;
            }
            case ready: {
                ActionBar actionBar = getSupportActionBar();
                actionBar.setTitle(R.string.search_epgprogram);
                actionBar.setSubtitle(viewModel.queryText);
                if (!viewModel.hasChannels()) showWarning();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_container_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        viewModel = new ViewModelProvider(this).get(ChannelListViewModel.class);
        // A retained view model keeps its LiveData across recreation, so a new one is made only
        // when none exists; this keeps earlier results for the new observers.
        if (viewModel.channelsSource == null) viewModel.channelsSource = new MutableLiveData<>();
        viewModel.channelsSource.observe(this, new EpgProgramResultsObserver(this));
        viewModel.getEpgSources().observe(this, new SearchEpgProgramListener(this));

        fragment = new SearchEpgProgramFragment();
        Bundle args = new Bundle();
        args.putInt("position", DEFAULT_POSITION);
        fragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A new fragment is built on every create and replaces whatever sits in R.id.content, so
        // the field refers to the fragment that is shown.
        fragmentTransaction.replace(R.id.content, fragment, null);
        fragmentTransaction.commit();

        // The query is read and the first load started only when the viewModel holds no query. On
        // recreation with a retained viewModel neither happens, and the screen relies on what it holds.
        if (viewModel.queryText == null) {
            viewModel.queryText = getIntent().getStringExtra("key");
            SingleRunTask.execute(new LoadChannelsTask(viewModel));
            setReadyState();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_touch_searchepgprogram, menu);
        MenuIcons.setVisible(menu, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Source entries use their list index as item id (see onPrepareOptionsMenu). With three
        // sources, id 2 selects resultList.get(2).syncId, and the full list stores epgId 0.
        long itemId = item.getItemId();
        List<EpgSource> resultList = viewModel.getEpgSources().getValue();
        // -1 selects the full list, -2 toggles showing future programs
        if (itemId >= -1 && resultList != null && itemId < resultList.size()) {
            item.setChecked(true);
            viewModel.epgId = itemId == -1 ? 0 : resultList.get((int) itemId).syncId;
            fragment.startRefreshing();
            SingleRunTask.execute(new SearchProgramsTask(viewModel, viewModel.queryText));
        } else if (itemId == -2) {
            // The stored flag is inverted, then invalidateOptionsMenu rebuilds the submenu so the
            // checkbox reads the new value.
            AppPreferences.putBoolean2("searchprogram_showfuture", !AppPreferences.isSearchFutureShown());
            invalidateOptionsMenu();
            fragment.startRefreshing();
            SingleRunTask.execute(new SearchProgramsTask(viewModel, viewModel.queryText));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem epgsItem = menu.findItem(R.id.epgs);
        SubMenu sub = epgsItem.getSubMenu();
        // The submenu is rebuilt on each prepare, so it is cleared first to avoid duplicate
        // entries.
        sub.clear();
        sub.setHeaderTitle(getString(R.string.epgs));

        sub.add(2, -2, Menu.NONE, getString(R.string.menu_searchprogram_show_future))
                .setCheckable(true)
                .setChecked(AppPreferences.isSearchFutureShown());

        // Full list starts checked and is unchecked only when some source's syncId equals epgId.
        // For example, epgId 0 with no source of syncId 0 leaves it checked.
        MenuItem notSelected = sub.add(1, -1, Menu.NONE, getString(R.string.full_list)).setChecked(true);
        int index = 0;
        List<EpgSource> allList = viewModel.getEpgSources().getValue();
        if (allList != null) for (EpgSource source : allList) {
            MenuItem mItem = sub.add(1, index++, 1, source.name);
            if (viewModel.epgId == source.syncId) {
                mItem.setChecked(true);
                notSelected.setChecked(false);
            }
        }
        // Group 1 becomes exclusive, so only one source or the full list shows as checked; the
        // future toggle sits in group 2 and stays an independent checkbox.
        sub.setGroupCheckable(1, true, true);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the fragment's scroll position is saved; the restore step reads it back under the
        // same key.
        outState.putInt("position", fragment.getScrollPosition());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fragment.scrollToPosition(savedInstanceState.getInt("position"));
    }
}
