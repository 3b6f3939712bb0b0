/*
 * Reports URL-check progress for the playlist channels screen. Start refreshes the current page's
 * adapter. Each result marks its channel as success or failure and redraws that row. Completion
 * invalidates the options menu.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannels;

import app.core2.UrlChecker;
import app.db.entity.PendingItem;
import app.db.entity.PlaylistChannel;
import app.modes.CheckStatus;

public class PlaylistChannelsCallback2 implements UrlChecker.Listener {

    public final ActivityTouchPlaylistChannels channels;

    public PlaylistChannelsCallback2(ActivityTouchPlaylistChannels channels) {
        this.channels = channels;
    }

    @Override
    public void onResult(UrlChecker.CheckResult result) {
        // The check's tag must be a PlaylistChannel, or the cast throws. The state is set before
        // the row is redrawn, so the row shows the new status.
        PendingItem item = (PlaylistChannel) result.tag;
        item.state = (result.isSuccess()) ?
                CheckStatus.success :
                CheckStatus.failure;
        channels.getCurrentPage().refreshItem(item);
    }

    @Override
    public void onComplete() {
        channels.invalidateOptionsMenu();
    }

    @Override
    public void onStart() {
        channels.getCurrentPage().refreshAdapter();
    }
}
