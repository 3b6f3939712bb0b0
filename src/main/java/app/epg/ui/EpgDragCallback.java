/*
 * Controls touch gestures on the EPG source list. A row can be dragged only while the fragment's
 * order action mode is set, and swiping is never allowed. Each move is passed to the adapter so
 * the rows swap positions.
 */
package app.epg.ui;

import ui.recycler.RenderAdapter;
import ui.recycler.TouchCallback;

public class EpgDragCallback implements TouchCallback.TouchActions {

    public final TouchEpgsFragment fragment;
    public final RenderAdapter adapter;

    public EpgDragCallback(TouchEpgsFragment fragment, RenderAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public boolean canDrag(int position) {
        // actionMode is null until the order item is picked from the options menu, so dragging is
        // off by default.
        return fragment.actionMode != null;
    }

    @Override
    public boolean canSwipe(int position) {
        return false;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        adapter.moveItem(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {

    }

    @Override
    public void onItemCleared() {

    }
}
