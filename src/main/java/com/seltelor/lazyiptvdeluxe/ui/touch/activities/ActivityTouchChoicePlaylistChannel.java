/*
 * Shows a toolbar screen with a channel list fragment; tapping a channel opens it in the default
 * player, and the options menu picks which playlist the list is filtered by. The shared view model
 * holds the groups and playlists live data, the loader and the selected playlist id. The activity
 * observes that data, hands the loader to the fragment and starts load tasks through
 * SingleRunTask. Channels load on first creation and again after each playlist pick, groups load
 * on every resume, and loading is cancelled on pause.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import androidx.appcompat.app.ActionBar;

import app.ui.widgets.MenuIcons;

import androidx.fragment.app.FragmentTransaction;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.List;

import playlist.PlaylistMode;

import player.ChannelOpener;

import common.ItemResolver;
import app.db.model.LoadState;

import model.ChannelItem;
import model.PlaylistGroup;
import model.ChannelInfo;

import observers.OnGroupsChangedObserver;
import observers.OnChannelsChangedObserver;

import fragments.ChannelListFragment;

import app.task.SingleRunTask;

import viewmodel.PlaylistChannelViewModel;
import viewmodel.LoadGroupsTask;
import viewmodel.LoadChannelsTask;

public class ActivityTouchChoicePlaylistChannel extends ActivityTouchBase implements LoadState.StatusListener {

    /**
     * Menu item id and order for the full-list entry; choosing it stores 0 as the selected
     * playlist id, which updateTitle treats as no playlist.
     */
    public static final int DEFAULT_GROUP = 0;
    public PlaylistChannelViewModel viewModel;
    public ChannelListFragment channelFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.touch_activity_container_toolbar);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Инициализируем viewModel
        viewModel = new ViewModelProvider(this).get(PlaylistChannelViewModel.class);
        //Подписываемся на данные viewModel
        if (viewModel.groups == null)
            viewModel.groups = new MutableLiveData<>();
        // The groups live data is created just above when the view model has none, so this
        // observer never attaches to null.
        viewModel.groups.observe(this, new OnGroupsChangedObserver(this));
        viewModel.getPlaylists().observe(this, new OnChannelsChangedObserver(this));

        //Фрагмент со списком каналов
        channelFragment = ChannelListFragment.newInstance(PlaylistMode.list, "");
        // The fragment is built and committed on every creation, including recreation; the
        // reference kept in channelFragment is the one the position save and restore use.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, channelFragment, null);
        transaction.commit();

        // Only taps do anything: a ChannelItem is opened with the tapped view's context and the
        // default opener, and other item types and all other callbacks are ignored.
        channelFragment.itemListener = new ChannelListFragment.OnItemListener() {
            @Override
            public void onItemReset() {
            }

            @Override
            public void onItemSelected(Object item) {
            }

            @Override
            public void onItemClick(Object item, View source) {
                if (!(item instanceof ChannelItem)) return;
                ChannelInfo channel = (ChannelItem) item;
                channel.open(
                        source.getContext(), ItemResolver.resolve(channel), ChannelOpener.getDefaultOpener(), null
                );
            }

            @Override
            public void onItemLongClickView(Object item, View source) {
            }

            @Override
            public boolean onItemLongClick(Object item) {
                return false;
            }

            @Override
            public boolean onItemActionSelected(Object item) {
                return false;
            }

            @Override
            public void onItemFocusChanged(Object item, View source) {
            }
        };
        // The fragment shares the view model's loader, the same one onPause cancels.
        channelFragment.setLoader(viewModel.loader);

        //Загрузить каналы
        if (savedInstanceState == null)
            SingleRunTask.run(new LoadChannelsTask(viewModel));
        // Channels load only when there is no saved state, since ViewModelProvider keeps the view
        // model across recreation; the title is set now and refreshed later by onStatus.
        updateTitle();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the list's current position under "position" so it survives recreation.
        int CurPos = channelFragment.getCurrentPosition();
        outState.putInt("position", CurPos);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt gives 0 when the key is absent, which puts the list at the top.
        channelFragment.setCurrentPosition(savedInstanceState.getInt("position"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops loading when the screen leaves the foreground; onResume then starts a fresh groups
        // load.
        viewModel.loader.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        SingleRunTask.run(new LoadGroupsTask(viewModel));
    }

    @Override
    public void onStatus(LoadState status) {
        // 1 - loading in progress, 2 and 3 - data refreshed
        switch (status.ordinal()) {
            // Branches depend on enum order, so reordering LoadState changes which case runs;
            // other ordinals leave the title unchanged.
            case 2:
                updateTitle();
                break;
            case 3:
                updateTitle();
                break;
            case 1:
                getSupportActionBar().setTitle(R.string.loading);
                break;
        }
    }

    public void updateTitle() {
        ActionBar actionBar = getSupportActionBar();
        String title = getIntent().getStringExtra("title");
        actionBar.setTitle(title);

        // Example: with selected id 5 and a playlist of id 5 named "News", the subtitle is "News";
        // with id 0 or no match, it falls through to the full-list label.
        if (viewModel.selectedPlaylistId > 0L) {
            for (PlaylistGroup item : viewModel.getPlaylists().getValue())
                if (item.id == viewModel.selectedPlaylistId) {
                    actionBar.setSubtitle(item.name);
                    return;
                }
        }
        actionBar.setSubtitle(getString(R.string.full_list));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_touch_choiceprogramchannel, menu);
        MenuIcons.setVisible(menu, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search, playlists and home only pass through to super; any other id is a submenu entry
        // built in onPrepareOptionsMenu, either a playlist id or DEFAULT_GROUP.
        switch (item.getItemId()) {
            case R.id.search:
                break;
            case R.id.playlists:
                break;
            case android.R.id.home:
                break;
            default:
                item.setChecked(true);
                // A new selection reloads the channels for that playlist.
                viewModel.selectedPlaylistId = item.getItemId();
                SingleRunTask.run(new LoadChannelsTask(viewModel));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        SubMenu groupsEpg = menu.findItem(R.id.playlists).getSubMenu();
        // The submenu is rebuilt each time the menu is prepared, so it is cleared first to keep
        // entries from piling up.
        groupsEpg.clear();
        groupsEpg.setHeaderTitle(getString(R.string.epgs));
        MenuItem allCheck = groupsEpg.add(1, DEFAULT_GROUP, DEFAULT_GROUP, getString(R.string.full_list)).setChecked(true);
        List<PlaylistGroup> Channels = viewModel.getPlaylists().getValue();
        if (null != Channels) {
            for (PlaylistGroup epg : Channels) {
                // Each playlist's long id is narrowed to an int for use as the menu item id, and
                // onOptionsItemSelected stores it back as the selected id.
                MenuItem menuItem = groupsEpg.add(1, Long.valueOf(epg.id).intValue(), 1, epg.name);
                // Example: with selected id 7, the playlist with id 7 is checked and the full list
                // unchecked; with no match, the full list stays checked.
                if (viewModel.selectedPlaylistId == epg.id) {
                    menuItem.setChecked(true);
                    allCheck.setChecked(false);
                }
            }
        }
        // Exclusive checking makes group 1 act as radio buttons, so at most one entry is checked.
        groupsEpg.setGroupCheckable(1, true, true);
        return super.onPrepareOptionsMenu(menu);
    }
}
