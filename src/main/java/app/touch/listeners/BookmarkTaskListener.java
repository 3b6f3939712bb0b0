/*
 * Reflects URL-check progress on the bookmarks screen. onStart refreshes the whole adapter, each
 * result marks its tagged entry success or failure and redraws that row, and onComplete
 * invalidates the options menu so it is rebuilt.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBookmarks;

import app.core2.UrlChecker;

import app.db.entity.PendingItem;
import app.db.entity.PlaylistEntry;

import app.modes.CheckStatus;

public class BookmarkTaskListener implements UrlChecker.Listener {

    public final ActivityTouchBookmarks activity;

    public BookmarkTaskListener(ActivityTouchBookmarks activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UrlChecker.CheckResult item) {
        // Each result's tag must be a PlaylistEntry.
        PendingItem ph = (PlaylistEntry) item.tag;
        ph.state = item.isSuccess() ? CheckStatus.success : CheckStatus.failure;
        activity.bookmarksFragment.refreshItem(ph);
    }

    @Override
    public void onComplete() {
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onStart() {
        activity.bookmarksFragment.refreshAdapter();
    }
}
