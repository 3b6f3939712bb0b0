/*
 * Shows one playlist, picked by the id in the launching intent, as tabbed pages of SearchFragment
 * lists, and starts or stops URL-check jobs from the options menu. A WizardViewModel owns the
 * shared state: the loaded Playlist in its progress live data, the selected tag, URL hashes, saved
 * column counts and the busy task. The pager adapter reads that state whenever it builds a page,
 * and WizardDataListener observes the same live data. Load-state callbacks drive the refresh
 * spinner and the action bar title, and background tasks report back through ActionCallback
 * instances.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import androidx.appcompat.app.ActionBar;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.ViewModelProvider;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.widgets.ExtendedViewPager;
import com.seltelor.lazyiptvdeluxe.wizard.WizardCheckerWork;

import java.lang.reflect.Field;
import java.util.ArrayList;


import app.settings.ThemeUtils;

import app.db.model.LoadState;

import app.db.entity.Playlist;

import app.task.BackgroundTask;

import app.callback.ActionCallback;

import app.touch.listeners.WizardTaskListener;
import app.touch.listeners.WizardDataListener;

import app.epg.ui.SearchFragment;

import app.epg2.ViewModelFactory;
import app.epg2.ProgramUpdateTask;
import app.epg2.ProgramUpdateCallback;
import app.epg2.TagPicker;
import app.epg2.WizardViewModel;

import app.ui.widgets.FragmentTabAdapter;

public class ActivityTouchWizard extends ActivityTouchBase implements LoadState.StatusListener {

    public static final int INITIAL_TAB = 0;

    /**
     * Used only as a progress indicator: onStatus switches its spinner on and off to match the
     * load state.
     */
    public SwipeRefreshLayout swipeRefresh;

    public ExtendedViewPager viewPager;
    public TabLayout tabs;

    public WizardViewModel viewModel;

    /**
     * The tab strip: hidden until the wizard's data arrives (WizardDataListener shows it).
     */
    public View contentView;

    /**
     * Maps load states to the UI. Loading shows the spinner and a loading title, while ready and
     * error both hide the spinner and restore the playlist title; error also shows a warning.
     */
    @Override
    public void onStatus(LoadState status) {
        final ActionBar actionBar = getSupportActionBar();
        switch (status) {
            case error: {
                swipeRefresh.setRefreshing(false);
                updateActionBarTitle();
                showWarningText(R.string.toast_error_processing);
                break;
            }
            case loading: {
                swipeRefresh.setRefreshing(true);
                actionBar.setTitle(R.string.loading);
                break;
            }
            case ready: {
                swipeRefresh.setRefreshing(false);
                updateActionBarTitle();
                break;
            }
        }
    }

    public WizardPagerAdapter pagerAdapter;

    public final SearchFragment getSecondPageFragment() {
        return getPageFragment(1);
    }

    /**
     * Reads the private mFragments list of FragmentStatePagerAdapter to get the fragment the pager
     * already holds, so callers act on the page on screen. If the lookup throws, the list is too
     * short, or the slot is null, it falls back to getItem, which builds a new, unattached
     * fragment. For example, pageIndex 1 with a one-element list goes to getItem(1).
     */
    public final SearchFragment getPageFragment(int pageIndex) {
        Fragment fragment = null;
        try {
            // fragments already cached by the pager adapter
            Field f = FragmentStatePagerAdapter.class.getDeclaredField("mFragments");
            f.setAccessible(true);
            ArrayList<?> fragments = (ArrayList<?>) f.get(pagerAdapter);
            if (fragments.size() > pageIndex)
                fragment = (Fragment) fragments.get(pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
            fragment = null;
        }
        SearchFragment searchFragment = (SearchFragment) fragment;
        if (searchFragment != null)
            return searchFragment;
        else
            return (SearchFragment) pagerAdapter.getItem(pageIndex);
    }

    public final SearchFragment getFirstPageFragment() {
        return getPageFragment(0);
    }

    /**
     * The playlists page and the EPG page under the names the listeners use.
     */
    public final SearchFragment getPlaylistsFragment() {
        return getFirstPageFragment();
    }

    public final SearchFragment getEpgsFragment() {
        return getSecondPageFragment();
    }

    /**
     * The title is the playlist name. The subtitle puts the selected tag before the version, so
     * tag "news" gives "news, " plus the version, and a null or empty tag gives the version alone.
     * Nothing changes while no playlist is loaded.
     */
    public final void updateActionBarTitle() {
        final ActionBar actionBar = getSupportActionBar();
        Playlist playlist = (Playlist) viewModel.getProgress().getValue();
        if (playlist != null) {
            actionBar.setTitle(playlist.name);
            String selectedTag = viewModel.selectedTag;
            actionBar.setSubtitle((!TextUtils.isEmpty(selectedTag) ? selectedTag + ", " : "") + playlist.version);
        }
    }

    /**
     * The page count follows titles, which starts empty, so the pager shows no pages until titles
     * is filled and the adapter is notified.
     */
    public class WizardPagerAdapter extends FragmentTabAdapter {

        public ArrayList<String> titles;

        public WizardPagerAdapter(FragmentManager fm) {
            super(fm, 1);
            titles = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            // Dereferences the current playlist, so this may only run once progress holds a
            // Playlist. Pages 0 and 1 get the column counts saved in onSaveInstanceState, page 2
            // gets 0, and any higher position gets null.
            Playlist playlist = (Playlist) viewModel.getProgress().getValue();
            switch (position) {
                case 0: {
                    return SearchFragment.newInstance(playlist.getGroups(viewModel.selectedTag), viewModel.urlHashes, viewModel.pendingCount);
                }
                case 1: {
                    return SearchFragment.newInstance(playlist.getTags(viewModel.selectedTag), viewModel.urlHashes, viewModel.doneCount);
                }
                case 2: {
                    return SearchFragment.newInstance(playlist.getOtherItems(viewModel.selectedTag), viewModel.urlHashes, 0);
                }
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * -2 is PagerAdapter.POSITION_NONE.
         */
        @Override
        public int getItemPosition(Object object) {
            // Causes adapter to reload all Fragments when
            // notifyDataSetChanged is called
            return -2;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_container_pages);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = findViewById(R.id.pager);
        tabs = findViewById(R.id.pager_tabs);
        swipeRefresh = findViewById(R.id.swipe_view);
        ThemeUtils.applySwipeColors(swipeRefresh);

        WizardCheckerWork.init();

        setLoadingState();

        // The tab strip stays hidden until data arrives, because the adapter has no titles yet.
        tabs.setVisibility(View.GONE);
        contentView = tabs;
        pagerAdapter = new WizardPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(viewPager);

        // Falls back to id 0 when the intent carries no extra.
        long id_playlist = getIntent().getLongExtra("id_playlist", 0L);
        ViewModelFactory playlistViewModelFactory = new ViewModelFactory(id_playlist);
        // same lookup as the lifecycle library's view model provider
        viewModel = new ViewModelProvider(this, playlistViewModelFactory).get(WizardViewModel.class);
        viewModel.getProgress().observe(this, new WizardDataListener(this));
        viewModel.busy.listener = new WizardTaskListener(this);

        // The load runs only on a fresh start. After recreation, the retained view model already
        // holds the data, and onRestoreInstanceState re-posts it. The callback marks the result as
        // OK for the caller.
        if (savedInstanceState == null)
            BackgroundTask.execute(new ProgramUpdateTask(viewModel, new ActionCallback() {
                @Override
                public void onAction() {
                    setResult(RESULT_OK);
                }
            }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fragment_touch_wizard, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Exactly one of start and stop is visible, depending on whether the busy task is running.
     * invalidateOptionsMenu after either action brings this back.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean busy = viewModel.busy.isRunning();
        menu.findItem(R.id.checkurls_start).setVisible(!busy);
        menu.findItem(R.id.checkurls_stop).setVisible(busy);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.checkurls_start: {
                int tabPosition = tabs.getSelectedTabPosition();
                // Both checks are queued between prepare and start, so the task begins with both
                // pages queued. Tab 0 queues the first page first; any other position, including
                // -1 when no tab is selected, queues the second page first.
                viewModel.busy.prepare();
                // the selected page is checked first
                if (tabPosition == 0) {
                    viewModel.checkFirstPage();
                    viewModel.checkSecondPage();
                } else {
                    viewModel.checkSecondPage();
                    viewModel.checkFirstPage();
                }
                viewModel.busy.start();
                // refresh menu
                invalidateOptionsMenu();
                break;
            }
            case R.id.checkurls_stop: {
                viewModel.wizardStop();
                // refresh menu
                invalidateOptionsMenu();
                break;
            }
            case R.id.filter_tag:
                // The tag is picked on a background task, so this title update reflects whatever
                // tag is selected at this moment.
                BackgroundTask.execute(new TagPicker(viewModel, this));
                updateActionBarTitle();
                break;
            case R.id.filter_reset:
                // refresh using existing playlist
                viewModel.selectedTag = null;
                // Posting the same value again still notifies observers, so the pages rebuild
                // without a tag filter.
                viewModel.getProgress().setValue(viewModel.getProgress().getValue());
                updateActionBarTitle();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // refresh and update using actual data
        viewModel.getProgress().setValue(viewModel.getProgress().getValue());
    }

    /**
     * Stores the current column counts of the first two pages in the view model so recreated
     * fragments get them from getItem. It returns early when no playlist is loaded, because the
     * getItem fallback would dereference the null playlist.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel.getProgress().getValue() == null)
            return;
        viewModel.pendingCount = getFirstPageFragment().getColumnCount();
        viewModel.doneCount = getSecondPageFragment().getColumnCount();
    }

    /**
     * Request code 1 refreshes the first page and 2 the second, after ProgramUpdateCallback runs
     * in the background. The result code is not checked, and other request codes do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                BackgroundTask.execute(new ProgramUpdateCallback(viewModel, new ActionCallback() {
                    @Override
                    public void onAction() {
                        getSecondPageFragment().refreshAdapter();
                    }
                }));
                break;
            case 1:
                BackgroundTask.execute(new ProgramUpdateCallback(viewModel, new ActionCallback() {
                    @Override
                    public void onAction() {
                        getFirstPageFragment().refreshAdapter();
                    }
                }));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The wizard is stopped only when the activity is destroyed without saving state, so a
        // check keeps running across a recreation.
        if (!hasSavedState) {
            viewModel.wizardStop();
        }
    }

}
