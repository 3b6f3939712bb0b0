/*
 * Decides and carries out touch gestures on the channel grid. Drag and swipe permission comes item
 * by item from the fragment's actionListener, moves go straight to the adapter, and a swipe hides
 * an item behind an undo snackbar. With no actionListener, nothing can be swiped or dragged.
 */
package app.epg.ui;

import java.util.List;

import app.util.TextUtils2;

import app.ui.widget.UndoSnackbar;

import ui.recycler.RenderAdapter;
import ui.recycler.TouchCallback;

import app.db.entity.PlaylistChannel;
import app.db.entity.PlaylistEntry;

public class ChannelGridSwipeListener implements TouchCallback.TouchActions {

    public final ChannelGridFragment fragment;
    public final RenderAdapter adapter;

    public ChannelGridSwipeListener(ChannelGridFragment fragment, RenderAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemMoved(int fromPosition, int targetPosition) {
        this.adapter.moveItem(fromPosition, targetPosition);
    }

    @Override
    public boolean canSwipe(int position) {
        ChannelGridFragment.ItemActionListener listener = this.fragment.actionListener;
        if (listener != null) {
            // onMenuItemSelected's answer for the item at that position serves as swipe
            // permission.
            return listener.onMenuItemSelected(this.adapter.getItem(position));
        }
        return false;
    }

    @Override
    public boolean canDrag(int position) {
        ChannelGridFragment.ItemActionListener listener = this.fragment.actionListener;
        if (listener != null) {
            return listener.onItemLongClick(this.adapter.getItem(position));
        }
        return false;
    }

    /**
     * The item leaves the adapter right away, while the snackbar callbacks keep the item and its
     * old position. Undo reinserts it there and scrolls to it; a timeout reports it through
     * onDetailsRequested. Items that are neither channel nor entry are labelled unknow.
     */
    @Override
    public void onItemSwiped(int position) {
        Object item = this.adapter.getItem(position);
        String itemStr;
        if (item instanceof PlaylistChannel) {
            itemStr = ((PlaylistChannel) item).getTitle();
        } else if (item instanceof PlaylistEntry) {
            itemStr = ((PlaylistEntry) item).getTitle();
        } else {
            itemStr = "unknow";
        }
        this.fragment.selectionHelper.show(
                this.fragment.recyclerView,
                TextUtils2.concatTwoStrings("Hide: ", itemStr),
                new UndoSnackbar.UndoCallback() {
                    @Override
                    public void onTimeout() {
                        ChannelGridFragment.ItemActionListener listener = ChannelGridSwipeListener.this.fragment.actionListener;
                        if (listener != null) {
                            listener.onDetailsRequested(item);
                        }
                    }

                    @Override
                    public void onUndo() {
                        ChannelGridSwipeListener.this.adapter.insertItem(item, position);
                        ChannelGridSwipeListener.this.fragment.recyclerView
                                .getLayoutManager().scrollToPosition(position);
                    }
                });
        RenderAdapter adapter = this.adapter;
        List<Object> list = adapter.items;
        // Removal happens after the snackbar is shown, with a one-item range notification so the
        // grid animates only that slot.
        list.remove(position);
        adapter.notifyItemRangeRemoved(position, 1);
    }

    /**
     * Called when a gesture ends; asks the host to refresh.
     */
    @Override
    public void onItemCleared() {
        this.fragment.actionListener.onRefreshRequested();
    }
}
