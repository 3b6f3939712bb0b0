/*
 * Item events that RenderViewHolder and ViewRenderer pass on from a list row.
 */
package ui.recycler;

import android.view.View;

public interface ItemEventListener {

    void onItemClick(Object item, View view);

    void onItemLongClick(Object item, View view);

    /**
     * The flag is the view's new focus state, and pos is the item's adapter position.
     */
    void onItemFocusChange(Object item, View view, boolean flag, int pos);

    void onItemBind(Object item, View view);

    void onItemMenuClick(Object item, View view);

}
