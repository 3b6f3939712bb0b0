/*
 * Lists EPG sources in a recycler view and handles their upkeep from the options menu.
 * EpgViewModel's live data brings the entries in through EpgListObserver. onStatus maps each load
 * state to the action bar subtitle and to showing the list or a warning. The view model's flag
 * runs URL checks and reports them through EpgParseCallback. WorkManager jobs tagged EpgParseWork
 * trigger row redraws while the fragment is resumed. A pending RefreshManager event reloads the
 * list, and the static showPopupMenu builds each row's menu depending on whether that source's
 * parse work is queued or running.
 */
package app.epg.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuBuilder;

import androidx.appcompat.view.ActionMode;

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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgEdit;

import java.util.List;

import app.util.TextUtils2;

import app.epg.EpgPrefs;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.db.model.LoadState;

import app.db.DatabaseHolder;

import app.db.entity.EpgSource;
import app.db.entity.SourceEntry;

import app.task.BackgroundTask;

import app.ui.widget.UndoSnackbar;

import app.dialog.TextSelectionListener;

import app.db.scheduler.AppEvent;
import app.db.scheduler.RefreshManager;

import renderers.EpgRenderer;

import ui.recycler.TouchCallback;

import app.core3.ExitCallback;

import app.epg2.EpgViewModel;

import androidx.work.WorkInfo;

import app.util3.AndroidUtils;

import app.modes.CheckStatus;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import androidx.work.WorkManager;

public class TouchEpgsFragment extends BaseRecyclerFragment implements LoadState.StatusListener {

    /**
     * Created in onCreate and dismissed with true on every pause.
     */
    public UndoSnackbar dataHelper;
    public EpgViewModel viewModel;
    /**
     * Assigned in each onResume, and its observers are removed in onPause, so work changes redraw
     * rows only while the fragment is resumed.
     */
    private LiveData<List<WorkInfo>> workInfoLiveData;
    /**
     * Stays null until the order item starts the action mode; EpgDragCallback allows dragging only
     * while this is non-null.
     */
    public ActionMode actionMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        dataHelper = new UndoSnackbar(getActivity());

        // Drops any refresh event raised before this fragment existed, so the refresh observer
        // attached in onViewCreated does not reload for a stale event.
        RefreshManager.remove(AppEvent.refreshEpgs);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows that hold a SourceEntry are drawn by EpgRenderer, and row clicks go to
        // EpgChannelClickListener.
        adapter.registerRenderer(new EpgRenderer(SourceEntry.class, adapter));
        adapter.listener = new EpgChannelClickListener(this);

        // Set the LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        swipeRecyclerView.setLayoutManager(layoutManager);
        swipeRecyclerView.setAdapter(adapter);

        // add drag to reorder
        TouchCallback touchCallback = new TouchCallback(new EpgDragCallback(this, adapter));

        // The touch helper asks EpgDragCallback before each gesture, so rows move only in order
        // mode and never swipe.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(swipeRecyclerView);

        // ViewModel init
        setLoading();

        // Scoped to this fragment, so a recreated view gets the same view model and its check
        // queue.
        viewModel = new ViewModelProvider(this).get(EpgViewModel.class);
        // Bound to the view lifecycle, so list updates stop when the view is destroyed; each
        // update ends in setReady.
        viewModel.getEpgs().observe(getViewLifecycleOwner(), new EpgListObserver(this));
        // URL-check start, result and completion events are sent to EpgParseCallback.
        viewModel.flag.listener = new EpgParseCallback(this);

        // refresh Listener
        RefreshManager.getInstance().observe(getViewLifecycleOwner(), data -> {
            // Reloads only while the refreshEpgs event is pending and then removes it, so one
            // event causes one reload.
            if(RefreshManager.contains(AppEvent.refreshEpgs)) {
                viewModel.loadEpgs();
                RefreshManager.remove(AppEvent.refreshEpgs);
            }
        });

    }

    @Override
    public String getItemSearchText(Object item) {
        // Search matches on the source name, and any other item type matches only the empty
        // string.
        return item instanceof SourceEntry ? ((SourceEntry) item).source.name : "";
    }

    @Override
    public void onStatus(LoadState status) {
        // Expects the host to be an AppCompatActivity that has a support action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        switch (status) {
            case loading:
                actionBar.setSubtitle(R.string.loading);
                hideList();
                break;
            case ready:
                // An empty or null filter shows the all-records subtitle; otherwise the subtitle
                // names the tag filter.
                if (TextUtils.isEmpty(viewModel.tagFilter)) {
                    actionBar.setSubtitle(R.string.menu_show_allrecords);
                } else {
                    actionBar.setSubtitle(String.format(getString(R.string.filter_bytag), viewModel.tagFilter));
                }

                // A null or empty list shows the no-data warning instead of the list.
                List<SourceEntry> episodes = viewModel.epgs.getValue();
                boolean listIsNotEmpty = (episodes != null && episodes.size() > 0);

                if (listIsNotEmpty) {
                    showList();
                } else {
                    showWarning(R.string.no_data);
                }
                break;
            case error:
                showWarning(R.string.toast_error_processing);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflate menu resource file.
        menuInflater.inflate(R.menu.fragment_touch_epgs, menu);

        setupSearchMenu(menu);

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Context context = getActivity();

        switch (item.getItemId()) {
            case R.id.add_epg:
                Intent intent = new Intent(getActivity(), ActivityTouchEpgEdit.class);
                intent.putExtra("sidepg", 0);
                // Request code 1000 is what onActivityResult checks before it reloads the list.
                startActivityForResult(intent, 1000);
                break;
            case R.id.refresh_all:
                // While parsing runs, this item asks for confirmation and can stop it; otherwise
                // it starts parsing.
                if (EpgPrefs.isParsing()) {
                    AndroidUtils.showConfirmDialogRes(context, R.string.warning, R.string.dialog_stop_epgparsing, R.string.stop_parse, R.string.close, new ExitCallback() {
                        @Override
                        public void onExit() {
                            EpgPrefs.stopParsing();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    EpgPrefs.startParsing(2);
                }
                break;
            case R.id.mode_order:
                // Kept in a field so EpgDragCallback can allow dragging while this mode is open.
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback(this));
                actionMode.setTitle(R.string.epg_changeorder);
                actionMode.setSubtitle(R.string.playlistchannel_changeorder_subtitle);
                break;
            case R.id.checkurls_start:
                EpgViewModel model = viewModel;
                // Clears earlier checks, then queues every loaded entry with its source URL and
                // marks it processed before start, so each row shows as pending.
                model.flag.clearQueue();
                if (model.getEpgs().getValue() != null) {
                    for (SourceEntry entry : model.getEpgs().getValue()) {
                        model.flag.enqueue(entry, entry.source.urlQuery);
                        entry.source.syncState = CheckStatus.processed;
                    }
                }
                model.flag.start();

                // Rebuilds the menu so onPrepareOptionsMenu swaps the start item for the stop item
                // while checks are pending.
                getActivity().invalidateOptionsMenu();
                break;
            case R.id.checkurls_stop:
                EpgViewModel epgViewModel = viewModel;
                // Only entries still marked processed go back to idle; entries that were already
                // checked keep success or failure.
                epgViewModel.flag.clearQueue();
                if (epgViewModel.getEpgs().getValue() != null) {
                    for (SourceEntry entry : epgViewModel.getEpgs().getValue()) {
                        if (entry.source.syncState == CheckStatus.processed) {
                            entry.source.syncState = CheckStatus.idle;
                        }
                    }
                    epgViewModel.flag.stop();
                }
                getActivity().invalidateOptionsMenu();
                break;
            case R.id.filter_tag:
                // run reads all stored tags from the database, and onComplete shows them in a
                // selection dialog.
                BackgroundTask.start(new BackgroundTask.Task() {
                    public List<String> tags;

                    @Override
                    public void run() {
                        tags = DatabaseHolder.getDatabase().epgDao().getTags();
                    }

                    @Override
                    public void onComplete() {
                        AndroidUtils.showTagsSelectDialog(getActivity(),
                                context.getString(R.string.menu_view_tag),
                                AndroidUtils.splitTags(tags, ","),
                                false,
                                new TextSelectionListener() {
                                    @Override
                                    public void onSelect(String tags) {
                                        // Picking tags sets the view model filter and reloads, and
                                        // onStatus then shows that filter in the subtitle.
                                        setLoading();
                                        EpgViewModel epgViewModel = viewModel;
                                        epgViewModel.tagFilter = tags;
                                        epgViewModel.loadEpgs();
                                    }

                                    @Override
                                    public void onConfirm(String tags) {

                                    }
                                });
                    }
                });

                break;
            case R.id.filter_reset:
                EpgViewModel filterModel = viewModel;
                // A null filter makes the reload return all sources and makes onStatus show the
                // all-records subtitle.
                filterModel.tagFilter = null;
                filterModel.loadEpgs();
                break;
        }
        // Every item, handled here or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the editor started with request code 1000 returns RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            viewModel.loadEpgs();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops URL checks still waiting in the queue when the fragment is destroyed.
        viewModel.flag.clearQueue();
    }

    @Override
    public void onPause() {
        super.onPause();
        dataHelper.dismiss(true);
        // Pairs with the observer added in onResume, so no redraws arrive while paused.
        workInfoLiveData.removeObservers(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.epgs);

        // Any change to work tagged EpgParseWork redraws all rows, which keeps each source's parse
        // state current on screen.
        workInfoLiveData = WorkManager.getInstance(getActivity())
                .getWorkInfosByTagLiveData("EpgParseWork");
        workInfoLiveData.observe(this, new Observer<List<WorkInfo>>() {
                    @Override
                    public void onChanged(List<WorkInfo> result) {
                        redrawItems();
                    }
                });

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Exactly one of the start and stop check items is visible, chosen by whether checks are
        // pending.
        boolean checkUrlsInProcess = viewModel.flag.hasPending();
        menu.findItem(R.id.checkurls_start).setVisible(!checkUrlsInProcess);
        menu.findItem(R.id.checkurls_stop).setVisible(checkUrlsInProcess);
    }

    /**
     * Redraws the row of this entry.
     */
    public void updateItem(SourceEntry entry) {
        // Uses the base fragment's refreshItem; EpgActionCallback and EpgParseCallback call this
        // after changing an entry.
        refreshItem(entry);
    }

    public static void showPopupMenu(final TouchEpgsFragment owner, final SourceEntry entry, View v) {
        final Context context = v.getContext();
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.inflate(R.menu.option_touch_epg);

        EpgSource source = entry.source;

        // Each source's parse work is tagged EpgParseWork plus its syncId; for example, syncId 7
        // gives EpgParseWork7.
        String queryTag = TextUtils2.newStringBuilderOf("EpgParseWork")
                .append(source.syncId).toString();
        // Editing and clearing actions show only when no work with that tag is enqueued or
        // running; otherwise only parse_stop shows.
        boolean showEditorActions = AndroidUtils.findStatusOf(queryTag,
                new WorkInfo.State[]{WorkInfo.State.ENQUEUED,
                        WorkInfo.State.RUNNING}) == null;
        MenuBuilder menu = (MenuBuilder) popupMenu.getMenu();
        menu.findItem(R.id.parse_hard).setVisible(showEditorActions);
        menu.findItem(R.id.parse_soft).setVisible(showEditorActions);
        menu.findItem(R.id.parse_stop).setVisible(!showEditorActions);
        menu.findItem(R.id.clear_programs).setVisible(showEditorActions);
        menu.findItem(R.id.clear_all).setVisible(showEditorActions);
        // Exactly one of the dashboard add and remove items shows, depending on isDashboard.
        menu.findItem(R.id.dashboard_add).setVisible(!source.isDashboard);
        menu.findItem(R.id.dashboard_remove).setVisible(source.isDashboard);

        final EpgActionCallback callback = new EpgActionCallback(owner, entry);
        EpgCatchupRunnable catchupRunnable = new EpgCatchupRunnable(owner, entry);
        // Clicks go to EpgMenuItemClickListener along with the catch-up runnable and the
        // row-redraw callback made here.
        popupMenu.setOnMenuItemClickListener(new EpgMenuItemClickListener(owner,
                        owner, source, context, catchupRunnable, callback));

        // Shown through MenuPopupHelper so the menu icons can be forced visible.
        MenuPopupHelper dialog = new MenuPopupHelper(owner.getActivity(),
                (MenuBuilder) popupMenu.getMenu(), v);
        dialog.setForceShowIcon(true);
        dialog.show();
    }

}
