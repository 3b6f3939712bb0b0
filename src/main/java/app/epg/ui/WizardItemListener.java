/*
 * Handles list events for playlists in TouchWizardFragment. Long press and the menu button both
 * open the wizard item menu through owner, and a tap starts ActivityTouchWizard for the tapped
 * playlist.
 */
package app.epg.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchWizard;

import app.db.entity.Playlist;

import ui.recycler.ItemEventListener;

public class WizardItemListener implements ItemEventListener {
    public final Fragment fragment;
    /**
     * owner supplies the item menu, while fragment supplies the context and receives the started
     * activity's result.
     */
    public final TouchWizardFragment owner;

    public WizardItemListener(TouchWizardFragment owner, Fragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void onItemFocusChange(Object item, View view, boolean b, int i) {

    }

    @Override
    public void onItemLongClick(Object item, View view) {
        TouchWizardFragment.showWizardMenu(owner, (Playlist) item, view);
    }

    @Override
    public void onItemMenuClick(Object item, View view) {
        TouchWizardFragment.showWizardMenu(owner, (Playlist) item, view);
    }

    @Override
    public void onItemClick(Object item, View view) {
        long playlistId = ((Playlist) item).syncId;
        Intent intent = new Intent(fragment.getContext(), ActivityTouchWizard.class);
        // The receiving activity must read "id_playlist" as a long to get the playlist's syncId.
        intent.putExtra("id_playlist", playlistId);
        // The result returns to fragment's onActivityResult tagged with request code 2001.
        fragment.startActivityForResult(intent, 2001);
    }

    @Override
    public void onItemBind(Object item, View view) {
    }

}
