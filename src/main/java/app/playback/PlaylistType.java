/*
 * Tabs of the channel list; PlaylistData.getItems picks the channels for each.
 */
package app.playback;

public enum PlaylistType {
    playlist,
    local_bookmarks,
    history
}
