/*
 * Shows channel search results. It stores the new list on the search screen's fragment, passes it
 * to setItems with 0 as the second argument, and then marks the screen ready.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import java.util.List;

public class SearchChannelsCallback implements androidx.lifecycle.Observer {

    public final ActivityTouchSearchPlaylistChannel activity;

    public SearchChannelsCallback(ActivityTouchSearchPlaylistChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        List items = (List) data;
        this.activity.fragment.items = items;
        this.activity.fragment.setItems(items, 0);
        this.activity.setReadyState();
    }

}
