/*
 * Toggles a ButtonOnOff on click and, when the widget has a callback, reports the new state to its
 * edit-playlist activity. Switching off also starts a background event lookup using the activity's
 * view model, its current channel settings and a delete callback. The model's playlistData holder
 * is created lazily and kept on the model, so later clicks reuse it and do not start EventSaveTask
 * again.
 */
package app.ui.widgets;

import androidx.lifecycle.MutableLiveData;

import android.view.View;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;
import com.seltelor.lazyiptvdeluxe.widgets.ButtonOnOff;

import app.db.entity.ChannelSettings;
import app.task.BackgroundTask;
import app.task.SingleRunTask;
import app.touch.listeners.InternalEpgDeleteCallback;
import app.epg2.ChannelEventModel;
import app.epg2.EventLookupTask;
import app.epg2.EventSaveTask;

public class ButtonOnOffClickListener	implements View.OnClickListener {

	public final ButtonOnOff button;
	
	public ButtonOnOffClickListener(ButtonOnOff aButton) {
		button = aButton;
	}

	@Override
	public void onClick(View view) {
		 if (button.value != null) button.setValue(!(button.value));
		 if (button.callback != null){
            // The callback is cast without a check, so it must be an
            // ActivityTouchEditPlaylist.OnOffCallback; onToggle runs before any lookup starts.
            boolean checked = button.value;
            ActivityTouchEditPlaylist.OnOffCallback onOffCallback = (ActivityTouchEditPlaylist.OnOffCallback) button.callback;
            onOffCallback.onToggle(checked);
            if (!checked) {
                ActivityTouchEditPlaylist activity = onOffCallback.activity;
                ChannelEventModel model = activity.viewModel;
                // Create the value holder on first use and start loading it
                if (model.playlistData == null) {
                    model.playlistData = new MutableLiveData<>();
                    SingleRunTask.execute(new EventSaveTask(model, null));
                }
                ChannelSettings settings = model.playlistData.getValue();
                InternalEpgDeleteCallback deleteCallback = new InternalEpgDeleteCallback(activity, activity);
                BackgroundTask.execute(new EventLookupTask(model, settings, deleteCallback));
            }
		 }
	}

}
