/*
 * Reports URL-check progress for the wizard. Start refreshes the playlists and EPG adapters. Each
 * result records success or failure on the checked item and redraws its row on the matching page.
 * Completion invalidates the options menu. A fragment that is null is skipped.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchWizard;

import app.core2.UrlChecker;
import app.db.entity.ProgramSnapshot;
import app.db.entity.ProgramSnapshotDetailed;
import app.db.entity.StatusHolder;
import app.epg.ui.BaseRecyclerFragment;
import app.modes.CheckStatus;

public class WizardTaskListener implements UrlChecker.Listener {

    public final ActivityTouchWizard wizard;

    public WizardTaskListener(ActivityTouchWizard wizard) {
        this.wizard = wizard;
    }

    /**
     * The result's tag must implement StatusHolder. Its status is written before the refresh so
     * the redrawn row shows it.
     */
    @Override
    public void onResult(UrlChecker.CheckResult result) {
        ((StatusHolder) result.tag).status = (result.isSuccess()) ? CheckStatus.success : CheckStatus.failure;

        // Detailed snapshots are tested first, so a tag matching both types goes only to the
        // playlists page.
        if (result.tag instanceof ProgramSnapshotDetailed) {
            BaseRecyclerFragment o = wizard.getPlaylistsFragment();
            // With no playlists fragment, the status is still recorded, but no row is redrawn.
            if (o != null)
                o.refreshItem(result.tag);

        } else if (result.tag instanceof ProgramSnapshot) {
            BaseRecyclerFragment o = wizard.getEpgsFragment();
            if (o != null)
                o.refreshItem(result.tag);
        }
    }

    @Override
    public void onComplete() {
        wizard.invalidateOptionsMenu();
    }

    @Override
    public void onStart() {
        // Both pages are checked separately, so either one can be missing without blocking the
        // other.
        BaseRecyclerFragment o = wizard.getPlaylistsFragment();
        if (o != null)
            o.refreshAdapter();
        o = wizard.getEpgsFragment();
        if (o != null)
            o.refreshAdapter();
    }
}
