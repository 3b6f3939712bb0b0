/*
 * Base renderer for one item class in a RenderAdapter. Its viewType is the hashCode of that class,
 * which is the same value RenderAdapter.getItemViewType returns for such items. Subclasses supply
 * createViewHolder, and they may extend bindView and recycleView. The dispatch methods forward
 * events to the adapter's listener when one is set.
 */
package ui.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewRenderer defines how an item from an Adapter is drawn and what happens
 * on click and other events.
 */
public class ViewRenderer {
    /**
     * Used as the key in RenderAdapter.renderers, so it must differ from every other registered
     * renderer's type.
     */
    public int viewType;
    /**
     * Starts true in both constructors.
     */
    public boolean enabled;
    public RenderAdapter adapter;
    /**
     * Null when the two-argument constructor is used.
     */
    public RendererContext context;

    /**
     * @param viewType constructs the view type from class
     */
    public ViewRenderer(Class viewType, RenderAdapter adapter, RendererContext context) {
        this.viewType = viewType.hashCode();
        this.adapter = adapter;
        this.context = context;
        this.enabled = true;
    }

    public ViewRenderer(Class viewType, RenderAdapter adapter) {
        this.viewType = viewType.hashCode();
        this.adapter = adapter;
        this.context = null;
        this.enabled = true;
    }

    public View inflateItem(ViewGroup parent, int item) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false attaches the view only when RecyclerView adds it, while parent's layout
        // params still apply.
        return inflater.inflate(item, parent, false);
    }

    public void dispatchLongClick(Object item, View view) {
        // The adapter and its listener are read on each call, so a listener set later is still
        // used.
        ItemEventListener listener = adapter != null ? adapter.listener : null;
        if (listener != null)
            listener.onItemLongClick(item, view);
    }

    public void dispatchMenuClick(Object item, View view) {
        ItemEventListener listener = adapter != null ? adapter.listener : null;
        if (listener != null)
            listener.onItemMenuClick(item, view);
    }

    public void bindView(Object item, RenderViewHolder viewholder) {
        // The base binding only notifies the listener with the row's root view. Subclasses fill in
        // the views themselves.
        ItemEventListener listener = adapter != null ? adapter.listener : null;
        if (listener != null)
            listener.onItemBind(item, viewholder.itemView);
    }

    /**
     * Hook called from RenderAdapter.onViewRecycled. It does nothing here.
     */
    public void recycleView(RenderViewHolder viewholder) {
    }

    /**
     * The base version returns no holder. A subclass must return a RenderViewHolder, because
     * RenderAdapter casts the holders it binds.
     */
    public RenderViewHolder createViewHolder(ViewGroup parent) {
        return null;
    }
}
