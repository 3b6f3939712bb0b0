/*
 * Row holder that routes clicks, long clicks and focus changes of its item view to the adapter's
 * event listener. At event time it looks up the item at the current adapter position. It finds the
 * item's renderer by the item's class hash and dispatches through that renderer's adapter
 * listener.
 */
package ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RenderViewHolder extends RecyclerView.ViewHolder {

    /**
     * All three listeners read the adapter field only when an event arrives, which happens after
     * the constructor has set it.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            // -1 means RecyclerView.NO_POSITION, for example while the row is being removed or the
            // layout is pending, so the event is skipped.
            if (pos != -1) {
                Object item = adapter.getItem(pos);
                // The item's class must have a registered renderer, because the renderer is
                // dereferenced on the next line.
                ViewRenderer renderer = adapter.getRenderer(item.getClass().hashCode());
                ItemEventListener listener = renderer.adapter != null ? renderer.adapter.listener : null;
                if (listener != null) listener.onItemClick(item, view);
            }
        }
    };
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            int pos = getAdapterPosition();
            if (pos != -1) {
                Object item = adapter.getItem(pos);
                ViewRenderer renderer = adapter.getRenderer(item.getClass().hashCode());
                // Long clicks go through the renderer, so a subclass can override
                // dispatchLongClick.
                renderer.dispatchLongClick(item, view);
            }
            // Always consumes the long click, even when no listener is set, so no plain click
            // follows it.
            return true;
        }
    };
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            int pos = getAdapterPosition();
            if (pos != -1) {
                Object item = adapter.getItem(pos);
                ViewRenderer renderer = adapter.getRenderer(item.getClass().hashCode());
                ItemEventListener listener = renderer.adapter != null ? renderer.adapter.listener : null;
                if (listener != null) listener.onItemFocusChange(item, view, b, pos);
            }
        }
    };

    public RenderAdapter adapter;

    /**
     * enableClick controls only whether the row can take focus, because the click and long-click
     * listeners are attached either way. enableFocus decides whether focus changes are reported.
     */
    public RenderViewHolder(View itemView, RenderAdapter adapter, boolean enableClick, boolean
            enableFocus) {
        super(itemView);
        this.adapter = adapter;
        itemView.setFocusable(enableClick);
        // The row is never focusable in touch mode, so the first tap acts as a click instead of
        // focusing the row.
        itemView.setFocusableInTouchMode(false);
        itemView.setOnClickListener(clickListener);
        itemView.setOnLongClickListener(longClickListener);
        if (enableFocus) itemView.setOnFocusChangeListener(focusListener);
    }

    public int getItemPosition() {
        return getAdapterPosition();
    }
}
