/*
 * Hands the edit-playlist activity to the popup button as its callback. The constructor sets two
 * public final fields, and both always point to the same activity instance.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;
import com.seltelor.lazyiptvdeluxe.widgets.ButtonPopupInfo;

public class EditPlaylistPopupListener implements ButtonPopupInfo.Callback {

    public final ActivityTouchEditPlaylist playlist;

    /**
     * The same activity, under the name PopupMenuItemListener reads.
     */
    public final ActivityTouchEditPlaylist activity;

    public EditPlaylistPopupListener(ActivityTouchEditPlaylist playlist) {
        this.playlist = playlist;
        this.activity = playlist;
    }
}
