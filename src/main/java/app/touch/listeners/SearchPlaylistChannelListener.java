package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import java.util.List;

import app.tasks.ResultListener;

public class SearchPlaylistChannelListener implements ResultListener {

    public final ActivityTouchSearchPlaylistChannel channel;

    public SearchPlaylistChannelListener(ActivityTouchSearchPlaylistChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onDataLoaded(Object data) {
        List list = (List) data;
        // The data must be a List or the cast throws. Only the options menu is rebuilt after the
        // search.
        channel.invalidateOptionsMenu();
    }
}
