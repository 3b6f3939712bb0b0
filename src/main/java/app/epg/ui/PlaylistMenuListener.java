/*
 * Handles the popup menu of one playlist in PlaylistsFragment. Deleting asks for confirmation
 * first. The dialog's onExit callback then runs PlaylistDeleteTask in the background, with a
 * PlaylistDeleteCallback bound to the fragment's view model. Searching opens the channel search
 * for this playlist's id.
 */
package app.epg.ui;

import androidx.appcompat.widget.PopupMenu;

import android.content.Context;
import android.view.MenuItem;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import dialog.Dialogs;

import entities.PlaylistDeleteTask;
import entities.PlaylistRecord;

import app.task.BackgroundTask;

import util.ConfirmListener;

import viewmodel.PlaylistDeleteCallback;
import viewmodel.PlaylistsViewModel;

public class PlaylistMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final PlaylistsFragment fragment;
    /**
     * The playlist the menu was opened for; onMenuItemClick's parameter hides this field, so that
     * method refers to it as this.item.
     */
    public final PlaylistRecord item;
    public final Context context;

    public PlaylistMenuListener(PlaylistsFragment fragment, PlaylistRecord item, Context context) {
        this.fragment = fragment;
        this.item = item;
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                deleteItem();
                break;
            case R.id.search_channel:
                ActivityTouchSearchPlaylistChannel.start(context, this.item.id, true);
                break;
        }
        return false;
    }

    private void deleteItem() {
        // The message fills the delete_param pattern with the playlist name through String.format.
        Dialogs.showConfirmDialog(fragment.getActivity(),
                fragment.getString(R.string.delete),
                String.format(fragment.getString(R.string.delete_param), item.getName()),
                fragment.getString(R.string.delete),
                fragment.getString(R.string.cancel),
                new ConfirmListener() {
                    @Override
                    public void onExit() {
                        PlaylistsViewModel viewModel = fragment.viewModel;
                        PlaylistDeleteCallback callback = new PlaylistDeleteCallback(viewModel);
                        // The delete runs on BackgroundTask and reports to the view model through
                        // the callback; onCancel leaves the playlist untouched.
                        BackgroundTask.execute(new PlaylistDeleteTask(item, callback));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
