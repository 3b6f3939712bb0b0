/*
 * Routes list events for entries in PlaylistsFragment. Long press and the menu button open the
 * same item menu, and a tap opens the channel list screen for the entry's syncId. Focus and bind
 * events do nothing.
 */
package app.epg.ui;

import android.view.View;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannels;

import app.db.entity.ChannelSettings;

import ui.recycler.ItemEventListener;

public class PlaylistChannelClickListener implements ItemEventListener {
    public final PlaylistsFragment fragment;

    public PlaylistChannelClickListener(PlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemFocusChange(Object item, View view, boolean b, int position) {
    }

    @Override
    public void onItemLongClick(Object item, View view) {
        // The adapter must hold only ChannelSettings items, or these casts throw
        // ClassCastException.
        PlaylistsFragment.showItemMenu(fragment, (ChannelSettings) item, view);
    }

    @Override
    public void onItemMenuClick(Object item, View view) {
        PlaylistsFragment.showItemMenu(fragment, (ChannelSettings) item, view);
    }

    @Override
    public void onItemClick(Object item, View view) {
        ActivityTouchPlaylistChannels.start(fragment.getActivity(), ((ChannelSettings) item).syncId);
    }

    @Override
    public void onItemBind(Object item, View view) {
    }

}
