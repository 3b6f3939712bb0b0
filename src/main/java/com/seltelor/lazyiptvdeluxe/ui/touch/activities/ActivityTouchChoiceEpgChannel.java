/*
 * Lets the user pick a channel from EPG data, optionally narrowed to one EPG source chosen from
 * the options menu. An EpgState view model holds the source list, the selected source ID `sid` and
 * the channel LiveData. EpgChannelLoader fills this data and reports progress through onStatus.
 * onCreate starts a load only when no channels are held yet, and each menu choice sets `sid` and
 * starts a new load. onStart wires the adapter, renderer and pick listener into the fragment's
 * RecyclerView.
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
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.List;

import app.db.model.LoadState;

import app.db.entity.EpgSource;
import app.db.entity.ItemHolder;

import app.task.SingleRunTask;

import app.touch.listeners.ChannelListListener;
import app.touch.listeners.ChannelPickListener;
import app.touch.listeners.ChoiceEpgChannelCallback;

import app.epg.ui.BaseRecyclerFragment;

import renderers.EpgChannelRenderer2;

import app.epg2.EpgChannelLoader;
import app.epg2.EpgState;

public class ActivityTouchChoiceEpgChannel extends ActivityTouchBase implements LoadState.StatusListener {

    public EpgState viewModel;
    public ChannelListFragment listFragment;

    /**
     * An `sid` of 0 means no source filter; the full list is loaded.
     */
    public static final int FULL_LIST_ID = 0;

    @Override
    public void onStatus(LoadState stsState) {
        ActionBar supportActionBar;
        // Ordinal 1 shows the loading title and spinner. Ordinals 2 and 3 set the title from the
        // "title" intent extra and the subtitle from the source whose syncId equals `sid`, falling
        // back to the full-list label.
        int ordinal = stsState.ordinal();
        if (ordinal == 1) {
            supportActionBar = getSupportActionBar();
            supportActionBar.setTitle(R.string.loading);
            listFragment.startRefreshing();
        } else if (ordinal == 2 || ordinal == 3) {
            supportActionBar = getSupportActionBar();
            supportActionBar.setTitle(getIntent().getStringExtra("title"));
            EpgState bootloadVm = viewModel;
            String name = getString(R.string.full_list);
            if (bootloadVm.sid != FULL_LIST_ID) {
                List<EpgSource> sources = bootloadVm.getGroups().getValue();
                for (EpgSource source : sources) {
                    if (source.syncId == bootloadVm.sid) {
                        name = source.name;
                        break;
                    }
                }
            }

            supportActionBar.setSubtitle(name);
            listFragment.stopRefreshing();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_container_toolbar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A restored fragment is reused so that R.id.content never holds two list fragments.
        if (savedInstanceState != null) {
            listFragment = (ChannelListFragment) supportFragmentManager.findFragmentById(R.id.content);
        }
        if (listFragment == null) {
            listFragment = new ChannelListFragment();
            FragmentTransaction builder = supportFragmentManager.beginTransaction();
            builder.add(R.id.content, listFragment, null);
            builder.commit();
        }

        setLoadingState();

        viewModel = new ViewModelProvider(this).get(EpgState.class);
        // The channel LiveData is created lazily so the observer always has something to attach
        // to, including on the first start.
        if(viewModel.channels == null) viewModel.channels = new MutableLiveData<>();
        viewModel.channels.observe(this, new ChannelListListener(this));
        viewModel.getGroups().observe(this, new ChoiceEpgChannelCallback(this));

        // The channel load starts only while the view model holds no channels.
        if(viewModel.channels.getValue() == null) {
            SingleRunTask.start(new EpgChannelLoader(viewModel));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_touch_choiceepgchannel, menu);
        listFragment.setupSearchMenu(menu);
        MenuIcons.setVisible(menu, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        List<EpgSource> list = viewModel.getGroups().getValue();
        if (list != null) {
            // Menu IDs 0 to list.size() are source choices; other IDs go to the default handling.
            // If no source list is loaded yet, nothing is changed.
            if (itemId < 0 || itemId > list.size()) {
                return super.onOptionsItemSelected(item);
            }

            item.setChecked(true);
            // ID 0 selects the full list, and ID n selects the source at index n − 1. For example,
            // with sources [A, B], ID 2 sets `sid` to B's syncId.
            viewModel.sid = (itemId == 0)
                    ? FULL_LIST_ID
                    : list.get(itemId - 1).syncId;

            SingleRunTask.start(new EpgChannelLoader(viewModel));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        SubMenu subMenu = menu.findItem(R.id.epgs).getSubMenu();
        // Rebuilt on each preparation, so the entries track the current source list.
        subMenu.clear();
        subMenu.setHeaderTitle(getString(R.string.epgs));
        // The full-list entry starts checked and is unchecked when some source's syncId matches
        // `sid`.
        MenuItem checked = subMenu.add(1, 0, 0, getString(R.string.full_list)).setChecked(true);
        List<EpgSource> sources = viewModel.getGroups().getValue();
        if(sources != null) {
            for(int i = 0; i < sources.size(); i++) {
                EpgSource epgSource = sources.get(i);
                // Source IDs are offset by one because ID 0 is reserved for the full list;
                // onOptionsItemSelected reverses this offset.
                MenuItem add = subMenu.add(1, i + 1, 1, epgSource.name);
                if (viewModel.sid == epgSource.syncId) {
                    add.setChecked(true);
                    checked.setChecked(false);
                }
            }
        }

        subMenu.setGroupCheckable(1, true, true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onStart has already scrolled to 0 by this point, so the saved position replaces that
        // scroll.
        listFragment.scrollToPosition(savedInstanceState.getInt("position"));
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("position", listFragment.getColumnCount());
    }

    @Override
    public void onStart() {
        super.onStart();
        listFragment.adapter.registerRenderer(new EpgChannelRenderer2(ItemHolder.class, listFragment.adapter));
        listFragment.adapter.listener = new ChannelPickListener(this);
        // A one-column grid gives a plain vertical list.
        listFragment.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        listFragment.recyclerView.setAdapter(listFragment.adapter);
        listFragment.scrollToPosition(0);
    }

    public static class ChannelListFragment extends BaseRecyclerFragment {

        @Override
        public String getItemSearchText(Object obj) {
            // Only ItemHolder rows match a search, by their item's title; other rows yield an
            // empty string.
            return obj instanceof ItemHolder
                    ? ((ItemHolder) obj).item.title
                    : "";
        }
    }
}
