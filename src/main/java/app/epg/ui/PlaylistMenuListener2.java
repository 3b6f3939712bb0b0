/*
 * Handles choices in a playlist's popup menu, acting on the one ChannelSettings entry given at
 * construction. The dashboard entries set or clear isDashboard, save the settings and ask
 * wizardFragment to refresh that row. Edit opens the playlist editor for the entry's sync id.
 * Delete first asks for confirmation and only then runs a removal task against the wizard
 * fragment's view model.
 */
package app.epg.ui;

import androidx.appcompat.widget.PopupMenu;

import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;

import app.db.entity.ChannelSettings;

import app.task.SingleRunTask;

import app.core3.ExitCallback;

import app.epg2.PlaylistViewModel;
import app.epg2.ChannelRemoveTask;

import app.util3.AndroidUtils;

public class PlaylistMenuListener2 implements PopupMenu.OnMenuItemClickListener {
    public final Fragment fragment;
    public final ChannelSettings playlist;
    public final PlaylistsFragment wizardFragment;

    public PlaylistMenuListener2(final PlaylistsFragment wizardFragment, final Fragment fragment, final ChannelSettings playlist) {
        this.wizardFragment = wizardFragment;
        this.fragment = fragment;
        this.playlist = playlist;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.dashboard_add:
                playlist.isDashboard = true;
                playlist.saveSettings();
                wizardFragment.refreshItem(playlist);
                break;
            case R.id.dashboard_remove:
                playlist.isDashboard = false;
                playlist.saveSettings();
                wizardFragment.refreshItem(playlist);
                break;
            case R.id.edit:
                // The editor gets the sync id under the extra key "sidplaylist" and is started
                // from fragment with request code 1000, so its result is delivered to that
                // fragment's onActivityResult.
                Intent intent = new Intent(fragment.getActivity(), ActivityTouchEditPlaylist.class);
                intent.putExtra("sidplaylist", playlist.syncId);
                fragment.startActivityForResult(intent, 1000);
                break;
            case R.id.delete:
                // The dialog title and confirm button both use the delete string, and the message
                // fills delete_param with the playlist name.
                AndroidUtils.showConfirmDialog(
                        wizardFragment.getActivity(),
                        wizardFragment.getString(R.string.delete),
                        String.format(wizardFragment.getString(R.string.delete_param), playlist.name),
                        wizardFragment.getString(R.string.delete),
                        wizardFragment.getString(R.string.cancel),
                        new ExitCallback() {
                            @Override
                            public void onExit() {
                                // Runs only on confirmation; the view model is read at that
                                // moment, not when the menu was opened.
                                PlaylistViewModel pvm = wizardFragment.viewModel;
                                SingleRunTask.execute(new ChannelRemoveTask(pvm, playlist));
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                );

                break;
        }

        return false;
    }
}
