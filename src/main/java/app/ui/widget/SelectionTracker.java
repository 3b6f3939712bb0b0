/*
 * Holds a set of selected items and shows their count in an action mode's title. It replays them
 * to a listener, followed by one completion call.
 */
package app.ui.widget;

import androidx.appcompat.view.ActionMode;

import java.util.HashSet;
import java.util.List;

public class SelectionTracker<A> {

    public interface SelectionListener<T> {
        /**
         * Bridges untyped items to onItem with an unchecked cast to T.
         */
        default void onSelectionItem(Object item) { onItem((T) item); }
        default void onSelectionDone() { onComplete(); }

        void onItem(T item);

        void onComplete();
    }

    public HashSet<A> selectedItems = new HashSet<>();
    public ActionMode listener;

    public SelectionTracker() {
    }

    public void notifyCountChanged() {
        if (listener != null) {
            if (selectedItems.size() > 0) {
                // With three items selected, the title reads Selected 3 items.
                listener.setTitle(String.format("Selected %1$d items", selectedItems.size()));
            } else {
                listener.setTitle("No selected items");
            }
        }
    }

    public boolean dirty = false;

    public void dispatchSelected(SelectionListener listener) {
        for (A item : selectedItems) {
            listener.onSelectionItem(item);
        }
        listener.onSelectionDone();
    }

    /**
     * Replaces the selection. Duplicates collapse, so [a, a, b] counts as 2 items.
     */
    public void setSelection(List<A> items) {
        selectedItems.clear();
        selectedItems.addAll(items);
        notifyCountChanged();
    }
}
