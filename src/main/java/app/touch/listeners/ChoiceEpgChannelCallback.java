/*
 * Whenever the observed list changes, calls invalidateOptionsMenu on the EPG channel choice
 * screen, which makes Android rebuild its options menu.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchChoiceEpgChannel;

import java.util.List;

public class ChoiceEpgChannelCallback implements androidx.lifecycle.Observer {

    public final ActivityTouchChoiceEpgChannel activity;

    public ChoiceEpgChannelCallback(ActivityTouchChoiceEpgChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        List items = (List) data;
        this.activity.invalidateOptionsMenu();
    }

}
