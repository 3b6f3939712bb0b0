/*
 * Shows the dashboard as a grid of DashboardItem tiles; tiles can be added from the options menu,
 * cleared and locked. The view model's item LiveData is observed through ListLoadCallback. Adding
 * or clearing tiles goes through reloadItems, which hands the adapter's list to
 * SaveRecordOrderTask and rebuilds the options menu. The column count for each orientation lives
 * in AppPreferences and is read back through the RendererContext provider, so a column change only
 * needs a span reset. RefreshManager events trigger either a full reload or a redraw of the
 * parent-control tile.
 */
package app.epg.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.callback.TriggerCallback;

import app.core3.FileUtils;
import app.core3.TextUtil;

import app.db.entity.PlaylistEntry;

import app.db.model.DashboardType;
import app.db.model.LoadState;

import app.db.scheduler.AppEvent;
import app.db.scheduler.EventData;
import app.db.scheduler.RefreshManager;

import app.epg2.DashboardViewModel;
import app.epg2.SaveRecordOrderTask;

import app.settings.AppPreferences;

import app.task.SingleRunTask;

import app.ui.widget.UndoSnackbar;

import app.util3.AndroidUtils;

import app.ui.widgets.GridSpacingDecoration;

import model.DashboardItem;

import renderers.DashboardRenderer;

import sync.SyncModeUtils;

import ui.recycler.RenderAdapter;
import ui.recycler.RendererContext;
import ui.recycler.TouchCallback;

public class DashboardFragment extends BaseRecyclerFragment implements LoadState.StatusListener {
    /**
     * Assigned in onViewCreated, so it is null until the view has been created.
     */
    public DashboardViewModel viewModel;

    /**
     * Gives the span count for the current orientation from the column preferences; it is built in
     * onCreate, before onViewCreated reads it for the grid.
     */
    public RendererContext columnHelper;
    public UndoSnackbar workerHelper;

    /**
     * Tile waiting for the result of request 11000; onActivityResult casts it to a DashboardItem
     * whose data must be a PlaylistEntry.
     */
    public Object pendingItem;

    /**
     * Tile renderer; its resources are re-initialised after each column change and each full
     * dashboard refresh.
     */
    public DashboardRenderer dragManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        columnHelper = new RendererContext(getActivity(), new RendererContext.ModeProvider() {
            @Override
            public int getSpanCountForMode(int viewMode) {
                // Any mode other than landscape, including an unknown one, uses the portrait
                // column count.
                if (viewMode == Configuration.ORIENTATION_LANDSCAPE) {
                    return AppPreferences.getDashboardColumnsLandscape();
                } else {
                    return AppPreferences.getDashboardColumnsPortrait();
                }
            }

            @Override
            public String getMode() {
                return null;
            }
        });
        // Undo bar, dismissed in onPause.
        workerHelper = new UndoSnackbar(getActivity());
    }

    @Override
    public String getItemSearchText(Object item) {
        FragmentActivity context = getActivity();
        // Tile titles are resolved through the activity; any other item gives an empty search
        // text.
        if (item instanceof DashboardItem) return ((DashboardItem) item).resolveTitle(context);
        return "";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_touch_dashboard, menu);
        setupSearchMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Groups 200 and 300 are the portrait and landscape column submenus built in
        // onPrepareOptionsMenu; the chosen item id is stored as the column preference, then the
        // renderer and the grid span are updated so the new count shows without reloading.
        if (item.getGroupId() == 200) {
            item.setChecked(true);
            AppPreferences.putInt2("column_dashboard_portraite", itemId);
            dragManager.initResources(dragManager.context2);
            setGridSpanCount(columnHelper.getSpanCount());
        } else if (item.getGroupId() == 300) {
            item.setChecked(true);
            AppPreferences.putInt2("column_dashboard_landscape", itemId);
            dragManager.initResources(dragManager.context2);
            setGridSpanCount(columnHelper.getSpanCount());
        } else {
            RenderAdapter adapter = this.adapter;
            switch (itemId) {
                // Empties the grid, passes the now empty list on through reloadItems, then asks
                // the view model to load the dashboard again; nothing happens while the adapter is
                // null.
                case R.id.action_clear: {
                    if (adapter != null) {
                        adapter.clearItems();
                        reloadItems();
                        viewModel.loadDashboard();
                    }
                }
                break;
                case R.id.column_landscape:
                    break;
                // Flips the stored lock flag and mirrors it on the checkbox; onPrepareOptionsMenu
                // restores the checkbox from the same flag.
                case R.id.lock: {
                    final boolean b = !AppPreferences.isDashboardLocked();
                    item.setChecked(b);
                    AppPreferences.putBoolean2("dashboard_lock", b);
                }
                break;
                default: {
                    // Negative ids come from the add submenu, where each type gets minus its
                    // ordinal; for example the type with ordinal 5 has id -5 and maps back to
                    // values()[5].
                    if (itemId < 0) {
                        // Убеждаемся что id корректный
                        DashboardType id = null;
                        // An id past the end of the enum throws here and leaves id null, so
                        // nothing is added.
                        try {
                            id = DashboardType.values()[-itemId];
                        } catch (Exception ignored) {
                        }

                        if ((id != null)) {
                            // Going through reloadItems passes the new order on and rebuilds the
                            // menu, so the add submenu no longer offers this type.
                            adapter.addItem(new DashboardItem(id));
                            reloadItems();
                        }
                    }
                }
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Запуск обработки всех изменений и сохранение дашборда
     */
    public final void reloadItems() {
        DashboardViewModel model = viewModel;
        ArrayList<Object> items = adapter.items;
        SingleRunTask.execute(new SaveRecordOrderTask(model, items));
        // Rebuilding the options menu makes onPrepareOptionsMenu recompute which types can still
        // be added.
        getActivity().invalidateOptionsMenu();
        SyncModeUtils.syncOnDataChange();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any undo bar still showing is closed when the fragment is paused.
        workerHelper.dismiss(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FragmentActivity activity = getActivity();

        dragManager = new DashboardRenderer(activity, adapter, columnHelper, this);
        adapter.registerRenderer(dragManager);
        adapter.listener = new ItemActionHandler(this, this);

        // The grid starts with the span count for the current orientation; later column changes go
        // through setGridSpanCount.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnHelper.getSpanCount());

        final int decoration = getResources().getDimensionPixelOffset(R.dimen.touch_card_item_decoration);
        final GridSpacingDecoration dec = new GridSpacingDecoration(decoration);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dec);
        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(true);

        // Touch events on the grid go through TouchCallback to an ItemSwipeDeleteHandler that
        // holds this fragment and the adapter.
        final ItemSwipeDeleteHandler handler = new ItemSwipeDeleteHandler(this, adapter);
        ItemTouchHelper attacher = new ItemTouchHelper(new TouchCallback(handler, true));
        attacher.attachToRecyclerView(recyclerView);

        // The view model is scoped to this fragment, so the same instance is returned across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);

        // Bound to the view lifecycle so the callback stops with the view; loadDashboard then
        // fills the LiveData.
        viewModel.getItems().observe(getViewLifecycleOwner(), new ListLoadCallback(this));
        viewModel.loadDashboard();

        // Observe events from RefreshManager
        RefreshManager.getInstance().observe(getViewLifecycleOwner(), new Observer<EventData>() {
            @Override
            public void onChanged(EventData extras) {
                AppEvent refreshDash = AppEvent.refreshDashboard;
                AppEvent refreshParent = AppEvent.refreshDashboardParentControl;

                // A full refresh takes priority when both flags are set, and the parent-control
                // flag then stays set for a later event; each flag is removed once handled so it
                // is not handled again.
                if (RefreshManager.contains(refreshDash)) {
                    viewModel.loadDashboard();
                    dragManager.initResources(dragManager.context2);
                    RefreshManager.remove(refreshDash);
                } else if (RefreshManager.contains(refreshParent)) {
                    // Only the first parentcontrol tile is redrawn (its icon shows the new lock state);
                    // the break ends the search there.
                    for (Object it : adapter.items) {
                        // Every item is cast to DashboardItem, so the adapter must hold only
                        // tiles.
                        if (((DashboardItem) it).item == DashboardType.parentcontrol) {
                            RenderAdapter adapter = DashboardFragment.this.adapter;
                            // A result of -1 skips the redraw.
                            int index = adapter.items.indexOf(it);
                            if (index >= 0) adapter.notifyItemChanged(index);
                            break;
                        }
                    }
                    RefreshManager.remove(refreshParent);
                }
            }
        });
    }

    @Override
    public void onStatus(LoadState status) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Ordinal 1 shows the loading subtitle, ordinals 2 and 3 show the dashboard subtitle, and
        // any other state leaves the action bar as it is.
        switch (status.ordinal()) {
            case 1: {
                actionBar.setTitle(R.string.app_name);
                actionBar.setSubtitle(R.string.loading);
            }
            break;
            case 2:
            case 3: {
                actionBar.setTitle(R.string.app_name);
                actionBar.setSubtitle(TextUtil.capitalize(getString(R.string.dashboard)));
            }
            break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Context context = getActivity();
        // Only the column submenu for the current orientation is visible, but both are filled on
        // every rebuild with the stored column value passed in.
        int currentOrientation = FileUtils.getOrientation(context);

        MenuItem portraitMenuItem = menu.findItem(R.id.column_portraite);
        boolean isVisible = (currentOrientation == Configuration.ORIENTATION_PORTRAIT);
        portraitMenuItem.setVisible(isVisible);
        AndroidUtils.populateSubMenu(R.array.column_dashboard_portrait_list,
                portraitMenuItem,
                200,
                AppPreferences.getDashboardColumnsPortrait()
        );

        MenuItem landscapeMenuItem = menu.findItem(R.id.column_landscape);
        boolean isVisible2 = (currentOrientation == Configuration.ORIENTATION_LANDSCAPE);
        landscapeMenuItem.setVisible(isVisible2);
        AndroidUtils.populateSubMenu(R.array.column_dashboard_landscape_list,
                landscapeMenuItem,
                300,
                AppPreferences.getDashboardColumnsLandscape()
        );

        // The add submenu offers the first 14 DashboardType values, leaving out playlist, epg,
        // channel, sync and parentcontrol and any type already on the grid.
        MenuItem menuItem = menu.findItem(R.id.action_add);
        ArrayList<Object> items = adapter.items;
        List<DashboardType> filtered = new ArrayList<>();
        // Without an item list nothing is offered and the add button stays hidden.
        if (items != null) {
            HashSet<DashboardType> used = new HashSet<>();
            for (Object it : items) {
                used.add(((DashboardItem) it).item);
            }
            DashboardType[] types = DashboardType.values();
            for (int i = 0; i < 14; i++) {
                DashboardType type = types[i];
                if (type != DashboardType.playlist && type != DashboardType.epg
                        && type != DashboardType.channel && type != DashboardType.sync
                        && type != DashboardType.parentcontrol && !used.contains(type)) {
                    filtered.add(type);
                }
            }
        }

        // Если списка нет - скрываем кнопку
        menuItem.setVisible(false);

        String itemTitle = getString(R.string.add) + " ";
        SubMenu subMenu = menuItem.getSubMenu();
        subMenu.clear();

        for (DashboardType id : filtered) {
            // The id is minus the ordinal, which onOptionsItemSelected turns back into a type.
            int index = -id.ordinal();
            String title = id.getTitle(context) + " " + context.getString(DashboardType.subtitleIds[id.ordinal()]);
            subMenu.add(0, index, 0, itemTitle + TextUtil.capitalize(title));
            // One offered type is enough to show the add button again.
            menuItem.setVisible(true);
        }

        boolean dashboardLocked = AppPreferences.isDashboardLocked();
        menu.findItem(R.id.lock).setChecked(dashboardLocked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of request 11000 with a pending tile is handled; the callback
        // redraws that tile once linkEpgChannel reports back.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 11000)) {
            if (pendingItem != null) {
                ((PlaylistEntry) ((DashboardItem) pendingItem).data).linkEpgChannel(data, new TriggerCallback() {
                    @Override
                    public void onTrigger() {
                        refreshItem(pendingItem);
                    }
                });
            }
        }
    }
}
