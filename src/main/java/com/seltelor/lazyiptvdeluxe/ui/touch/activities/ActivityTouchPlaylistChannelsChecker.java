/*
 * Loads a playlist's channels into a list fragment and checks whether each channel URL answers,
 * marking every row as processed, success or failure. The source comes from the intent extra
 * "url_query", which must hold a StreamSource, with "title" for the toolbar. Loaded channels, the
 * saved scroll position and the URL-check batch all live in an EpgUpdater view model. That lets a
 * recreated activity show the list again and keep checks running without a new load. The options
 * menu shows start or stop depending on whether checks are pending.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import androidx.appcompat.app.ActionBar;

import androidx.fragment.app.FragmentTransaction;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.List;

import app.db.model.LoadState;
import app.db.model.Playlist;
import app.db.model.StreamSource;

import app.db.entity.PlaylistChannel;

import app.epg.sync.ChannelLoadTask;
import app.epg.sync.EpgCallbackAdapter;

import app.touch.listeners.PlaylistChannelsClickListener;

import app.epg.ui.ChannelGridFragment;

import app.core2.UrlChecker;

import app.epg2.EpgUpdater;

import app.modes.CheckStatus;
import app.modes.ViewMode;

public class ActivityTouchPlaylistChannelsChecker extends ActivityTouchBase implements LoadState.StatusListener {

    public ChannelGridFragment channelsFragment;
    public EpgUpdater checkerViewModel;

    @Override
    public void onStatus(LoadState status) {
        // Title and source URL are set again on every status, so one status can change the
        // subtitle without resetting it later.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getIntent().getStringExtra("title"));
        actionBar.setSubtitle(((StreamSource) getIntent().getSerializableExtra("url_query")).url);
        // Ordinal 1 puts the loading text in the subtitle and shows the spinner; 2 hides it; 3
        // hides it and shows a warning; other ordinals only reset the title and subtitle.
        switch (status.ordinal()) {
            case 1:
                actionBar.setSubtitle(R.string.loading);
                channelsFragment.showLoading();
                break;
            case 2:
                channelsFragment.hideLoading();
                break;
            case 3:
                channelsFragment.hideLoading();
                showWarning();
                break;
        }
    }

    public final void loadChannels() {
        this.setLoadingState();
        StreamSource query = (StreamSource) getIntent().getSerializableExtra("url_query");
        // The same LiveData goes to the task and to its callback adapter, so results reach the
        // items observer set in onCreate, not this method.
        MutableLiveData<Playlist> cached = checkerViewModel.items;
        ChannelLoadTask task = new ChannelLoadTask();
        // The task reads its arguments by position: source, a false flag, then the LiveData to
        // fill.
        task.args = new Object[]{query, Boolean.FALSE, cached};
        task.listener = new EpgCallbackAdapter(cached);
        submitTask(task);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_container_toolbar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        checkerViewModel = new ViewModelProvider(this).get(EpgUpdater.class);
        // After recreation the view model delivers the kept list again, and counter puts it back
        // at the saved scroll position.
        checkerViewModel.items.observe(this, (Observer<Playlist>) result -> {
            Playlist channels = (Playlist) result;
            int position = checkerViewModel.counter;
            channelsFragment.items = channels;
            channelsFragment.setItems(channels, position);
            channelsFragment.hideLoading();
            // A null or empty playlist counts as an error, not as an empty ready list.
            if ((channels == null) || (channels.isEmpty()))
                setErrorState();
            else
                setReadyState();
        });
        // Set again on each creation so results reach the new fragment and not the one from the
        // destroyed instance.
        checkerViewModel.batch.listener = new UrlChecker.Listener() {
            @Override
            public void onStart() {
                channelsFragment.refresh();
            }

            @Override
            public void onComplete() {
                invalidateOptionsMenu();
            }

            @Override
            public void onResult(UrlChecker.CheckResult checkResult) {
                PlaylistChannel channel = (PlaylistChannel) checkResult.tag;
                // The tag is the channel added in checkurls_start, so each result updates its row
                // in place rather than reloading the list.
                channel.state = checkResult.isSuccess() ? CheckStatus.success : CheckStatus.failure;
                channelsFragment.updateItem(channel);
            }
        };
        // A new fragment replaces any restored one on every creation, so data reaches it only
        // through the observer above.
        this.channelsFragment = ChannelGridFragment.createDefaultInstance(ViewMode.list, "");
        FragmentTransaction transactionBuilder = getSupportFragmentManager().beginTransaction();
        transactionBuilder.replace(R.id.content, channelsFragment, null);
        transactionBuilder.commit();
        channelsFragment.actionListener = new PlaylistChannelsClickListener(this);
        // A recreated activity does not load again and relies on the view model's kept list.
        if (savedInstanceState == null)
            loadChannels();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_touch_playlistchannels_checker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Stop is shown while checks are pending and start is shown otherwise;
        // invalidateOptionsMenu calls make this run again.
        boolean isPendCheck = checkerViewModel.batch.hasPending();
        menu.findItem(R.id.checkurls_start).setVisible(!isPendCheck);
        menu.findItem(R.id.checkurls_stop).setVisible(isPendCheck);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                // Resetting the saved position makes the reloaded list start at the top.
                checkerViewModel.counter = 0;
                channelsFragment.showLoading();
                loadChannels();
                break;
            case R.id.checkurls_start: {
                // Queue every channel URL for checking and mark it as in progress
                EpgUpdater viewModel = checkerViewModel;
                // With no loaded list there is nothing to check, and the break still leads to the
                // super call below.
                Playlist channels = viewModel.items.getValue();
                if (channels == null)
                    break;
                // Clearing first means a second start does not queue any channel twice.
                viewModel.batch.clear();
                for (PlaylistChannel channel : channels) {
                    viewModel.batch.add(channel, channel.urlQueryConfig);
                    channel.state = CheckStatus.processed;
                }
                viewModel.batch.startChecks();
                invalidateOptionsMenu();
                break;
            }
            case R.id.checkurls_stop:
                checkerViewModel.stop();
                invalidateOptionsMenu();
                break;
        }
        // Handled items still fall through to the base class, and its return value is used.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        ChannelGridFragment fragment = channelsFragment;
        // Resetting the restored flags lets the fragment restore focus, scroll and selection again
        // each time the screen becomes visible.
        fragment.focusRestored.value = false;
        fragment.scrollRestored.value = false;
        fragment.selectionRestored.value = false;
        List items = fragment.items;
        if (!(items != null && items.size() > 0))
            setLoadingState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept in the view model, not the bundle, and applied when the list is next delivered.
        checkerViewModel.counter = channelsFragment.getScrollPosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checks are stopped only when hasSavedState is false; otherwise the view model keeps them
        // for the next instance.
        if (!hasSavedState)
            checkerViewModel.stop();
    }
}
