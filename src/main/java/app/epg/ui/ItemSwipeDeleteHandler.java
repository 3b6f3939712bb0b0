/*
 * Lets dashboard entries be swiped away with a delay-and-undo step, and dragged into a new order.
 * A swipe removes the entry from the adapter at once and shows an undo snackbar. Only when that
 * snackbar times out is the entry's dashboard flag cleared in storage and the list reloaded; undo
 * puts the entry back at its old position. A drag moves the adapter item and saves the full order
 * in a background task. Both gestures are off while the dashboard is locked.
 */
package app.epg.ui;

import ui.recycler.RenderAdapter;
import ui.recycler.TouchCallback;

import androidx.fragment.app.FragmentActivity;

import com.seltelor.lazyiptvdeluxe.R;

import app.db.entity.SourceEntry;
import app.db.entity.EpgSource;
import entities.EpgSourceUpdateTask;
import app.db.entity.PlaylistChannel;
import app.db.entity.ResultHolder;
import app.db.entity.PlaylistEntry;
import app.db.entity.ChannelSettings;

import java.util.ArrayList;

import model.DashboardItem;
import model.ItemBase;

import app.settings.AppPreferences;

import app.task.SingleRunTask;

import app.epg2.DashboardViewModel;
import app.epg2.SaveRecordOrderTask;

import app.ui.widget.UndoSnackbar;

public class ItemSwipeDeleteHandler implements TouchCallback.TouchActions {
    public final DashboardFragment listFragment;
    public final RenderAdapter adapter;

    public ItemSwipeDeleteHandler(DashboardFragment listFragment, RenderAdapter adapter) {
        this.listFragment = listFragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemSwiped(final int position) {
        final FragmentActivity activity = listFragment.getActivity();
        final ItemBase itemBase = (ItemBase) adapter.getItem(position);
        // Items that are not DashboardItem get an empty title, so the message shows only the
        // deleted label and a colon.
        String title = "";
        if (itemBase instanceof DashboardItem)
            title = ((DashboardItem) itemBase).resolveTitle(activity);
        // The callbacks capture the swiped position and item, so undo reinserts the item at that
        // same index.
        listFragment.workerHelper.show(listFragment.recyclerView, listFragment.getActivity().getString(R.string.deleted) + ": " + title, new UndoSnackbar.UndoCallback() {
            @Override
            public void onTimeout() {
                DashboardItem dashboardItem = (DashboardItem) itemBase;
                // Takes the removed entry off the dashboard and stores it
                try {
                    int ordinal = dashboardItem.item.ordinal();
                    // Example: a swiped EPG source (ordinal 8) gets isDashboard set to false and
                    // is written by EpgSourceUpdateTask. Types other than 6, 8 and 9 are only
                    // dropped from the view.
                    if (ordinal != 6) {
                        if (ordinal != 8) {
                            if (ordinal == 9) {
                                PlaylistChannel channel = (PlaylistEntry) dashboardItem.data;
                                channel.dashboard = false;
                                channel.saveToStorage();
                            }
                        } else {
                            EpgSource epgSource = ((SourceEntry) dashboardItem.data).source;
                            epgSource.isDashboard = false;
                            SingleRunTask.execute(new EpgSourceUpdateTask(epgSource, epgSource));
                        }
                    } else {
                        ChannelSettings playlist = ((ResultHolder) dashboardItem.data).state;
                        playlist.isDashboard = false;
                        playlist.saveSettings();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reloading rebuilds the list after the flag is cleared; notifyDataSetChanged then
                // redraws the whole adapter.
                listFragment.reloadItems();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onUndo() {
                adapter.insertItem(itemBase, position);
                listFragment.recyclerView.getLayoutManager().scrollToPosition(position);
            }
        });
        // The item leaves the adapter right away, before the snackbar resolves; only a timeout
        // makes the removal permanent.
        adapter.items.remove(position);
        adapter.notifyItemRangeRemoved(position, 1);

    }

    @Override
    public boolean canSwipe(int position) {
        if (AppPreferences.isDashboardLocked())
            return false;
        Object obj = adapter.getItem(position);
        // Item types up to ordinal 4 cannot be swiped away
        if (obj instanceof DashboardItem)
            return ((DashboardItem) obj).item.ordinal() > 4;
        // Any item that is not a DashboardItem can be swiped while the dashboard is unlocked; for
        // example, ordinal 4 returns false and ordinal 5 returns true.
        return true;
    }

    @Override
    public boolean canDrag(int position) {
        return !AppPreferences.isDashboardLocked();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The adapter is reordered first so the saved list already holds the new order; every
        // single move saves all of adapter.items.
        adapter.moveItem(fromPosition, toPosition);
        DashboardViewModel viewModel = listFragment.viewModel;
        ArrayList<Object> list = adapter.items;
        SingleRunTask.execute(new SaveRecordOrderTask(viewModel, list));
    }

    @Override
    public void onItemCleared() {

    }
}
