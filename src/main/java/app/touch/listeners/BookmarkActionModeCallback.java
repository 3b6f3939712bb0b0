/*
 * Drives the contextual action mode used to reorder bookmarks in the activity. The menu comes from
 * actionmode_change_order. Pressing order_save numbers the adapter's PlaylistEntry items in their
 * current display order and saves each one. It then records the user sort order in preferences and
 * ends the mode, whose destruction clears the activity's reference.
 */
package app.touch.listeners;

import androidx.appcompat.view.ActionMode;

import app.ui.widgets.MenuIcons;

import android.view.Menu;
import android.view.MenuItem;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBookmarks;

import java.util.ArrayList;

import app.settings.AppPreferences;

import app.db.entity.PlaylistChannel;
import app.db.entity.PlaylistEntry;

import ui.recycler.RenderAdapter;

import app.epg2.BookmarkViewModel;

import app.modes.BrowsingMode;
import app.modes.SortOrder;

public class BookmarkActionModeCallback implements ActionMode.Callback {

    public final ActivityTouchBookmarks activity;

    public BookmarkActionModeCallback(ActivityTouchBookmarks activity) {
        this.activity = activity;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        activity.actionMode = null;
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        activity.getMenuInflater().inflate(R.menu.actionmode_change_order, menu);
        MenuIcons.setVisible(menu, true);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        // false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        if(item.getItemId() == R.id.order_save)
        {
            BookmarkViewModel viewModel = activity.viewModel;
            RenderAdapter adapter = activity.bookmarksFragment.adapter;
            ArrayList list = adapter != null ? adapter.items : null;
            int order = 0;
            for(Object o : list)
            {
                if(o instanceof PlaylistEntry)
                {
                    PlaylistChannel channel = (PlaylistEntry)o;
                    // Folder browsing writes bookmarkOrder and any other mode writes
                    // bookmarkListOrder, so each mode keeps its own ordering.
                    if(viewModel.browsingMode == BrowsingMode.folders)
                        channel.bookmarkOrder = order;
                    else
                        channel.bookmarkListOrder = order;

                    channel.saveToStorage();
                    // Only PlaylistEntry items advance the count, so with items [header, A, B], A
                    // gets 0 and B gets 1.
                    order += 1;
                }
            }
            // The assignment switches the view model to user order and stores that constant's name
            // under bookmark_modeorder.
            AppPreferences.putString2("bookmark_modeorder", (viewModel.sortOrder = SortOrder.user).name());
            // Finishing the mode triggers onDestroyActionMode, which sets activity.actionMode to
            // null.
            activity.actionMode.finish();
        }

        return false;
    }
}
