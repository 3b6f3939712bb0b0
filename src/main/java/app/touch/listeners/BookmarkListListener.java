/*
 * Pushes each observed bookmark list into the activity's fragment, storing it in items and passing
 * it to setItems with 0, then marks the activity ready.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBookmarks;

import java.util.ArrayList;

import androidx.lifecycle.Observer;

public class BookmarkListListener implements Observer {

    public final ActivityTouchBookmarks activity;

    public BookmarkListListener(ActivityTouchBookmarks activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        // data must be an ArrayList.
        ArrayList list = (ArrayList) data;
        activity.bookmarksFragment.items = list;
        activity.bookmarksFragment.setItems(list, 0);
        activity.setReadyState();
    }
}
