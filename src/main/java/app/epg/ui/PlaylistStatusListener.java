/*
 * Applies URL check progress to the playlists screen. onStart refreshes the adapter, each result
 * marks its playlist as success or failure and redraws it, and onComplete rebuilds the activity's
 * options menu.
 */
package app.epg.ui;

import app.db.entity.ChannelSettings;
import app.db.base.SyncEntity;

import app.modes.CheckStatus;

import app.core2.UrlChecker;

public class PlaylistStatusListener implements UrlChecker.Listener {
    public final PlaylistsFragment fragment;
    public PlaylistStatusListener(PlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(UrlChecker.CheckResult result) {
        // The check's tag carries the ChannelSettings object that was checked, so the state is
        // written onto the same instance the list shows.
        ChannelSettings playlist = (ChannelSettings) result.tag;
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
