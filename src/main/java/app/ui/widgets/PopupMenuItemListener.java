/*
 * Stores the chosen item's id, which PopupMenuClickListener sets to the value's index, as the
 * widget's selected position, then refreshes the edit-playlist activity when a callback is set.
 */
package app.ui.widgets;

import androidx.appcompat.widget.PopupMenu;

import android.view.MenuItem;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;
import com.seltelor.lazyiptvdeluxe.widgets.ButtonPopupInfo;

import app.touch.listeners.EditPlaylistPopupListener;

public class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final ButtonPopupInfo info;

    public PopupMenuItemListener(ButtonPopupInfo aInfo) {
        info = aInfo;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        info.setSelectedPosition(itemId);
        // The callback must be an EditPlaylistPopupListener; returning true marks the click as
        // handled.
        if (info.callback != null) {
            ActivityTouchEditPlaylist activity = ((EditPlaylistPopupListener) info.callback).activity;
            activity.refreshPlaylist();
        }
        return true;
    }
}
