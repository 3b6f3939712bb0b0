/*
 * Pushes each observed channel list into the activity's list fragment, storing it in items and
 * passing it to setItems with 0, then marks the activity ready.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchChoiceEpgChannel;

import java.util.List;

import androidx.lifecycle.Observer;

public class ChannelListListener implements Observer {

    public final ActivityTouchChoiceEpgChannel activity;

    public ChannelListListener(ActivityTouchChoiceEpgChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        // data must be a List.
        List list = (List) data;
        activity.listFragment.items = list;
        activity.listFragment.setItems(list, 0);
        activity.setReadyState();
    }
}
