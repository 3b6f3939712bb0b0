/*
 * Observer for playlist channel search results. Each change invalidates the activity's options
 * menu, which forces it to be rebuilt.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import java.util.List;

import androidx.lifecycle.Observer;

public class SearchPlaylistChannelListener implements Observer {

    public final ActivityTouchSearchPlaylistChannel channel;

    public SearchPlaylistChannelListener(ActivityTouchSearchPlaylistChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onChanged(Object data) {
        // The cast throws if the delivered data is not a List.
        List list = (List) data;
        channel.invalidateOptionsMenu();
    }
}
