/*
 * Every swipe and drag check answers false and every event is ignored; the fragment passed to the
 * constructor is not kept.
 */
package app.epg.ui;

import ui.recycler.TouchCallback;

/**
 * No-op swipe/touch callback — disables interactions.
 */
public class NoopSwipeListener implements TouchCallback.TouchActions {
    public NoopSwipeListener(PlaylistsFragment fragment) {}

    @Override
    public void onItemMoved(int fromPosition, int targetPosition) {}

    @Override
    public boolean canSwipe(int position) {
        return false;
    }

    @Override
    public boolean canDrag(int position) {
        return false;
    }

    @Override
    public void onItemSwiped(int direction) {}

    @Override
    public void onItemCleared() {}
}
