/*
 * Recycler adapter that keeps a mixed list of items and hands each one to a renderer chosen by the
 * item's class. An item's view type and a renderer's key are both the hashCode of a Class, so each
 * item class needs a renderer registered with registerRenderer. View holders are created, bound
 * and recycled through that renderer. Item events go to the shared listener field.
 */
package ui.recycler;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RenderAdapter extends RecyclerView.Adapter {

    /**
     * Keyed by viewType, which is a Class hashCode. Each key holds at most one renderer.
     */
    public SparseArray<ViewRenderer> renderers;
    /**
     * Shared by all renderers and holders through their adapter reference. It may be null, in
     * which case events are dropped.
     */
    public ItemEventListener listener;
    public ArrayList<Object> items;

    public RenderAdapter() {
        items = new ArrayList<Object>();
        new SparseArray<>();
        renderers = new SparseArray<ViewRenderer>();
        // Stable ids come from getItemId, so two items with equal hashCode values get the same id.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Falls back to the position itself as the id when the position lies past the end of the
        // list.
        if (items == null || position >= items.size()) return position;
        return items.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The class hash matches the viewType that ViewRenderer computes from the same Class.
        return position == RecyclerView.NO_POSITION
                ? RecyclerView.NO_POSITION : items.get(position).getClass().hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires every renderer's createViewHolder to return a RenderViewHolder.
        RenderViewHolder viewholderGlobal = (RenderViewHolder) holder;
        ViewRenderer renderer = getRenderer(getItemViewType(position));
        // An item whose class has no registered renderer is left unbound.
        if (renderer != null) renderer.bindView(items.get(position), viewholderGlobal);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewRenderer renderer = renderers.get(viewType);
        if (renderer != null)
            return renderer.createViewHolder(parent);
        else throw new RuntimeException("onCreateViewHolder: ViewRenderer not found: " + viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        RenderViewHolder global = (RenderViewHolder) holder;
        ViewRenderer renderer = getRenderer(global.getItemViewType());
        if (renderer != null)
            renderer.recycleView(global);
    }

    public void addItems(List<?> itemprovider) {
        // The size before insertion is where the new range starts. For example, 5 existing items
        // plus 3 new ones are reported as inserted at positions 5 to 7.
        int i = items.size();
        items.addAll(itemprovider);
        notifyItemRangeInserted(i, itemprovider.size());
    }

    public int addItem(Object item) {
        items.add(item);
        // Returns the position of the appended item, which is always the last one.
        final int itemPos = getItemCount() - 1;
        notifyItemRangeInserted(itemPos, 1);
        return itemPos;
    }

    public void insertItem(Object item, int id) {
        // id may equal size, which appends. An id outside 0 to size is ignored without any
        // notification.
        if (id >= 0 && id <= items.size()) {
            items.add(id, item);
            notifyItemRangeInserted(id, 1);
        }
    }

    public void clearItems() {
        items.clear();
        // Clearing affects every position, so the whole data set is reported as changed.
        notifyDataSetChanged();
    }

    public Object getItem(int pos) {
        // Returns null for positions that are out of range instead of throwing.
        if (pos >= 0 && pos < items.size()) return items.get(pos);
        else return null;
    }

    /**
     * Matches by equals, so it returns the first equal item, or -1.
     */
    public int indexOfItem(Object item) {
        return items.indexOf(item);
    }

    public void registerRenderer(ViewRenderer renderer) {
        // A null renderer is ignored. A second renderer for a type already registered throws, so
        // each item class has exactly one.
        if (renderer != null) {
            int viewType = renderer.viewType;
            if (renderers.get(viewType) != null)
                throw new RuntimeException("registerRenderer: ViewRenderer already exist with this type: " + viewType);
            renderers.put(viewType, renderer);
        }
    }

    public ViewRenderer getRenderer(int key) {
        return renderers.get(key);
    }

    public void moveItem(int fromPosition, int toPosition) {
        int end;
        // Adjacent swaps move one item and shift the items between by one place. For example, [a,
        // b, c, d] moved from 1 to 3 becomes [a, c, d, b], which is the order that notifyItemMoved
        // describes.
        if (fromPosition < toPosition)
            for (end = fromPosition; end < toPosition; end++) {
                Collections.swap(this.items, end, end + 1);
            }
        else
            for (end = fromPosition; end > toPosition; end--) {
                Collections.swap(this.items, end, end - 1);
            }
        notifyItemMoved(fromPosition, toPosition);
    }
}
