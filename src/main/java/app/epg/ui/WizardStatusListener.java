/*
 * Applies URL check progress to the wizard screen. onStart refreshes the adapter, each result
 * marks its playlist as success or failure and redraws it, and onComplete rebuilds the activity's
 * options menu.
 */
package app.epg.ui;

import app.db.entity.Playlist;
import app.db.base.SyncEntity;

import app.modes.CheckStatus;

import app.core2.UrlChecker;

public class WizardStatusListener implements UrlChecker.Listener {
    public final TouchWizardFragment fragment;
    public WizardStatusListener(TouchWizardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(UrlChecker.CheckResult result) {
        // The check's tag carries the Playlist that was checked, so the state is set on the
        // instance the list displays.
        Playlist playlist = (Playlist) result.tag;
        playlist.syncState = result.isSuccess() ? CheckStatus.success : CheckStatus.failure;
        fragment.refreshItem(playlist);
    }

    @Override
    public void onComplete() {
        fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onStart() {
        fragment.refreshAdapter();
    }

}
