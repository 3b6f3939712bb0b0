package app.epg.ui;

import android.view.View;

import ui.recycler.ItemEventListener;

/**
 * Routes adapter events to the fragment's action listener under different names. Click goes to
 * onPlayClick, bind to onItemClick, long click to onItemInfo, and the options button opens the item menu.
 */
public class ChannelGridClickListener implements ItemEventListener {

    public final ChannelGridFragment fragment;

    public ChannelGridClickListener(ChannelGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object item, View view) {
        ChannelGridFragment.ItemActionListener listener = this.fragment.actionListener;
        // Events are dropped while no action listener is set.
        if (listener != null) {
            listener.onPlayClick(item, view);
        }
    }

    @Override
    public void onItemFocusChange(Object obj, View view, boolean z, int i) {
    }

    @Override
    public void onItemBind(Object item, View view) {
        ChannelGridFragment.ItemActionListener listener = this.fragment.actionListener;
        if (listener != null) {
            listener.onItemClick(item, view);
        }
    }

    @Override
    public void onItemLongClick(Object item, View view) {
        ChannelGridFragment.ItemActionListener listener = this.fragment.actionListener;
        if (listener != null) {
            listener.onItemInfo(item, view);
        }
    }

    @Override
    public void onItemMenuClick(Object item, View view) {
        // No null check is needed here, since the menu is built by the fragment itself.
        this.fragment.showItemMenu(item, view);
    }
}
