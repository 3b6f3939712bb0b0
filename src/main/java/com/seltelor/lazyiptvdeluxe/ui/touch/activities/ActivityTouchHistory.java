/*
 * Shows the viewing history in a channel grid under a toolbar whose title and subtitle follow the
 * history view model's sort order and load status. onCreate gets the retained HistoryViewModel,
 * attaches a ChannelGridFragment and wires the fragment's item callbacks to playback and usage
 * resets. Menu choices change sort order, view mode or column count, persist them in
 * AppPreferences and reload or redraw. onPrepareOptionsMenu rebuilds the menus with item ids that
 * onOptionsItemSelected decodes back: 100 plus a sort ordinal, 200 plus a view index, and groups
 * 300 and 400 for column counts. Export and clear run through a permission request and a
 * background database task.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import androidx.appcompat.app.ActionBar;

import app.ui.widgets.MenuIcons;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.content.res.AppCompatResources;

import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;

import java.util.List;

import androidx.room.SharedSQLiteStatement;

import app.settings.AppPreferences;

import app.db.model.Playlist;
import app.db.model.LoadState;
import app.db.model.PlayerSettings;

import app.playback.PlaylistType;

import app.db.DatabaseHolder;

import app.db.dao.ChannelDaoImpl;

import app.db.entity.PlaylistEntry;

import app.task.BackgroundTask;

import app.touch.listeners.HistoryListCallback;

import app.epg.ui.ChannelGridFragment;

import sync.SyncModeUtils;

import app.core3.ExitCallback;

import app.epg2.HistoryViewModel;

import app.modes.ViewMode;
import app.modes.SortOrder;
import app.modes.StartScreen;

import app.util3.AndroidUtils;

import database.StatementWrapper;

public class ActivityTouchHistory extends ActivityTouchBase implements LoadState.StatusListener {

    /**
     * Launches this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityTouchHistory.class);
        context.startActivity(intent);
    }

    /**
     * Shared by the item listener, the column menus and onPrepareOptionsMenu. It is set in
     * onCreate, so it is null before then.
     */
    public ChannelGridFragment contentFragment;
    /**
     * Holds the sort and view modes, the item list and historyState. It is created through
     * ViewModelProvider, so it survives a configuration change.
     */
    public HistoryViewModel viewModel;

    /**
     * Reacts by ordinal: 1 shows the loading title, 2 restores the normal title, and 3 restores it
     * and also shows a warning. Any other ordinal leaves the toolbar as it is.
     */
    @Override
    public void onStatus(LoadState status) {
        switch (status.ordinal()) {
            case 1:
                getSupportActionBar().setTitle(R.string.loading);
                break;
            case 2:
                updateTitle();
                break;
            case 3:
                updateTitle();
                showWarning();
                break;
        }
    }

    /**
     * The subtitle names the current sort order. The order's ordinal indexes
     * SortOrder.titleResIds, which onPrepareOptionsMenu also uses for the sort item labels.
     */
    public void updateTitle() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.history);
        actionBar.setSubtitle(getString(SortOrder.titleResIds[viewModel.modeOrder.ordinal()]));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_container_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        // Menampilkan panah Back pada Toolbar
        actionBar.setDisplayHomeAsUpEnabled(true);

        viewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        viewModel.getItems().observe(this, new HistoryListCallback(this));

        // The fragment starts in the view model's current view mode. The prefix keeps this
        // screen's column-count settings apart from other grids.
        contentFragment = ChannelGridFragment.createDefaultInstance(viewModel.modeView, "column_history_");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.content, contentFragment, null);
        ft.commit();

        // The listener is assigned right after commit(). commit() only schedules the transaction,
        // so the listener is in place before the fragment runs.
        contentFragment.actionListener = new ChannelGridFragment.ItemActionListener() {

            @Override
            public void onRefreshRequested() {

            }

            @Override
            public boolean onItemLongClick(Object item) {
                return false;
            }

            @Override
            public boolean onMenuItemSelected(Object item) {
                return true;
            }

            // Zeroes the entry's use time and count and saves it. The list shown here is not
            // reloaded by this call.
            @Override
            public void onDetailsRequested(Object item) {
                if(item instanceof PlaylistEntry) {
                    PlaylistEntry ch = (PlaylistEntry)item;
                    ch.useTime = 0;
                    ch.useCount = 0;
                    ch.saveToStorage();
                }
            }

            @Override
            public void onItemInfo(Object item, View anchor) {
                contentFragment.showItemMenu(item, anchor);
            }

            // Records history as the start screen with -1. It then builds a playlist from the
            // items currently shown, so playback moves through history in the displayed order. The
            // player settings come from the entry's own playerModeConfig.
            @Override
            public void onPlayClick(Object item, View anchor) {
                if (item instanceof PlaylistEntry) {
                    AppPreferences.saveBootload(StartScreen.history, -1);
                    PlaylistEntry ch = (PlaylistEntry)item;
                    Playlist currentPlaylist = Playlist.fromList((List) viewModel.getItems().getValue());
                    currentPlaylist.source = PlaylistType.history;
                    ch.playWithParentalCheck(anchor.getContext(), currentPlaylist, PlayerSettings.resolve(ch.playerModeConfig), null);
                }
            }

            @Override
            public void onItemClick(Object item, View anchor) {

            }
        };
        contentFragment.observeChannelList(viewModel.historyState);

        // Puts the screen into its loading state before any data can arrive.
        setLoadingState();

        // History is loaded only while the view model holds none. A recreated activity with a
        // retained view model relies on the data it already holds.
        if (viewModel.getItems().getValue() == null)
            viewModel.loadHistory();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.activity_touch_history, menu);
        MenuIcons.setVisible(menu, true);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dispatches on group first. Column items carry the column count as their id, so id 3 in group
     * 300 stores 3 under the fragment's column key and sets the grid span to 3.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (item.getGroupId() == 300 ||
                item.getGroupId() == 400) {
            AppPreferences.putInt(contentFragment.getNumberColumnSetting(), id);
            item.setChecked(true);
            contentFragment.setGridSpanCount(id);
        } else {
            switch (id) {
                // sort mode menu items
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                    // onPrepareOptionsMenu gave each sort item the id 100 plus its ordinal, so id
                    // 102 gives index 2 for SortOrder.fromIndex.
                    int sttIndex = id - 100;
                    SortOrder mode = SortOrder.fromIndex(sttIndex);
                    viewModel.modeOrder = mode;
                    // Stores the order by enum name. A renamed constant would no longer match the
                    // stored value.
                    AppPreferences.putString("history_modeorder", viewModel.modeOrder.name());
                    viewModel.loadHistory();

                    item.setChecked(true);
                    // Rebuilds the menu through onPrepareOptionsMenu so the sort icon and checked
                    // item follow the new order.
                    invalidateOptionsMenu();
                    updateTitle();
                    break;

                // view mode menu items
                case 200:
                case 201:
                case 202:
                    // Turns the item id back into a view index, so id 201 gives 1. The menu was
                    // built by ViewMode.buildMenu with base 200.
                    int vIndex = id - 200;
                    ViewMode vm = ViewMode.fromIndex(vIndex);

                    viewModel.modeView = vm;
                    AppPreferences.putString("history_modeview", vm.name());
                    // The view mode changes without a reload, because the fragment re-lays out the
                    // items it already holds.
                    contentFragment.setViewMode(vm);

                    item.setChecked(true);
                    invalidateOptionsMenu();
                    break;
                case R.id.export:
                    // Shares at once when requestStoragePermission returns true. Otherwise the
                    // share is repeated in onRequestPermissionsResult under request code 100.
                    if (BaseApplication.requestStoragePermission(this, 100))
                        viewModel.shareHistory(this);
                    break;
                case R.id.clear:
                    AndroidUtils.showConfirmDialogRes(this, R.string.clear, R.string.dialog_historyview_clear, R.string.clear, R.string.cancel, new ExitCallback() {
                        @Override
                        public void onExit() {
                            BackgroundTask.start(new BackgroundTask.Callback() {
                                @Override
                                public void run() {
                                    // Runs the DAO's shared clear-history statement directly,
                                    // inside a transaction and off the main thread, as
                                    // assertNotMainThread enforces.
                                    ChannelDaoImpl dao = (ChannelDaoImpl) DatabaseHolder.getDatabase().channelDao();
                                    dao.database.assertNotMainThread();
                                    SharedSQLiteStatement shared = dao.clearHistoryStatement;
                                    StatementWrapper statement = new StatementWrapper(shared.acquire());
                                    dao.database.beginTransaction();
                                    try {
                                        statement.executeUpdateDelete();
                                        dao.database.setTransactionSuccessful();
                                    } finally {
                                        dao.database.endTransaction();
                                        shared.release(statement.statement);
                                    }
                                    // Signals sync only after the delete has committed.
                                    SyncModeUtils.syncOnDataChange();
                                }

                                @Override
                                public void onComplete() {
                                    // Reloads the history once the background work is done, so the
                                    // grid shows the cleared state.
                                    viewModel.loadHistory();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused and resumed together with the activity, so historyState only runs while the
        // screen is in the foreground.
        viewModel.historyState.pause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // modeview
        MenuItem modeItem = menu.findItem(R.id.viewmode);
        modeItem.setIcon(AppCompatResources.getDrawable(this, viewModel.modeView.getIconRes()));
        ViewMode.buildMenu(this, modeItem, 200, viewModel.modeView);

        // sort mode
        MenuItem sortItem = menu.findItem(R.id.vieworder);
        sortItem.setIcon(AppCompatResources.getDrawable(this, viewModel.modeOrder.getIconRes()));
        SortOrder orderMode = viewModel.modeOrder;
        SubMenu sortMenu = sortItem.getSubMenu();
        // Clearing first keeps each invalidateOptionsMenu from adding a second set of sort items.
        sortMenu.clear();
        sortMenu.setHeaderTitle(getString(R.string.modeorder));

        // populate submenu
        SortOrder[] orders = new SortOrder[]{SortOrder.natural, SortOrder.name, SortOrder.usecount};
        int order = 100;
        // Only natural, name and usecount are offered. Each gets the id 100 plus its ordinal, with
        // the ordinal also used as its position in the menu.
        for (SortOrder o : orders) {
            int itemIndexer = o.ordinal();
            MenuItem item = sortMenu.add(order, order + itemIndexer, itemIndexer, getString(SortOrder.titleResIds[o.ordinal()]));
            item.setIcon(SortOrder.iconResIds[itemIndexer]);
            if (o == orderMode) {
                item.setChecked(true);
            }

        }
        // set group checked
        sortMenu.setGroupCheckable(order, true, true);

        Configuration conf = getResources().getConfiguration();

        int orientation = conf.orientation;
        int viewMode = viewModel.modeView.getLayoutResId(orientation);
        // The saved column count wins. Without one, the view mode's default for the current
        // orientation is used.
        int columns = AppPreferences.getInt(contentFragment.getNumberColumnSetting(), viewModel.modeView.getColumnCount(orientation));

        MenuItem itemPort = menu.findItem(R.id.column_portraite);
        itemPort.setVisible(orientation == Configuration.ORIENTATION_PORTRAIT);
        // Both column submenus are filled, but only the one for the current orientation is
        // visible. Portrait uses group 300 and landscape uses group 400, which
        // onOptionsItemSelected treats alike.
        AndroidUtils.populateSubMenu(viewMode, itemPort, 300, columns);

        MenuItem itemLand = menu.findItem(R.id.column_landscape);
        itemLand.setVisible(orientation == Configuration.ORIENTATION_LANDSCAPE);
        AndroidUtils.populateSubMenu(viewMode, itemLand, 400, columns);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and only request code 100, from export, triggers
        // the share.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 100:
                    viewModel.shareHistory(this);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.historyState.resume();
    }
}
