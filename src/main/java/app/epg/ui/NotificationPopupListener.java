/*
 * Each click is routed by menu item id. Delete only shows a confirm dialog; the background task
 * starts later, from the dialog's callback, and is handed a NotificationsLoaderCallback over the
 * fragment's viewModel. Any other id falls through the switch untouched.
 */
package app.epg.ui;

import androidx.appcompat.widget.PopupMenu;

import android.content.Context;
import android.view.MenuItem;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import app.core3.ExitCallback;

import app.db.entity.PlaylistSaveCallback;
import app.db.entity.ProgramNotification;

import app.epg2.NotificationsLoaderCallback;

import app.task.BackgroundTask;

import app.util3.AndroidUtils;

/**
 * Popup actions for one reminder of TouchNotificationsFragment: delete it after a confirm, or
 * look for its channel in the playlists.
 */
public class NotificationPopupListener implements PopupMenu.OnMenuItemClickListener {

    public final TouchNotificationsFragment fragment;
    public final ProgramNotification item;
    public final Context context;

    /**
     * The fragment and item are kept because the confirm callback runs after this method has
     * returned.
     */
    public NotificationPopupListener(TouchNotificationsFragment fragment, ProgramNotification item, Context context) {
        this.fragment = fragment;
        this.item = item;
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.delete:
                // The title and the confirm button both use R.string.delete. The message fills
                // delete_param with the reminder's display title.
                AndroidUtils.showConfirmDialog(fragment.getActivity(),
                        fragment.getString(R.string.delete),
                        String.format(fragment.getString(R.string.delete_param), item.getDisplayTitle()),
                        fragment.getString(R.string.delete),
                        fragment.getString(R.string.cancel),
                        new ExitCallback() {
                            @Override
                            public void onExit() {
                                // The row goes in the background; the list reloads afterwards.
                                BackgroundTask.start(new PlaylistSaveCallback(item, new NotificationsLoaderCallback(fragment.viewModel)));
                            }

                            // Cancelling starts no task, so the reminder is kept.
                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            case R.id.search_channel:
                // The reminder's stored channel name is the search key.
                ActivityTouchSearchPlaylistChannel.start(context, item.channelName, true);
                break;
        }
        // False is returned for every item, handled or not, so the click is never reported as
        // consumed.
        return false;
    }
}
