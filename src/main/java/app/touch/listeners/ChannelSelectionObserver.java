/*
 * Reacts to a new playlist value on the channels screen by reloading its channels, setting the
 * ready state and refreshing which tabs are visible.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannels;

import app.db.model.Playlist;

public class ChannelSelectionObserver implements androidx.lifecycle.Observer {
    public final ActivityTouchPlaylistChannels channels;

    public ChannelSelectionObserver(ActivityTouchPlaylistChannels channels) {
        this.channels = channels;
    }

    @Override
    public void onChanged(Object data) {
        Playlist arrayList = (Playlist) data;
        ActivityTouchPlaylistChannels channels = this.channels;
        int itemPosition = ActivityTouchPlaylistChannels.defaultPosition;
        // Loading runs first; the ready state and tab visibility are only set after it returns.
        channels.loadChannels();
        // The load that reloadPlaylist started is over: the title and the refresh spinner follow.
        channels.setReadyState();
        this.channels.updateTabsVisibility();
    }

}
