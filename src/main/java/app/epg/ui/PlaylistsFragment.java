/*
 * Lists playlists as ChannelSettings rows and lets the user filter them by tag, add one, and check
 * their URLs. PlaylistViewModel owns the data: loadItems and the menu actions call loadPlaylists,
 * PlaylistListObserver receives the LiveData, and PlaylistStatusListener is attached to the view
 * model's isLoading checker. onStatus maps load states to the subtitle and to the list, empty or
 * error view. While a URL check runs, the playlists being checked are marked processed and the
 * menu shows only the stop action.
 */
package app.epg.ui;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuBuilder;

import androidx.appcompat.widget.PopupMenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;

import java.util.Iterator;
import java.util.List;

import app.db.model.LoadState;

import app.db.entity.ChannelSettings;
import app.db.base.SyncEntity;

import app.modes.CheckStatus;

import app.task.BackgroundTask;

import app.ui.widget.UndoSnackbar;

import renderers.PlaylistRenderer;

import ui.recycler.TouchCallback;

import app.epg2.PlaylistViewModel;
import app.epg2.TagMenuAction;

public class PlaylistsFragment extends BaseRecyclerFragment implements LoadState.StatusListener {
    /**
     * Undo bar, dismissed in onPause.
     */
    public UndoSnackbar workerHelper;
    /**
     * Assigned in onViewCreated; the menu handlers and onDestroy dereference it.
     */
    public PlaylistViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        workerHelper = new UndoSnackbar(getActivity());
    }

    @Override
    public String getItemSearchText(Object item) {
        // Rows are searched by playlist name; other items give an empty string.
        if (item instanceof ChannelSettings) return ((ChannelSettings) item).name;
        return "";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_touch_playlists, menu);
        setupSearchMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CheckStatus processed = CheckStatus.processed;
        int itemId = item.getItemId();
        // The tag picker runs as a TagMenuAction through BackgroundTask, given the view model and
        // the activity.
        if (itemId == R.id.filter_tag) {
            PlaylistViewModel model = viewModel;
            FragmentActivity activity = getActivity();
            BackgroundTask.execute(new TagMenuAction(model, activity));
        } else if (itemId == R.id.add_playlist) {
            Intent intent = new Intent(getActivity(), ActivityTouchEditPlaylist.class);
            // The editor gets 0 as sidplaylist; request code 1000 makes onActivityResult reload
            // the list when the editor returns RESULT_OK.
            intent.putExtra("sidplaylist", 0);
            startActivityForResult(intent, 1000);
        } else if (itemId == R.id.filter_reset) {
            PlaylistViewModel model = viewModel;
            // With the tag cleared, the reload lists every playlist and onStatus shows the
            // all-records subtitle.
            model.tagFilter = null;
            model.loadPlaylists();
        } else if (itemId == R.id.checkurls_start) {
            PlaylistViewModel model = viewModel;
            // The check list is reset, then each loaded playlist is queued with its urlQueryConfig
            // and marked processed before start; if no list is loaded, nothing is queued or
            // started.
            model.isLoading.resetTasks();
            if (model.getPlaylists().getValue() != null) {
                for (ChannelSettings entry : (List<ChannelSettings>) (List) model.getPlaylists().getValue()) {
                    model.isLoading.addTask(entry, entry.urlQueryConfig);
                    entry.syncState = processed;
                }
                model.isLoading.start();
            }
            // Rebuilding the menu lets onPrepareOptionsMenu swap the start and stop actions.
            getActivity().invalidateOptionsMenu();
        } else if (itemId == R.id.checkurls_stop) {
            PlaylistViewModel model = viewModel;
            model.isLoading.resetTasks();
            if (model.getPlaylists().getValue() != null) {
                Iterator iterator = ((List) model.getPlaylists().getValue()).iterator();
                while (iterator.hasNext()) {
                    ChannelSettings entity = (ChannelSettings) iterator.next();
                    // Only playlists still marked processed go back to idle; any other state set
                    // during the check is kept.
                    if (entity.syncState == processed) {
                        entity.syncState = CheckStatus.idle;
                    }
                }
                // stop is called only when a playlist list is loaded, but the menu is rebuilt
                // either way.
                model.isLoading.stop();
            }
            getActivity().invalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The URL check's tasks are reset when the fragment is destroyed.
        viewModel.isLoading.resetTasks();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fetched first because the observer, the status listener and loadItems below all use it.
        viewModel = new ViewModelProvider(this).get(PlaylistViewModel.class);

        Class<ChannelSettings> cls = ChannelSettings.class;
        // ChannelSettings rows are drawn by PlaylistRenderer, and row clicks go to
        // PlaylistChannelClickListener.
        adapter.registerRenderer(new PlaylistRenderer(cls, adapter));
        adapter.listener = new PlaylistChannelClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        ItemTouchHelper attacher = new ItemTouchHelper(new TouchCallback(new NoopSwipeListener(this)));
        attacher.attachToRecyclerView(recyclerView);

        // Observe playlists LiveData
        viewModel.getPlaylists().observe(getViewLifecycleOwner(), new PlaylistListObserver(this));
        // The isLoading checker reports its status to PlaylistStatusListener.
        viewModel.isLoading.listener = new PlaylistStatusListener(this);
        loadItems();
    }

    /**
     * Shows the loading state and (re)reads the playlists; PlaylistListObserver shows them and
     * marks the fragment ready.
     */
    public void loadItems() {
        setLoading();
        viewModel.loadPlaylists();
    }

    /**
     * Static helper that opens the per-playlist popup anchored to a row view.
     */
    public static void showItemMenu(final PlaylistsFragment fragment, final ChannelSettings entry, View anchor) {
        Context context = anchor.getContext();
        PopupMenu builder = new PopupMenu(context, anchor);
        builder.inflate(R.menu.option_touch_playlist);

        // Exactly one of add-to-dashboard and remove-from-dashboard is shown, chosen by
        // entry.isDashboard.
        MenuBuilder m1 = (MenuBuilder) builder.getMenu();
        m1.findItem(R.id.dashboard_add)
                .setVisible(!entry.isDashboard);
        m1.findItem(R.id.dashboard_remove)
                .setVisible(entry.isDashboard);

        //обработчик для пунктов меню
        builder.setOnMenuItemClickListener(new PlaylistMenuListener2(fragment, fragment, entry));

        // The popup is shown through MenuPopupHelper on the same MenuBuilder, which allows forcing
        // the item icons to show.
        MenuPopupHelper dialog = new MenuPopupHelper(fragment.getActivity(), m1, anchor);
        dialog.setForceShowIcon(true);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.playlists);
    }

    @Override
    public void onPause() {
        super.onPause();
        workerHelper.dismiss(true);
    }

    @Override
    public void onStatus(LoadState status) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Ordinal 1 hides the list while loading, 2 shows the filter and then the list or a
        // no-data warning, 3 shows an error warning, and any other state changes nothing.
        switch (status.ordinal()) {
            case 1: {
                actionBar.setSubtitle(R.string.loading);
                hideList();
            }
            break;
            case 2: {
                if (TextUtils.isEmpty(viewModel.tagFilter)) {
                    actionBar.setSubtitle(R.string.menu_show_allrecords);
                } else {
                    // For example, with tagFilter "news" the subtitle is the filter_bytag text
                    // formatted with "news".
                    actionBar.setSubtitle(String.format(getString(R.string.filter_bytag), viewModel.tagFilter));
                }

                List<ChannelSettings> list = viewModel.playlists.getValue();
                // A missing or empty list counts as no data.
                boolean hasData = (list != null) && list.size() > 0;

                if (hasData) {
                    showList();
                } else {
                    showWarning(R.string.no_data);
                }
            }
            break;
            case 3: {
                showWarning(R.string.toast_error_processing);
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves the list as it is.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            viewModel.loadPlaylists();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // пока идёт проверка, показывается только кнопка остановки
        boolean isWork = viewModel.isLoading.isRunning();
        menu.findItem(R.id.checkurls_start).setVisible(!isWork);
        menu.findItem(R.id.checkurls_stop).setVisible(isWork);
    }
}
