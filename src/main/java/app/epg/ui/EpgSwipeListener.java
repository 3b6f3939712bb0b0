/*
 * Handles touch gestures on the notifications list: every item can be swiped, none can be dragged,
 * and moves and gesture ends are ignored. A swipe removes the notification at once and shows a
 * deleted snackbar. Undo puts it back, and only when the snackbar times out is the notification
 * handed to PlaylistSaveCallback on a BackgroundTask.
 */
package app.epg.ui;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.List;

import app.db.entity.PlaylistSaveCallback;
import app.db.entity.ProgramNotification;

import app.task.BackgroundTask;

import app.ui.widget.UndoSnackbar;

import ui.recycler.RenderAdapter;
import ui.recycler.TouchCallback;

import app.epg2.NotificationsLoader;
import app.epg2.NotificationsLoaderCallback;

public class EpgSwipeListener implements TouchCallback.TouchActions {

    public final TouchNotificationsFragment fragment;
    public final RenderAdapter adapter;

    public EpgSwipeListener(TouchNotificationsFragment fragment, RenderAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemMoved(int fromPosition, int targetPosition) {
    }

    @Override
    public boolean canSwipe(int position) {
        return true;
    }

    @Override
    public boolean canDrag(int position) {
        return false;
    }

    @Override
    public void onItemSwiped(int position) {
        // Assumes every adapter item is a ProgramNotification; otherwise the cast throws.
        ProgramNotification notification = (ProgramNotification) this.adapter.getItem(position);
        String title = notification.getDisplayTitle();
        fragment.dataHelper.show(
                fragment.recyclerView,
                fragment.getActivity().getString(R.string.deleted) + ": " + title,
                new UndoSnackbar.UndoCallback() {
                    @Override
                    public void onTimeout() {
                        NotificationsLoader targetViewModel = EpgSwipeListener.this.fragment.viewModel;
                        ProgramNotification targetNotification = notification;
                        targetViewModel.getClass();
                        NotificationsLoaderCallback targetCallback =
                                new NotificationsLoaderCallback(targetViewModel);
                        targetNotification.getClass();
                        PlaylistSaveCallback saveCallback = new PlaylistSaveCallback(targetNotification, targetCallback);
                        BackgroundTask.start(saveCallback);
                        EpgSwipeListener.this.adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onUndo() {
                        // Reinserts the notification at its old index and scrolls there, undoing
                        // the removal below.
                        EpgSwipeListener.this.adapter.insertItem(notification, position);
                        EpgSwipeListener.this.fragment.recyclerView
                                .getLayoutManager().scrollToPosition(position);
                    }
                });
        // Removal happens after the snackbar is shown, so the callbacks above still hold the
        // notification and its position.
        RenderAdapter adapter = this.adapter;
        List<Object> list = adapter.items;
        list.remove(position);
        adapter.notifyItemRangeRemoved(position, 1);
    }

    @Override
    public void onItemCleared() {
    }
}
