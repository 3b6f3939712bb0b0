/*
 * Searches playlist channels for the query in the intent extra "key" and lets the user play a
 * found channel. A retained ProgramViewModel holds the programsSource results, the playlist list,
 * the selected playlist id sid and programsLoader. A ChannelGridFragment in list mode shows the
 * channels and observes that loader. The activity starts ChannelListLoader when no results are
 * held and again whenever a playlist is picked from the menu. Each resume runs EpgDataUpdater, and
 * each pause stops programsLoader. onStatus maps the load state onto the toolbar and the warning
 * view.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import androidx.appcompat.app.ActionBar;

import app.ui.widgets.MenuIcons;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.List;

import app.settings.AppPreferences;

import app.db.model.Playlist;
import app.db.model.LoadState;

import app.db.entity.PlaylistChannel;
import app.db.entity.ChannelSettings;

import app.touch.listeners.SearchChannelsCallback;
import app.touch.listeners.SearchPlaylistChannelListener;

import app.epg.ui.ChannelGridFragment;

import app.epg2.ChannelListLoader;
import app.epg2.EpgDataUpdater;
import app.epg2.ProgramViewModel;

import app.modes.ViewMode;

import app.task.SingleRunTask;

public class ActivityTouchSearchPlaylistChannel extends ActivityTouchBase implements LoadState.StatusListener {

    public ChannelGridFragment fragment;
    public ProgramViewModel viewModel;

    @Override
    public void onStatus(LoadState status) {
        View mWarning = findViewById(R.id.warning);
        if (mWarning != null) mWarning.setVisibility(View.GONE);
        switch (status) {
            case loading:
                getSupportActionBar().setTitle(R.string.loading);
                break;
            case ready: {
                updateTitle();
                // The ready case counts as empty when the source is missing, holds no value, or
                // holds an empty list, and then the warning is shown.
                LiveData<? extends List<?>> results = viewModel.programsSource;
                boolean hasData = (results != null) && results.getValue() != null && (results.getValue().size() > 0);
                if (!hasData) showWarning();
                break;
            }
            case error: {
                updateTitle();
                // On error the warning shows the processing error text and the results are not
                // checked.
                showWarningText(R.string.toast_error_processing);
                break;
            }
        }
    }

    /**
     * The subtitle is the name of the first playlist whose syncId equals sid. When sid is 0 or
     * below, or no playlist matches, the loop returns nothing and the subtitle falls back to the
     * full list label.
     */
    public void updateTitle() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.search_playlistchannel);
        if (viewModel.sid > 0)
            for (ChannelSettings playlist : viewModel.getPlaylists().getValue()) {
                if (playlist.syncId == viewModel.sid) {
                    actionBar.setSubtitle(playlist.name);
                    return;
                }
            }
        actionBar.setSubtitle(getString(R.string.full_list));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_container_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        viewModel = new ViewModelProvider(this).get(ProgramViewModel.class);
        // A retained view model keeps its source, so a new one is created only when none exists;
        // this keeps earlier results available to the new observers.
        if (viewModel.programsSource == null) viewModel.programsSource = new MutableLiveData<>();
        viewModel.programsSource.observe(this, new SearchChannelsCallback(this));
        viewModel.getPlaylists().observe(this, new SearchPlaylistChannelListener(this));

        fragment = ChannelGridFragment.createDefaultInstance(ViewMode.list, "");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment, null);
        fragmentTransaction.commit();
        // Only onPlayClick and onItemInfo act. The other callbacks are empty or return false,
        // leaving clicks, long clicks and menu items unhandled here.
        fragment.actionListener = new ChannelGridFragment.ItemListener() {
            @Override
            public void onItemClick(Object item, View view) {

            }

            @Override
            public void onPlayClick(Object item, View view) {
                // Items that are not PlaylistChannel are ignored. A channel is played in a
                // playlist made by Playlist.of from that channel, using the default player mode.
                if (item instanceof PlaylistChannel) {
                    PlaylistChannel channel = (PlaylistChannel) item;
                    channel.play(view.getContext(), Playlist.of(channel), AppPreferences.getPlayerModeDefault(), null);
                }
            }

            @Override
            public boolean onItemLongClick(Object item) {
                return false;
            }


            @Override
            public void onRefreshRequested() {

            }

            @Override
            public boolean onMenuItemSelected(Object item) {
                return false;
            }

            @Override
            public void onDetailsRequested(Object item) {

            }

            @Override
            public void onItemInfo(Object item, View view) {
                // The info action opens the fragment's own item menu anchored to the clicked view.
                fragment.showItemMenu(item, view);
            }
        };
        // The fragment follows programsLoader, which onPause stops.
        fragment.observeChannelList(viewModel.programsLoader);
        // The query is taken from the intent on every create, while the channel load runs only
        // while the view model holds no channels.
        fragment.searchQuery = getIntent().getStringExtra("key");
        if (viewModel.programsSource.getValue() == null) {
            SingleRunTask.execute(new ChannelListLoader(viewModel));
        }
        // The loading state is set on every create, including recreation with a retained view
        // model where no new load is started.
        setLoadingState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_touch_searchprogramchannel, menu);
        MenuIcons.setVisible(menu, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        long itemId = item.getItemId();
        List<ChannelSettings> resultList = viewModel.getPlaylists().getValue();
        // -1 selects the full list
        if (itemId >= -1 && resultList != null && itemId < resultList.size()) {
            item.setChecked(true);
            viewModel.sid = itemId == -1 ? 0 : resultList.get((int) itemId).syncId;
            SingleRunTask.execute(new ChannelListLoader(viewModel));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem epgsItem = menu.findItem(R.id.playlists);
        SubMenu sub = epgsItem.getSubMenu();
        sub.clear();
        sub.setHeaderTitle(getString(R.string.epgs));

        int index = 0;
        // Full list starts checked and is unchecked only when a playlist's syncId equals sid.
        // Group 1 is then made exclusive, so one entry shows as selected.
        MenuItem notSelected = sub.add(1, -1, Menu.NONE, getString(R.string.full_list)).setChecked(true);
        List<ChannelSettings> allList = viewModel.getPlaylists().getValue();
        if (allList != null) for (ChannelSettings playlist : allList) {
            MenuItem mItem = sub.add(1, index++, 1, playlist.name);
            if (viewModel.sid == playlist.syncId) {
                mItem.setChecked(true);
                notSelected.setChecked(false);
            }
        }
        sub.setGroupCheckable(1, true, true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the fragment's scroll position is saved; onRestoreInstanceState applies it to the
        // fragment created in onCreate.
        outState.putInt("position", fragment.getScrollPosition());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fragment.scrollToPosition(savedInstanceState.getInt("position"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, after onCreate has already queued a channel
        // load.
        SingleRunTask.execute(new EpgDataUpdater(viewModel));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the loader on pause keeps it idle while the screen is hidden.
        viewModel.programsLoader.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the activity was started with "close" true, the back key finishes it explicitly;
        // the superclass is still called, so default back handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getBooleanExtra("close", false)) finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The finish argument is stored as the "close" extra read by onKeyDown.
     */
    public static void start(Context context, String query, boolean finish) {
        Intent intent = new Intent(context, ActivityTouchSearchPlaylistChannel.class);
        intent.putExtra("key", query);
        intent.putExtra("close", finish);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
