/*
 * Drag and swipe handling for a RecyclerView through ItemTouchHelper. It asks TouchActions which
 * positions may be dragged or swiped and packs the answers into movement flags. Moves and swipes
 * are forwarded to TouchActions as adapter positions. When a gesture ends, clearView restores the
 * row's view and can trigger a full refresh.
 */
package ui.recycler;

import androidx.core.view.ViewCompat;

import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.lazyiptvdeluxe.R;

import androidx.recyclerview.widget.ItemTouchHelper;

public class TouchCallback extends ItemTouchHelper.Callback {

    public final TouchActions callback;
    /**
     * When true, the adapter is fully refreshed after each gesture ends.
     */
    public boolean refreshOnClear;

    public TouchCallback(TouchActions callback) {
        this.callback = callback;
        refreshOnClear = false;
    }

    public TouchCallback(TouchActions callback, boolean refreshOnClear) {
        this.callback = callback;
        this.refreshOnClear = refreshOnClear;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // drag: up | down | left | right, swipe: start | end
        int dragFlags = callback.canDrag(holder.getAdapterPosition()) ? 15 : 0;
        // 48 is ItemTouchHelper START|END (16+32).
        int swipeFlags = callback.canSwipe(holder.getAdapterPosition()) ? 48 : 0;
        // drag flags in the third byte, swipe flags in the second, both in the idle byte
        return dragFlags << 16 | (swipeFlags << 8 | (swipeFlags | dragFlags) << 0);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;

        // On API 21 and later, ItemTouchHelper stores the row's elevation under this tag while it
        // is lifted. Here that elevation is put back and the tag is cleared, so the next drag
        // saves a fresh value.
        if (Build.VERSION.SDK_INT >= 21) {
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
        }

        // Clears the offsets left by the drag or swipe animation, so a reused view starts in
        // place.
        view.setTranslationX(0f);
        view.setTranslationY(0f);

        callback.onItemCleared();

        // The refresh is posted so that it runs after ItemTouchHelper has finished its current
        // pass, not while the gesture is still being cleared.
        if (refreshOnClear) recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        // The data change is left to onItemMoved. Returning true tells ItemTouchHelper that the
        // move happened, so it keeps dragging from the new position. RenderAdapter.moveItem is one
        // method that reorders the items and notifies.
        callback.onItemMoved(holder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        // The swipe direction is not passed on, so both directions are handled alike.
        callback.onItemSwiped(holder.getAdapterPosition());
    }

    public interface TouchActions {

        public void onItemMoved(int fromPosition, int toPosition);

        public void onItemSwiped(int position);

        public boolean canDrag(int pos);

        public boolean canSwipe(int pos);

        public void onItemCleared();
    }
}
