/*
 * Holds the playing channel and the channel list handed to the player, and returns the channels
 * for a list tab: the whole list, its favourites, or the channels used before.
 */
package app.playback;

import java.util.List;
import java.util.stream.Collectors;

import app.db.entity.PlaylistChannel;
import app.db.model.Playlist;

public class PlaylistData {
    public PlaylistChannel current = null;
    public Playlist playlist = null;
    public List<PlaylistChannel> getItems() {
        // Uses the tab stored with the list, so playlist must be set before this is called.
        return getItems(playlist.source);
    }

    public PlaylistData(PlaylistChannel channel, Playlist list) {
    	this.current = channel;
    	this.playlist = list;
	}

    public PlaylistData() {
    }

    public List<PlaylistChannel> getItems(PlaylistType tabId) {
        switch (tabId) {
            case playlist:
                return playlist;
            case local_bookmarks:
                return playlist.getFavorites();
            case history: {
                // History is built anew on each call from the channels with a use time above zero,
                // in list order.
                List<PlaylistChannel> result = playlist.stream().filter(x -> x.useTime > 0).collect(Collectors.toList());
                return result;
            }
        }
        return playlist;
    }

    /** The channels zapping steps through: the list of the tab the channel list last showed. */
    public List<PlaylistChannel> getChannels() {
        return getItems();
    }

    public List<PlaylistChannel> getChannelsFor(PlaylistType tabId) {
        return getItems(tabId);
    }
}
