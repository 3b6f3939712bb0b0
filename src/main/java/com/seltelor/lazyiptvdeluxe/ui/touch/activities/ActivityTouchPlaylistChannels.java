/*
 * Shows one playlist's channels as swipeable tabs and handles playing, bulk editing, reordering,
 * URL checking and exporting them. The playlist id comes in through the intent and keys a
 * BookmarkListViewModel, whose results drive loadChannels; that method rebuilds the tab titles,
 * clears the pager adapter's fragment cache and restores the last tab. The view model also holds
 * the shared selection state (itemsLive), the current SelectionMode (viewType) and per-tab column
 * counts (nameIndex). Multiselect and order modes run as a support ActionMode; the action bar and
 * tab callbacks read viewType, so it must be set before the mode starts. Bulk edits change the
 * selected channels, save them, end the mode and reload the tabs.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import app.ui.widgets.MenuIcons;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.widgets.ExtendedViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

import app.settings.AppPreferences;
import app.settings.ThemeUtils;
import app.settings.TransactionRunnable;

import app.db.model.ItemsPage;
import app.db.model.LoadState;
import app.db.model.PlayerSettings;
import app.db.model.Playlist;

import app.epg.EpgCacheManager;
import app.epg.EpgRefreshTask;

import app.playback.PlaylistType;

import app.db.entity.ChannelSettings;
import app.db.entity.PlaylistChannel;

import app.epg.sync.PlaylistUpdateTask;

import app.task.BackgroundTask;
import app.task.SingleRunTask;

import app.callback.DualCallback;
import app.callback.TriggerCallback;

import app.ui.widget.SelectionTracker;

import app.touch.listeners.ChannelSelectionObserver;
import app.touch.listeners.ChannelsObserver;
import app.touch.listeners.PlaylistChannelsCallback2;

import app.dialog.BookmarkFolderDialog;

import app.epg.ui.ChannelGridFragment;

import app.db.scheduler.AppEvent;
import app.db.scheduler.RefreshManager;

import app.core2.ArgsTask;

import ui.recycler.RenderAdapter;

import app.core3.ExitCallback;
import app.core3.TextUtil;

import app.epg2.BookmarkListViewModel;
import app.epg2.ChannelListSaver;
import app.epg2.EpgContextHolder;
import app.epg2.ViewModelFactory;

import app.util3.AndroidUtils;

import androidx.appcompat.content.res.AppCompatResources;

import app.modes.CheckStatus;
import app.modes.IconBackground;
import app.modes.SortOrder;
import app.modes.StartScreen;
import app.modes.ViewMode;

import app.parentcontrol.AddChannelsCallback;
import app.parentcontrol.ParentControl;
import app.parentcontrol.RemoveChannelsCallback;

public class ActivityTouchPlaylistChannels extends ActivityTouchBase implements ActionMode.Callback, LoadState.StatusListener {

    /**
     * Remembers the playlist id under the boot-load preference before it launches, so the last
     * opened playlist is recorded even if the activity never finishes starting. The id travels as
     * the "id_playlist" extra, which onCreate reads back.
     */
    public static void start(Context context, long playlistId) {
        AppPreferences.putLong2("mode_bootload_lastusedplaylist", playlistId);
        Intent intent = new Intent(context, ActivityTouchPlaylistChannels.class);
        intent.putExtra("id_playlist", playlistId);
        context.startActivity(intent);
    }

    /**
     * Pager adapter whose pages are ChannelGridFragments built from the view model on demand and
     * cached by tab position. When a bookmarks tab exists it sits at position 0 and "all channels"
     * at 1; otherwise "all channels" is 0. Group tabs follow in both layouts.
     */
    public class ChannelsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Position-to-fragment cache that getItem fills and getFragmentAt reads; loadChannels
         * clears it so every page is rebuilt from fresh results.
         */
        public HashMap<Integer, Fragment> fragmentCache;

        public ChannelsPagerAdapter(@NonNull FragmentManager fm) {
            // Behavior flag 1 is the library's resume-only-current-fragment mode, so only the
            // visible page's fragment reaches the resumed state.
            super(fm, 1);
            fragmentCache = new HashMap<>();
        }

        /**
         * Tab captions in pager order. Positions here match fragmentCache keys and TabLayout
         * positions, which getCurrentPage and saveTabState rely on.
         */
        public ArrayList<String> tabTitles = new ArrayList<>();
        /**
         * Set in loadChannels from the results' hasActive(). It shifts the "all channels" tab from
         * position 0 to position 1.
         */
        public boolean hasAllTab = false;
        /**
         * Per-channel menu handler passed to every page. Show/hide edits update or drop the single
         * item on the visible page; bookmark and user-data edits need the list rebuilt.
         */
        public PlaylistChannel.ItemActionListener itemActionListener = new PlaylistChannel.ItemActionListener() {
            @Override
            public boolean onAction(PlaylistChannel playlistChannel, int actionId) {
                switch (actionId) {
                    case R.id.show_channel:
                    case R.id.hide_channel:
                        ChannelGridFragment page = getCurrentPage();
                        if (page != null) {
                            // A channel stays on screen when it is visible, or when hidden
                            // channels are being shown. Otherwise it was just hidden and is
                            // removed from the current page.
                            if (!playlistChannel.hidden || viewModel.showAll) {
                                page.updateItem(playlistChannel);
                            } else {
                                page.removeItem(playlistChannel);
                            }
                        }
                        return true;
                    // For bookmark and reset edits, only the bookmarks page at position 0 is
                    // refreshed in place with the re-sorted items when results exist and that tab
                    // is present. Otherwise the whole tab set is rebuilt. These cases fall through
                    // to return false, while show/hide return true.
                    case R.id.localbookmarks_add:
                    case R.id.localbookmarks_remove:
                    case R.id.reset_userdata:
                        // Нужно перезагрузить список
                        if (viewModel.hasResults() && hasAllTab) {
                            page = getFragmentAt(0);
                            Playlist items = viewModel.getSortedItems();
                            int columnCount = 0;
                            if (page != null) {
                                columnCount = page.getColumnCount();
                                page.items = items;
                                page.setItems(items, columnCount);
                            }
                        } else {
                            loadChannels();
                        }
                        break;
                }
                return false;
            }
        };

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning the library's POSITION_NONE makes notifyDataSetChanged drop and recreate
            // every page, which loadChannels depends on after it changes the tab list.
            return -2;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Builds a page once per position. Example with tabs [bookmarks, all channels, News]:
            // position 0 gets getSortedItems(), position 1 gets filter(null), and position 2 gets
            // filter("News").
            if (!fragmentCache.containsKey(position)) {
                String category = tabTitles.get(position);
                Playlist filteredChannels = position == 0 && hasAllTab ? viewModel.getSortedItems() : viewModel.filter(position == (hasAllTab ? 1 : 0) ? null : category);

                int columnSetting = 0;
                // Column counts are looked up by the same key saveTabState writes: an empty string
                // for the "all channels" tab, otherwise the tab title. A missing key leaves
                // columnSetting at 0.
                String tag = position == (hasAllTab ? 1 : 0) ? "" : category;
                if (viewModel.nameIndex.containsKey(tag)) {
                    columnSetting = viewModel.nameIndex.get(tag);
                }

                ChannelGridFragment fragment = ChannelGridFragment.createInstance(
                        columnSetting,
                        viewModel.getViewMode(),
                        "column_playlistchahnels_",
                        viewModel.isMultiSelect(),
                        viewModel.isFiltered(),
                        viewModel.filterState != null && viewModel.filterState.getValue() != null ? IconBackground.fromName(viewModel.filterState.getValue().iconBackgroundMode) : IconBackground.transparent,
                        filteredChannels
                );

                fragmentCache.put(position, fragment);
            }
            // Listeners and the EPG observer are reattached on every call, including for cached
            // fragments, so a reused page is always wired to this activity's current handlers and
            // store.
            ChannelGridFragment channelFragment = (ChannelGridFragment) fragmentCache.get(position);
            channelFragment.actionListener = channelListener;
            channelFragment.menuListener = itemActionListener;
            channelFragment.observeChannelList(viewModel.store);
            return channelFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        /**
         * Reads the outer pagerAdapter's cache rather than this instance's. It returns null for
         * positions whose fragment has not been built yet or after loadChannels cleared the cache.
         */
        public ChannelGridFragment getFragmentAt(int position) {
            return (ChannelGridFragment) pagerAdapter.fragmentCache.get(position);
        }
    }

    /**
     * Created once in onCreate. Its tab list and cache are rebuilt by loadChannels.
     */
    public ChannelsPagerAdapter pagerAdapter;
    /**
     * Holds the playlist id, selection tracker, view mode, sort order, saved tab and column state.
     * Obtained through ViewModelProvider, so it outlives configuration changes of this activity.
     */
    public BookmarkListViewModel viewModel;

    /**
     * The most recent action mode started from the options menu. The order-save action finishes it
     * to leave order mode.
     */
    public ActionMode actionMode;

    public ExtendedViewPager pager;
    public TabLayout tabLayout;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Handler for taps on channel cells. While a selection is active (tracker.dirty), taps toggle
     * selection instead of playing.
     */
    public ChannelGridFragment.ItemActionListener channelListener = new ChannelGridFragment.ItemActionListener() {
        @Override
        public void onItemClick(Object itemObject, View view) {
            // Only refreshes the cell's selected highlight from the tracker. When no selection is
            // active, every cell is drawn unselected.
            SelectionTracker<PlaylistChannel> tracker = viewModel.itemsLive;
            if (tracker.dirty) {
                PlaylistChannel tag = (PlaylistChannel) itemObject;
                view.setSelected(tracker.selectedItems.contains(tag));
            } else {
                view.setSelected(false);
            }
        }

        @Override
        public boolean onItemLongClick(Object itemObject) {
            // Drag reordering is allowed only for modifiable channels and only while the screen is
            // in order mode.
            return ((PlaylistChannel) itemObject).modifiable && viewModel.viewType == BookmarkListViewModel.SelectionMode.ordermode;
        }

        @Override
        public void onPlayClick(Object itemObject, View view) {
            SelectionTracker<PlaylistChannel> tracker = viewModel.itemsLive;
            // In selection mode the tapped channel is added or removed, the tracker's count
            // listeners are notified, and the cell highlight is synced to the new membership.
            if (tracker.dirty) {
                PlaylistChannel tag = (PlaylistChannel) itemObject;
                if (tracker.selectedItems.contains(tag)) {
                    tracker.selectedItems.remove(tag);
                } else {
                    tracker.selectedItems.add(tag);
                }
                tracker.notifyCountChanged();
                view.setSelected(tracker.selectedItems.contains(tag));
            } else {
                if (itemObject instanceof PlaylistChannel) {
                    PlaylistChannel channel = (PlaylistChannel) itemObject;
                    // On the first tab with a bookmarks tab present, playback gets filter(null)
                    // tagged as local_bookmarks. Otherwise it gets a copy of the visible page's
                    // adapter items tagged as playlist. Sync id, icon normalisation and player
                    // mode are then copied from the loaded playlist settings.
                    boolean useAllChannelsPlaylist = pagerAdapter.hasAllTab && tabLayout.getSelectedTabPosition() == 0;
                    Playlist playlist = useAllChannelsPlaylist ? viewModel.filter(null) : getCurrentChannels();
                    playlist.lastChanged = ((ItemsPage) viewModel.getItemsLive().getValue()).syncId;
                    playlist.source = useAllChannelsPlaylist ? PlaylistType.local_bookmarks : PlaylistType.playlist;
                    playlist.dirty = ((ItemsPage) viewModel.getItemsLive().getValue()).isNormalizeIcon;
                    // Records this playlist as the last-channel start screen before playback
                    // begins.
                    AppPreferences.saveBootload(StartScreen.lastchannel, viewModel.id);
                    channel.playWithParentalCheck(view.getContext(), playlist, PlayerSettings.resolve(channel.playerModeConfig, ((ItemsPage) viewModel.getItemsLive().getValue()).playerModeConfig), null);
                }
            }
        }

        @Override
        public void onDetailsRequested(Object itemObject) {

        }

        @Override
        public boolean onMenuItemSelected(Object itemObject) {
            return false;
        }

        @Override
        public void onRefreshRequested() {

        }

        @Override
        public void onItemInfo(Object itemObject, View view) {
            // The item menu opens only in normal mode, so long-press and info actions cannot edit
            // channels during multiselect or reordering.
            if (isNormalMode())
                getCurrentPage().showItemMenu(itemObject, view);
        }
    };

    /**
     * Switches the UI to its loading state, then submits a PlaylistUpdateTask for this playlist.
     * The force flag is passed as the task's single argument; the swipe gesture and the refresh
     * menu item pass true, while first creation and a confirmed reset pass false.
     */
    public final void reloadPlaylist(boolean force) {
        setLoadingState();
        ArgsTask refreshTask = new PlaylistUpdateTask(
                viewModel.id,
                new EpgContextHolder(
                        viewModel,
                        this
                )
        );
        refreshTask.args = new Object[]{force};
        submitTask(refreshTask);
    }

    public final void updateSubtitle() {
        // The title is replaced only when the loaded playlist has a non-empty name; otherwise the
        // current title stays.
        ChannelSettings playlist = (ChannelSettings) viewModel.getItemsLive().getValue();
        if (playlist != null && !TextUtils.isEmpty(playlist.name)) {
            getSupportActionBar().setTitle(playlist.name);
        }

        // Builds the subtitle from the result count, the localized sort-order title and the
        // hidden-channels marker. For example, 120 results give a first part of "120 channels". It
        // reads resultsLive directly, so results must already be loaded.
        getSupportActionBar().setSubtitle(TextUtil.joinArray(", ", new String[] {
                viewModel.resultsLive.getValue().size() + " channels",
                getString(SortOrder.titleResIds[viewModel.getSortOrder().ordinal()]),
                viewModel.showAll ? "Show hidden channels" : ""
        }));
    }

    /**
     * Normal mode means no action mode is in effect. Multiselect and order mode both count as
     * non-normal.
     */
    public final boolean isNormalMode() {
        return viewModel.viewType == BookmarkListViewModel.SelectionMode.disable;
    }

    /**
     * Tabs appear only in normal mode and only when the view model reports selectable items.
     */
    public final void updateTabsVisibility() {
        // На режим с перетаскиванием или мультивыбором прячем вкладки
        tabLayout.setVisibility(isNormalMode() && viewModel.hasSelectableItems() ? View.VISIBLE : View.GONE);
    }

    /**
     * Swiping between tabs is locked during multiselect and reordering so the selection and drag
     * target stay on one page. Tab visibility and the subtitle are refreshed with it.
     */
    public final void updatePagingState() {
        if (isNormalMode()) {
            pager.setPagingEnabled(true);
        } else {
            pager.setPagingEnabled(false);
        }
        // На режим с перетаскиванием или мультивыбором прячем вкладки
        updateTabsVisibility();
        // The subtitle is refreshed together with the paging state, because both change when an
        // action mode starts or ends.
        updateSubtitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_container_pages);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // -1 marks that no tab has been shown yet, so the first onPageSelected does not save
        // column state for a nonexistent previous tab.
        previousPage = -1;
        pager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.pager_tabs);
        swipeRefresh = findViewById(R.id.swipe_view);
        // Pulling down forces a full reload of the playlist.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadPlaylist(true);
            }
        });
        ThemeUtils.applySwipeColors(swipeRefresh);

        // Tabs stay hidden until loadChannels and updateTabsVisibility decide they should be
        // shown.
        tabLayout.setVisibility(View.GONE);
        pagerAdapter = new ChannelsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Before switching, saves the column count of the tab being left. The bound check
                // skips stale positions after the tab list shrank.
                if (previousPage > -1 && previousPage < pagerAdapter.getCount()) {
                    saveTabState(previousPage);
                }
                previousPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setupWithViewPager(pager);

        // A missing extra gives 0, which loadChannels later treats as "no playlist" and so skips
        // the EPG refresh.
        long id_playlist = getIntent().getLongExtra("id_playlist", 0L);
        ViewModelFactory factory = new ViewModelFactory(id_playlist);

        // Получение ViewModel из хранилища или создание новой через фабрику
        viewModel = new ViewModelProvider(this, factory).get(BookmarkListViewModel.class);

        // The two observers call back into this activity when the playlist settings and the
        // channel results change.
        viewModel.getItemsLive().observe(this, new ChannelsObserver(this));
        viewModel.getResultsLive().observe(this, new ChannelSelectionObserver(this));
        // Loads only on a fresh start. After recreation the retained view model still holds its
        // data and a load may already be running.
        if (savedInstanceState == null) {
            reloadPlaylist(false);
        }

        // Receives progress from the URL checker that the checkurls_start menu action starts.
        viewModel.processedState.listener = new PlaylistChannelsCallback2(this);

        // Consumes the refreshEpgs event once. The EPG store is refreshed and the event removed,
        // so later broadcasts do not refresh it again.
        RefreshManager.getInstance().observe(this, new Observer() {
            @Override
            public void onChanged(Object result) {
                if (RefreshManager.contains(AppEvent.refreshEpgs)) {
                    viewModel.store.refresh();
                    RefreshManager.remove(AppEvent.refreshEpgs);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_touch_playlistchannels, menu);
        MenuIcons.setVisible(menu, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The select-active and select-inactive actions only appear once a URL check has finished,
        // since they filter by each channel's check state.
        if (viewModel.viewType == BookmarkListViewModel.SelectionMode.multiselect) {
            boolean isActive = viewModel.processedState.finished;
            menu.findItem(R.id.select_checked_active).setVisible(isActive);
            menu.findItem(R.id.select_checked_notactive).setVisible(isActive);
        }

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Ending multiselect releases the tracker's action mode, empties the selection and clears
        // the dirty flag, then redraws the page so the highlights disappear. Order mode needs no
        // cleanup here.
        switch (viewModel.viewType) {
            case multiselect:
                SelectionTracker<PlaylistChannel> tracker = viewModel.itemsLive;
                if (tracker.listener != null) {
                    tracker.listener.finish();
                }
                tracker.listener = null;
                tracker.selectedItems.clear();
                tracker.dirty = false;
                refreshCurrentTab();
                break;
            case disable:
                break;
            case ordermode:
                break;
        }
        // Every action mode ends in normal mode, which re-enables paging and tabs through
        // updatePagingState.
        viewModel.viewType = BookmarkListViewModel.SelectionMode.disable;
        updatePagingState();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The action menu depends on viewType, so callers must set it before calling
        // startSupportActionMode. In normal mode the action bar gets no items.
        switch (viewModel.viewType) {
            case disable:
                break;
            case ordermode:
                getMenuInflater().inflate(R.menu.actionmode_change_order, menu);
                break;
            case multiselect:
                getMenuInflater().inflate(R.menu.actionmode_playlistchannels_multiselect, menu);
                break;
        }

        MenuIcons.setVisible(menu, true);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Bulk actions on the selection. Most show a confirmation, change a field on each selected
        // channel and then call savePlaylistOrder. That saves only the selected channels, ends the
        // mode and reloads the tabs.
        switch (item.getItemId()) {
            case R.id.globalbookmarks_add:
                // Moves every selected channel into the chosen global bookmark folder, then saves.
                new BookmarkFolderDialog(this, new BookmarkFolderDialog.FolderSelectListener() {
                    @Override
                    public void onFolderSelected(Long newFolder) {
                        for (PlaylistChannel channel : viewModel.itemsLive.selectedItems) {
                            channel.globalBookmark = newFolder;
                        }
                        savePlaylistOrder();
                    }
                }).show(0);
                break;
            case R.id.globalbookmarks_remove:
                AndroidUtils.showConfirmDialogRes(this, R.string.playlistchannel_removeglobalbookbark, R.string.playlistchannel_removeglobalbookbark_description, R.string.ok, R.string.cancel, new ExitCallback() {
                    @Override
                    public void onConfirm() {
                        for (PlaylistChannel channel : viewModel.itemsLive.selectedItems) {
                            // -1 is written as the "no global folder" value for each selected
                            // channel.
                            channel.globalBookmark = -1L;
                        }
                        savePlaylistOrder();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.localbookmarks_add:
                AndroidUtils.showConfirmDialogRes(this, R.string.playlistchannel_addlocalbookbark, R.string.playlistchannel_addlocalbookbark_description, R.string.ok, R.string.cancel, new ExitCallback() {
                    @Override
                    public void onConfirm() {
                        for (PlaylistChannel channel : viewModel.itemsLive.selectedItems) {
                            channel.localBookmark = true;
                        }
                        savePlaylistOrder();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.localbookmarks_remove:
                AndroidUtils.showConfirmDialogRes(this, R.string.playlistchannel_removelocalbookbark, R.string.playlistchannel_removelocalbookbark_description, R.string.ok, R.string.cancel, new ExitCallback() {
                    @Override
                    public void onConfirm() {
                        for (PlaylistChannel channel : viewModel.itemsLive.selectedItems) {
                            channel.localBookmark = false;
                        }
                        savePlaylistOrder();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.parentcontrol_off:
                AndroidUtils.showConfirmDialogRes(this, R.string.playlistchannel_parentcontrol_off, R.string.playlistchannel_parentcontrol_off_description, R.string.ok, R.string.cancel, new ExitCallback() {
                    @Override
                    public void onConfirm() {
                        // Channel names are gathered through dispatchSelected. Once all are
                        // collected, the background task removes them from parental control, and
                        // its completion callback saves and reloads.
                        final ArrayList<String> names = new ArrayList<>();
                        viewModel.itemsLive.dispatchSelected(new SelectionTracker.SelectionListener<PlaylistChannel>() {
                            @Override
                            public void onItem(PlaylistChannel modifyChannel) {
                                names.add(modifyChannel.channelConfig.name);
                            }

                            @Override
                            public void onComplete() {
                                TriggerCallback onFinished = new TriggerCallback() {
                                    @Override
                                    public void onTrigger() {
                                        savePlaylistOrder();
                                    }
                                };
                                String[] channelNames = names.toArray(new String[names.size()]);
                                ParentControl parentControl = ParentControl.instance;
                                BackgroundTask.start(new RemoveChannelsCallback(channelNames, onFinished));
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.parentcontrol_on:
                AndroidUtils.showConfirmDialogRes(this, R.string.playlistchannel_parentcontrol_on, R.string.playlistchannel_parentcontrol_on_description, R.string.ok, R.string.cancel, new ExitCallback() {
                    @Override
                    public void onConfirm() {
                        // Same flow as turning parental control off, but the names are handed to
                        // the add task.
                        final ArrayList<String> names = new ArrayList<>();
                        viewModel.itemsLive.dispatchSelected(new SelectionTracker.SelectionListener<PlaylistChannel>() {
                            @Override
                            public void onItem(PlaylistChannel modifyChannel) {
                                names.add(modifyChannel.channelConfig.name);
                            }

                            @Override
                            public void onComplete() {
                                TriggerCallback onFinished = new TriggerCallback() {
                                    @Override
                                    public void onTrigger() {
                                        savePlaylistOrder();
                                    }
                                };
                                String[] channelNames = names.toArray(new String[names.size()]);
                                ParentControl parentControl = ParentControl.instance;
                                BackgroundTask.start(new AddChannelsCallback(channelNames, onFinished));
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.dashboard_add:
                AndroidUtils.showConfirmDialogRes(this, R.string.playlistchannel_adddashboard, R.string.playlistchannel_adddashboard_description, R.string.ok, R.string.cancel, new ExitCallback() {
                    @Override
                    public void onConfirm() {
                        for (PlaylistChannel channel : viewModel.itemsLive.selectedItems) {
                            channel.dashboard = true;
                        }
                        savePlaylistOrder();
                        // The dashboard shows these flags, so a dashboard refresh event is posted
                        // after saving.
                        RefreshManager.add(AppEvent.refreshDashboard);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.dashboard_remove:
                AndroidUtils.showConfirmDialogRes(this, R.string.playlistchannel_removedashboard, R.string.playlistchannel_removedashboard_description, R.string.ok, R.string.cancel, new ExitCallback() {
                    @Override
                    public void onConfirm() {
                        for (PlaylistChannel channel : viewModel.itemsLive.selectedItems) {
                            channel.dashboard = false;
                        }
                        savePlaylistOrder();
                        RefreshManager.add(AppEvent.refreshDashboard);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.restore_channelnames:
                AndroidUtils.showConfirmDialogRes(this, R.string.playlistchannel_restorechannelname, R.string.playlistchannel_restorechannelname_description, R.string.ok, R.string.cancel, new ExitCallback() {
                    @Override
                    public void onConfirm() {
                        for (PlaylistChannel channel : viewModel.itemsLive.selectedItems) {
                            // Clearing the stored name makes each channel fall back to the name it
                            // gets without a user override.
                            channel.name = null;
                        }
                        savePlaylistOrder();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.clear_icon:
                AndroidUtils.showConfirmDialogRes(this, R.string.clear, R.string.playlistchannel_icon_clear, R.string.ok, R.string.cancel, new ExitCallback() {
                    @Override
                    public void onConfirm() {
                        for (PlaylistChannel channel : viewModel.itemsLive.selectedItems) {
                            channel.iconUrl = "";
                        }
                        savePlaylistOrder();
                        // Icon changes are also signalled to the dashboard.
                        RefreshManager.add(AppEvent.refreshDashboard);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.hide_channels:
                AndroidUtils.showConfirmDialogRes(this, R.string.playlistchannel_hidechannels, R.string.playlistchannel_hidechannels_description, R.string.ok, R.string.cancel, new ExitCallback() {
                    @Override
                    public void onConfirm() {
                        for (PlaylistChannel channel : viewModel.itemsLive.selectedItems) {
                            channel.hidden = true;
                        }
                        savePlaylistOrder();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.show_channels:
                AndroidUtils.showConfirmDialogRes(this, R.string.playlistchannel_showchannels, R.string.playlistchannel_showchannels_description, R.string.ok, R.string.cancel, new ExitCallback() {
                    @Override
                    public void onConfirm() {
                        for (PlaylistChannel channel : viewModel.itemsLive.selectedItems) {
                            channel.hidden = false;
                        }
                        savePlaylistOrder();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.select_all:
            case R.id.select_all_quick:
                // Selects only the channels shown on the current tab, replacing any previous
                // selection.
                viewModel.itemsLive.setSelection(getCurrentChannels());
                refreshCurrentTab();
                break;
            case R.id.select_checked_active: {
                // Replaces the selection with the current tab's channels whose URL check
                // succeeded. For example, with three channels in success, failure and processed
                // states, only the first is selected.
                SelectionTracker<PlaylistChannel> tracker = viewModel.itemsLive;
                ArrayList<PlaylistChannel> channels = getCurrentChannels();
                ArrayList<PlaylistChannel> items = new ArrayList<>();
                for (PlaylistChannel channel : channels) {
                    if (channel.state == CheckStatus.success) {
                        items.add(channel);
                    }
                }
                tracker.selectedItems.clear();
                tracker.selectedItems.addAll(items);
                tracker.notifyCountChanged();
                refreshCurrentTab();
                break;
            }
            case R.id.select_checked_notactive: {
                // The mirror of the previous case: only channels whose check failed are selected.
                SelectionTracker<PlaylistChannel> tracker = viewModel.itemsLive;
                ArrayList<PlaylistChannel> channels = getCurrentChannels();
                ArrayList<PlaylistChannel> items = new ArrayList<>();
                for (PlaylistChannel channel : channels) {
                    if (channel.state == CheckStatus.failure) {
                        items.add(channel);
                    }
                }
                tracker.selectedItems.clear();
                tracker.selectedItems.addAll(items);
                tracker.notifyCountChanged();
                refreshCurrentTab();
                break;
            }

            case R.id.unselect_all:
            case R.id.unselect_all_quick:
                // Empties the whole selection, including channels picked on other tabs, then
                // updates the count and highlights.
                viewModel.itemsLive.selectedItems.clear();
                viewModel.itemsLive.notifyCountChanged();
                refreshCurrentTab();
                break;

            case R.id.inverse: {
                // Toggles membership for each channel on the current tab only; selections made on
                // other tabs are left as they are.
                SelectionTracker<PlaylistChannel> tracker = viewModel.itemsLive;
                for (PlaylistChannel channel : getCurrentChannels()) {
                    if (tracker.selectedItems.contains(channel)) {
                        tracker.selectedItems.remove(channel);
                        continue;
                    }
                    tracker.selectedItems.add(channel);
                }
                tracker.notifyCountChanged();
                refreshCurrentTab();
                break;
            }

            case R.id.order_save: {
                BookmarkListViewModel model = viewModel;
                // Writes each channel's position in the displayed order as its order value. For
                // example, a dragged list [C, A, B] gets C=0, A=1, B=2. The list is saved on a
                // single-run task, and sorting switches to the user order.
                ArrayList<PlaylistChannel> list = getCurrentChannels();
                if (list != null) {
                    int position = 0;
                    for (PlaylistChannel channel : list) {
                        channel.order = position;
                        position++;
                    }
                    SingleRunTask.execute(new ChannelListSaver(model, list));
                }
                viewModel.setSortOrder(SortOrder.user);
                // Перезагружаем меню
                invalidateOptionsMenu();
                // Finishing the mode runs onDestroyActionMode, which returns to normal mode and
                // restores paging.
                actionMode.finish();
                break;
            }
        }
        return true;
    }

    public final void loadChannels() {
        // Expects the results LiveData to already hold a playlist. Clearing the cache and titles
        // before rebuilding lets notifyDataSetChanged recreate every page from the new data.
        Playlist channels = (Playlist) viewModel.getResultsLive().getValue();

        pagerAdapter.fragmentCache.clear();
        pagerAdapter.tabTitles.clear();

        // Если для плейлиста привязан EPG, то нужно обновить его
        EpgCacheManager store = viewModel.store;
        long playlistId = viewModel.id;
        Object value = viewModel.filterState.getValue();
        // -1 means no internal EPG. It is replaced only when the loaded settings allow an internal
        // EPG.
        long epgId = -1L;
        if (value != null) {
            ChannelSettings settings = (ItemsPage) viewModel.filterState.getValue();
            if (settings.isAllowInternalEpg) {
                epgId = settings.internalEpgId;
            }
        }
        // The store receives the EPG id and the playlist id through these fields before the
        // refresh task reads them.
        store.lastTime = epgId;
        store.updateTime = playlistId;
        // Playlist id 0 comes from a missing intent extra, so no EPG refresh is started for it.
        if (playlistId != 0L) {
            Executors.newCachedThreadPool().submit(new EpgRefreshTask(store));
        }

        // Tab order: an optional bookmarks tab first, then "all channels", then one tab per group
        // name in the order getGroupNames returns them.
        pagerAdapter.hasAllTab = channels.hasActive();
        // Вкладка закладок
        if (pagerAdapter.hasAllTab) {
            pagerAdapter.tabTitles.add(getString(R.string.bookmarks).toUpperCase());
        }
        pagerAdapter.tabTitles.add(getString(R.string.all_channels).toUpperCase());

        // Обычные вкладки
        List<String> groups = channels.getGroupNames();
        for (String group : groups) {
            pagerAdapter.tabTitles.add(group);
        }

        // The pager is notified before the saved tab is restored, so setCurrentItem targets the
        // rebuilt page list.
        pagerAdapter.notifyDataSetChanged();
        invalidateOptionsMenu();
        updateTabsVisibility();

        // Устанавливаем последнюю вкладку
        int savedPosition = viewModel.mode;
        // viewModel.mode holds the tab saved by saveCurrentTab. -1 leaves the pager where it is.
        if (savedPosition > -1) {
            pager.setCurrentItem(savedPosition, false);
        }

        // After a rebuild an active multiselect is restarted with a fresh action mode and lock.
        // Any other mode, including order mode, is reset to normal.
        switch (viewModel.viewType) {
            case multiselect: {
                SelectionTracker<PlaylistChannel> tracker = viewModel.itemsLive;
                if (tracker.dirty) {
                    tracker.listener = startSupportActionMode(this);
                    tracker.dirty = true;
                    tracker.notifyCountChanged();
                    updatePagingState();
                }
                break;
            }

            default:
                viewModel.viewType = BookmarkListViewModel.SelectionMode.disable;
                break;
        }
    }

    public void exportChannels() {
        // Exports the channels on the visible tab. The file name joins the playlist name and, when
        // tabs are visible, the capitalized tab title with "-", for example name "MyList" and tab
        // "NEWS" joined as "MyList" and the capitalized title.
        ChannelSettings playlist = (ChannelSettings) viewModel.getItemsLive().getValue();
        Playlist channels = getCurrentChannels();
        String groupName = "";
        if (tabLayout.getVisibility() != View.GONE) {
            int currentTab = tabLayout.getSelectedTabPosition();
            if (currentTab > -1) {
                groupName = TextUtil.capitalize(pagerAdapter.tabTitles.get(currentTab).toString());
            }
        }

        // Nothing is exported if the playlist settings or the current page's channels are not
        // available yet.
        if (playlist != null && channels != null)
            channels.exportM3u(this, TextUtil.joinArray("-", playlist.name, groupName), playlist.cachedHash);
    }

    /**
     * Maps the selected tab index straight to a cached fragment. It returns null when no tab is
     * selected or that page has not been built.
     */
    public ChannelGridFragment getCurrentPage() {
        int savedPosition = tabLayout.getSelectedTabPosition();
        if (savedPosition > -1) {
            return pagerAdapter.getFragmentAt(savedPosition);
        } else {
            return null;
        }
    }

    /**
     * Wraps the visible page's adapter items in a new Playlist, so callers get the channels in the
     * order currently shown, including after dragging. It returns null when there is no current
     * page.
     */
    public Playlist getCurrentChannels() {
        ChannelGridFragment fragment = getCurrentPage();
        if (fragment != null) {
            RenderAdapter adapter = fragment.adapter;
            return new Playlist(adapter != null ? (List<PlaylistChannel>) (List) adapter.items : null);
        } else {
            return null;
        }
    }

    public void savePlaylistOrder() {
        // Saves the selected channels. The selection is copied before it is cleared below, so the
        // saver keeps the channels to write.
        SingleRunTask.execute(new ChannelListSaver(viewModel, new ArrayList<>(viewModel.itemsLive.selectedItems)));
        ActionMode actionMode = viewModel.itemsLive.listener;
        if (actionMode != null) {
            actionMode.finish();
        }
        viewModel.itemsLive.listener = null;
        viewModel.itemsLive.selectedItems.clear();
        viewModel.itemsLive.dirty = false;

        // The current tab and its column count are saved first so loadChannels can restore them
        // after the rebuild.
        saveCurrentTab();
        // Перезагружаем плейлист
        loadChannels();
    }

    public void refreshCurrentTab() {
        // Redraws the visible page so selection highlights match the tracker. It does nothing
        // before the first page exists.
        ChannelGridFragment fragment = getCurrentPage();
        if (fragment != null) {
            fragment.refreshAdapter();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ChannelGridFragment fragment = getCurrentPage();
        int id = item.getItemId();
        // Column-count items live in groups 300 (portrait) and 400 (landscape), as built in
        // onPrepareOptionsMenu. Their item id is the column count stored under the current page's
        // setting key.
        boolean isColumn = item.getGroupId() == 300 || item.getGroupId() == 400;
        int value = id;
        if (isColumn) {
            AppPreferences.putInt2(fragment.getNumberColumnSetting(), value);
            item.setChecked(true);
            loadChannels();
        } else {
            switch (id) {
                case R.id.mode_multiselect:
                    SelectionTracker<PlaylistChannel> tracker = viewModel.itemsLive;
                    // Starts multiselect only if no selection is already active. The tracker keeps
                    // the action mode so savePlaylistOrder and onDestroyActionMode can finish it.
                    if (!tracker.dirty) {
                        // viewType is set before startSupportActionMode because the action-mode
                        // callbacks build their menu from it; onCreateActionMode inflates the multiselect menu
                        // only for this mode.
                        viewModel.viewType = BookmarkListViewModel.SelectionMode.multiselect;
                        actionMode = startSupportActionMode(this);
                        tracker.selectedItems.clear();
                        tracker.listener = actionMode;
                        tracker.dirty = true;
                        tracker.notifyCountChanged();
                        actionMode.setSubtitle(R.string.menu_playlistchannel_multiselectmode_subtitle);
                        updatePagingState();
                    }

                    break;
                case R.id.mode_order:
                    // Reordering always happens on the "all channels" tab, position 1 or 0
                    // depending on whether a bookmarks tab exists, because paging is locked once
                    // the mode starts.
                    pager.setCurrentItem(pagerAdapter.hasAllTab ? 1 : 0, false);
                    viewModel.viewType = BookmarkListViewModel.SelectionMode.ordermode;
                    actionMode = startSupportActionMode(this);
                    actionMode.setTitle(R.string.playlistchannel_changeorder);
                    actionMode.setSubtitle(R.string.playlistchannel_changeorder_subtitle);
                    updatePagingState();
                    break;
                // Проверка всех каналов
                case R.id.checkurls_start: {
                    BookmarkListViewModel model = viewModel;
                    // Queues every loaded channel with its URL query settings and marks it as
                    // processed before starting the check. The menu is invalidated so the start
                    // item swaps for stop.
                    model.processedState.clear();
                    if (model.getResultsLive().getValue() != null) {
                        for (PlaylistChannel channel : (Playlist) model.getResultsLive().getValue()) {
                            model.processedState.add(channel, channel.urlQueryConfig);
                            channel.state = CheckStatus.processed;
                        }
                    }
                    model.processedState.start();
                    invalidateOptionsMenu();
                    break;
                }
                case R.id.checkurls_stop:
                    viewModel.stopChecking();
                    invalidateOptionsMenu();
                    break;
                // Экспорт плейлиста
                case R.id.export:
                    // Request code 101 is handled again in onRequestPermissionsResult, which
                    // exports once permission is granted.
                    if (BaseApplication.requestStoragePermission(this, 101)) {
                        exportChannels();
                    }
                    break;
                // Полностью перезагрузить плейлист
                case R.id.refresh:
                    reloadPlaylist(true);
                    break;
                case R.id.reset_playlist: {
                    // After the user confirms a reset, the playlist is reloaded without forcing.
                    DualCallback onReset = new DualCallback() {
                        @Override
                        public void onAccept() {
                            reloadPlaylist(false);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    };
                    long playlistId = viewModel.id;
                    AndroidUtils.showConfirmDialogRes(this, R.string.dialog_resetplaylist_title, R.string.dialog_resetplaylist_description, R.string.yes, R.string.no, new TransactionRunnable(playlistId, onReset));
                    break;
                }
                case R.id.hidden_channels:
                    // Toggles whether hidden channels are listed and rebuilds the tabs so
                    // filtering takes effect.
                    viewModel.showAll = !viewModel.showAll;
                    item.setChecked(viewModel.showAll);
                    loadChannels();
                    break;
                case R.id.show_channelnumber: {
                    // Flips the channel-number flag in the loaded settings, republishes the
                    // settings so observers see the change, then saves the playlist. Nothing
                    // changes if the settings are not loaded yet.
                    BookmarkListViewModel model = viewModel;
                    LiveData data = model.filterState;
                    if (data != null && data.getValue() != null) {
                        ChannelSettings settings = (ItemsPage) data.getValue();
                        settings.isShowNumber ^= true;
                        ((MutableLiveData) model.filterState).setValue(settings);
                        model.savePlaylist();
                    }
                    // The check mark is taken from isMultiSelect(), and onPrepareOptionsMenu sets
                    // it from the same source.
                    item.setChecked(viewModel.isMultiSelect());
                    loadChannels();
                    break;
                }
                case R.id.show_normalizeicon: {
                    // Same pattern as the channel-number toggle, applied to the icon-normalisation
                    // flag. The check mark follows isFiltered().
                    BookmarkListViewModel model = viewModel;
                    LiveData data = model.filterState;
                    if (data != null && data.getValue() != null) {
                        ChannelSettings settings = (ItemsPage) data.getValue();
                        settings.isNormalizeIcon ^= true;
                        ((MutableLiveData) model.filterState).setValue(settings);
                        model.savePlaylist();
                    }
                    item.setChecked(viewModel.isFiltered());
                    loadChannels();
                    break;
                }
                default:
                    // Ids -1 and -2 come from the tab submenu: -1 jumps to "all channels", and -2
                    // finds the group tab whose title matches the item's text.
                    if (id == -1) {
                        pager.setCurrentItem(pagerAdapter.hasAllTab ? 1 : 0, true);
                    } else if (id == -2) {
                        // Every group entry shares id -2, so the tab is located by title. A title
                        // not found in the tab list is ignored.
                        int position = pagerAdapter.tabTitles.indexOf(item.getTitle().toString());
                        if (position > -1) {
                            pager.setCurrentItem(position, true);
                        }
                    } else if (id >= 100 && id <= 105) {
                        // Режим сортировки
                        SortOrder order = SortOrder.fromIndex(id - 100);
                        // Sort items use ids 100 plus the order index. For example, id 102 maps to
                        // SortOrder.fromIndex(2). The tab is saved before the reload so position
                        // and columns survive.
                        saveCurrentTab();
                        viewModel.setSortOrder(order);
                        loadChannels();
                        item.setChecked(true);
                    } else if (id >= 200 && id <= 202) {
                        // Режим отображения
                        ViewMode mode = ViewMode.fromIndex(id - 200);
                        // View-mode items use ids 200 plus the mode index. The mode name is stored
                        // in the playlist settings and saved before the tabs are rebuilt.
                        saveCurrentTab();
                        BookmarkListViewModel model = viewModel;
                        LiveData data = model.filterState;
                        if (data != null && data.getValue() != null) {
                            ChannelSettings settings = (ItemsPage) data.getValue();
                            settings.viewMode = mode.name();
                            ((MutableLiveData) model.filterState).setValue(settings);
                            model.savePlaylist();
                        }
                        loadChannels();
                        item.setChecked(true);
                    }
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Position of the tab shown before the latest page change, or -1 before any. The page-change
     * listener uses it to save that tab's columns.
     */
    public int previousPage;

    /**
     * Stores a page's column count in nameIndex under an empty key for the "all channels" tab,
     * otherwise under the tab title. These are the keys getItem reads. An unbuilt page saves
     * nothing.
     */
    public void saveTabState(int page) {
        ChannelGridFragment fragment = pagerAdapter.getFragmentAt(page);
        if (fragment != null) {
            String groupName = "";
            // Guards the title lookup against a page index outside the current tab list; the empty
            // key is then used.
            try {
                if (page != (pagerAdapter.hasAllTab ? 1 : 0)) {
                    groupName = pagerAdapter.tabTitles.get(page);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int columnCount = fragment.getColumnCount();
            viewModel.nameIndex.put(groupName, columnCount);
        }
    }

    public void saveCurrentTab() {
        // Records the selected tab for loadChannels to restore. A selection of -1 makes
        // getFragmentAt return null, so no column state is saved.
        int page = tabLayout.getSelectedTabPosition();
        viewModel.mode = pager != null ? page : -1;
        saveTabState(page);
    }

    public static final int defaultPosition = 0;

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the selected tab and its columns into the view model, which survives the
        // configuration change.
        saveCurrentTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Program data is fetched while the screen is visible and stopped in onPause, so the two
        // calls pair up.
        viewModel.store.getPrograms();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.store.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running URL check when the activity is destroyed.
        viewModel.stopChecking();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The tab-jump submenu is rebuilt on every menu preparation, with "all channels" first and
        // one entry per group. It is shown only when the view model has selectable items.
        MenuItem tabs = menu.findItem(R.id.action_tabs);
        if (viewModel.hasSelectableItems()) {
            tabs.setVisible(true);
            SubMenu subMenu = tabs.getSubMenu();
            subMenu.clear();

            subMenu.add(0, -1, Menu.NONE, getString(R.string.all_channels).toUpperCase()).setIcon(R.drawable.ic_menu_tabs);
            // Reads results directly, so it relies on the hasSelectableItems check above being
            // true only after results are loaded.
            Playlist channels = (Playlist) viewModel.getResultsLive().getValue();
            List<String> groups = channels.getGroupNames();
            for (String group : groups) {
                subMenu.add(0, -2, Menu.NONE, group).setIcon(R.drawable.ic_menu_tab);
            }
        } else {
            tabs.setVisible(false);
        }
        MenuItem hiddenChannelsMenu = menu.findItem(R.id.hidden_channels);
        hiddenChannelsMenu.setChecked(viewModel.showAll);

        MenuItem showChannelNumberMenu = menu.findItem(R.id.show_channelnumber);
        showChannelNumberMenu.setChecked(viewModel.isMultiSelect());
        MenuItem showNormalizeMenu = menu.findItem(R.id.show_normalizeicon);
        showNormalizeMenu.setChecked(viewModel.isFiltered());

        MenuItem viewModeItem = menu.findItem(R.id.viewmode);
        viewModeItem.setIcon(AppCompatResources.getDrawable(ActivityTouchPlaylistChannels.this, viewModel.getViewMode().getIconRes()));
        ViewMode.buildMenu(ActivityTouchPlaylistChannels.this, viewModeItem, 200, viewModel.getViewMode());

        MenuItem sortOrderItem = menu.findItem(R.id.vieworder);
        sortOrderItem.setIcon(AppCompatResources.getDrawable(ActivityTouchPlaylistChannels.this, viewModel.getSortOrder().getIconRes()));
        SortOrder currentOrder = viewModel.getSortOrder();
        SubMenu sortSubMenu = sortOrderItem.getSubMenu();
        sortSubMenu.clear();
        sortSubMenu.setHeaderTitle(getString(R.string.modeorder));
        // Only the first four SortOrder values are offered, with ids 100 to 103 and group 100. The
        // option in use gets the check mark.
        for (int i = 0; i < 4; i++) {
            SortOrder order = SortOrder.values()[i];
            MenuItem orderItem = sortSubMenu.add(100, 100 + i, i, getString(SortOrder.titleResIds[order.ordinal()])).setIcon(SortOrder.iconResIds[i]);
            if (i == currentOrder.ordinal()) {
                orderItem.setChecked(true);
            }
        }
        // Makes group 100 exclusive, so only one sort option is checked at a time.
        sortSubMenu.setGroupCheckable(100, true, true);

        // The current orientation picks both the layout and the column count offered, and which of
        // the two column submenus is visible.
        int mode = getResources().getConfiguration().orientation;

        int savedColumnStyle = viewModel.getViewMode().getLayoutResId(mode);
        // Uses the visible page's column span when a page exists, otherwise the view mode's
        // default for this orientation.
        int savedColumnsCount = getCurrentPage() != null ? getCurrentPage().getColumnSpan(mode) : viewModel.getViewMode().getColumnCount(mode);

        MenuItem columnPortraiteItem = menu.findItem(R.id.column_portraite);
        // Only the submenu for the current orientation is shown. Both are populated with the same
        // values but different group ids (300 and 400).
        columnPortraiteItem.setVisible(mode == Configuration.ORIENTATION_PORTRAIT);
        AndroidUtils.populateSubMenu(savedColumnStyle, columnPortraiteItem, 300, savedColumnsCount);

        MenuItem columnLandscapeItem = menu.findItem(R.id.column_landscape);
        columnLandscapeItem.setVisible(mode == Configuration.ORIENTATION_LANDSCAPE);
        AndroidUtils.populateSubMenu(savedColumnStyle, columnLandscapeItem, 400, savedColumnsCount);

        // Start and stop for URL checking are mutually exclusive, driven by whether the checker is
        // running.
        boolean isProcessed = viewModel.processedState.isRunning();
        menu.findItem(R.id.checkurls_start).setVisible(!isProcessed);
        menu.findItem(R.id.checkurls_stop).setVisible(isProcessed);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. Code 100 forces a reload and 101 resumes the
        // export that asked for storage access.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            switch (requestCode) {
                case 100:
                    reloadPlaylist(true);
                    break;
                case 101:
                    exportChannels();
                    break;
            }
    }

    @Override
    public void onStatus(LoadState state) {
        ActionBar actionBar = getSupportActionBar();
        // Switches on the LoadState ordinal, so reordering that enum changes which branch runs.
        // Ordinal 1 shows the spinner and a loading title, 2 clears it and refreshes the subtitle,
        // and 3 does the same and shows an error toast.
        switch (state.ordinal()) {
            case 1:
                swipeRefresh.setRefreshing(true);
                actionBar.setTitle(R.string.loading);
                break;
            case 2:
                swipeRefresh.setRefreshing(false);
                updateSubtitle();
                break;
            case 3:
                swipeRefresh.setRefreshing(false);
                updateSubtitle();
                // Показываем ошибку
                showWarningText(R.string.toast_error_processing);
                break;
        }
        // Tab visibility is refreshed for every state, because selectable items may appear or
        // vanish as loading completes.
        updateTabsVisibility();
    }
}
