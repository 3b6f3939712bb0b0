/*
 * Shows a channel's program guide as tab pages, one per day. onCreate gets a ProgramCacheViewModel
 * keyed by "id_channel", observes its day list through EpgProgramsCallback, and submits the load
 * task only when the model holds no list yet; pull-to-refresh submits it again. onStatus drives
 * the refresh spinner, the title and the tabs' visibility, and updateTitle builds the subtitle
 * from the day count and the source name. PagesAdapter creates a SearchChannelFragment per day on
 * demand and caches it by position; the jump-to-now action and onSaveInstanceState use that cache
 * with the model's current index and index map to keep the scroll place.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import androidx.appcompat.app.ActionBar;

import app.ui.widgets.MenuIcons;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.widgets.ExtendedViewPager;

import java.util.ArrayList;
import java.util.HashMap;


import app.settings.ThemeUtils;

import app.db.model.EpgDayList;
import app.db.model.LoadState;

import app.db.entity.EpgSource;
import app.db.entity.PlaylistChannel;
import app.db.entity.ChannelInfo;

import app.touch.listeners.EpgProgramsCallback;

import app.epg.ui.SearchChannelFragment;
import app.epg.ui.BaseRecyclerFragment;

import app.epg2.ViewModelFactory;
import app.epg2.ProgramCacheViewModel;

import androidx.viewpager.widget.ViewPager;

public class ActivityTouchEpgPrograms
        extends ActivityTouchBase
        implements LoadState.StatusListener {

    public static final int DEFAULT_PAGE = 0;
    public ExtendedViewPager viewPager;
    public SwipeRefreshLayout swipeRefresh;
    public TabLayout tabLayout;
    public PagesAdapter pagesAdapter;
    /**
     * Outlives recreation and keeps the loaded days, the selected day and each day's scroll
     * position.
     */
    public ProgramCacheViewModel viewModel;
    // the same pager, tabs and adapter under the names EpgProgramsCallback uses
    public ExtendedViewPager pager;
    public TabLayout pagerLayout;
    public PagesAdapter adapter;

    @Override
    public void onStatus(LoadState status) {
        ActionBar actionBar = getSupportActionBar();
        // ordinal 1: loading, ordinal 2: loaded, ordinal 3: failed
        switch (status.ordinal()) {
            case 1:
                swipeRefresh.setRefreshing(true);
                actionBar.setTitle(R.string.loading);
                tabLayout.setVisibility(View.GONE);
                break;
            case 3:
                swipeRefresh.setRefreshing(false);
                updateTitle();
                showWarning();
                break;
            case 2:
                swipeRefresh.setRefreshing(false);
                updateTitle();
                tabLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void updateTitle() {
        ProgramCacheViewModel model = viewModel;
        // channelData and detailData are created on first use, so getValue can be read before any
        // load fills them.
        if (model.channelData == null) {
            model.channelData = new MutableLiveData<>();
        }
        ChannelInfo current = model.channelData.getValue();
        if (current != null && !TextUtils.isEmpty(current.title)) {
            getSupportActionBar().setTitle(current.title);
        } else {
            getSupportActionBar().setTitle(R.string.unknow);
        }

        StringBuilder sb = new StringBuilder();

        // The subtitle starts with the plural day count, and ", " plus the source name follows
        // when a source is known; three days from a source "Main" give the plural text for 3, then
        // ", Main".
        EpgDayList days = (EpgDayList) viewModel.getChannelEpgData().getValue();
        if (days != null){
            sb.append(days.getDays() != null
                    ? String.format(BaseApplication.getContext().getResources().getQuantityString(R.plurals.days, days.getDays().size(), Integer.valueOf(days.getDays().size())))
                    : null);
        }
        ProgramCacheViewModel detailModel = viewModel;
        if (detailModel.detailData == null) {
            detailModel.detailData = new MutableLiveData<>();
        }
        EpgSource detail = detailModel.detailData.getValue();
        if (detail != null)
        {
            sb.append(", ").append(detail.name);
        }


        getSupportActionBar().setSubtitle(sb.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_container_pages);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.pager_tabs);
        swipeRefresh = findViewById(R.id.swipe_view);
        // A pull shows the loading state and loads the guide again through the same task as the
        // first start.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setLoadingState();
                submitTask(viewModel.createEpgTask());
            }
        });
        ThemeUtils.applySwipeColors(swipeRefresh);
        // Tabs stay hidden until a loaded status shows them.
        tabLayout.setVisibility(View.GONE);
        pagesAdapter = new PagesAdapter(getSupportFragmentManager());
        pager = viewPager;
        pagerLayout = tabLayout;
        adapter = pagesAdapter;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) { }
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override public void onPageScrollStateChanged(int state) {}
        });
        tabLayout.setupWithViewPager(viewPager);
        long cacheId = getIntent().getLongExtra("id_channel", 0L);

        //view model factory for find view model
        ViewModelFactory modelFactory = new ViewModelFactory(cacheId);
        //get view model from the store or create it with the factory
        ProgramCacheViewModel model = new ViewModelProvider(this, modelFactory).get(ProgramCacheViewModel.class);
        this.viewModel = model;
        // A retained view model already holds the guide, so it is not loaded again. A view model
        // without one loads it, and the callback learns whether this is a first start.
        boolean isCreate = model.getChannelEpgData().getValue() == null;
        //observe the days of the channel epg
        model.getChannelEpgData().observe(this, new EpgProgramsCallback(this, isCreate));

        if (isCreate) {
            setLoadingState();
            submitTask(model.createEpgTask());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_touch_epgprograms, menu);
        MenuIcons.setVisible(menu, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_tabs) {
            // Moves to the day that holds the current time, then scrolls that day's list to the
            // position the model maps for it; a page without a cached fragment only changes tab.
            viewModel.updateIndexForTime(BaseApplication.getTimestamp());
            //set page by current index
            viewPager.setCurrentItem(viewModel.currentIndex);
            //get scrollable fragment and scroll by index map
            int index = viewModel.currentIndex;
            BaseRecyclerFragment fragment =
                    (SearchChannelFragment) pagesAdapter.fragments.get(index);
            if (fragment != null)
                fragment.scrollToPosition(viewModel.getMappedIndex(index));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
        //save index as int
        int currentIndex = tabLayout.getSelectedTabPosition();
        ProgramCacheViewModel model = viewModel;
        // -1 is stored only when there is no pager.
        model.currentIndex = viewPager != null ? currentIndex : -1;
        //save map with scrolling index
        BaseRecyclerFragment fragment =
                (SearchChannelFragment) pagesAdapter.fragments.get(currentIndex);
        int columnCount = fragment != null ? fragment.getColumnCount() : 0;
        // Stores the current fragment's first visible position (getColumnCount) under the tab
        // position, or 0 when that page has no fragment yet.
        model.indexMap.put(currentIndex, columnCount);
    }

    /**
     * Builds and caches one fragment per day; the cache is keyed by tab position.
     */
    public class PagesAdapter
            extends FragmentStatePagerAdapter {

        public HashMap<Integer, Fragment> fragments = new HashMap<>();
        public ArrayList<String> titles = new ArrayList<>();
        /** the cached pages under the name EpgProgramsCallback clears */
        public HashMap<Integer, Fragment> items = fragments;

        public PagesAdapter(FragmentManager fm) {
            // Mode 1 keeps only the shown page in the resumed state.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            // A fragment is built once per position; later calls return the cached one, even after
            // the day list changes.
            if (!fragments.containsKey(position)) {
                // Expects the day list to be loaded and to hold this position; the fragment gets
                // that day's programs, its saved scroll position, and the channel extras from the
                // intent.
                EpgDayList dayItems = ((EpgDayList.DayGroup) ((EpgDayList) viewModel.getChannelEpgData().getValue())
                        .getDays().get(position)).items;
                long channelId = getIntent().getLongExtra("id_channel", 0L);
                PlaylistChannel channel = (PlaylistChannel) getIntent().getSerializableExtra("catchup_export");
                int index = viewModel.getMappedIndex(position);
                Fragment f = new SearchChannelFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list_epgprogram", dayItems);
                bundle.putInt("position", index);
                bundle.putSerializable("catchup_export", channel);
                bundle.putLong("uid_channel", channelId);
                f.setArguments(bundle);
                fragments.put(position, f);
            }
            return (SearchChannelFragment) fragments.get(position);
        }

        public void notifyDataChanged() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The page count follows the titles list, so no page exists until titles are filled.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is POSITION_NONE, so each notifyDataSetChanged rebuilds every page instead of
            // keeping the old ones.
            return -2;
        }
    }

}
