/*
 * Chooses which ChannelSettings the model shows and publishes it into playlistData with postValue.
 */
package app.epg2;

import app.db.DatabaseHolder;
import app.db.entity.ChannelSettings;
import app.task.SingleRunTask;

public class EventSaveTask implements SingleRunTask.Callback {

    public final ChannelEventModel model;
    public final ChannelSettings event;

    public EventSaveTask(ChannelEventModel model, ChannelSettings event) {
        this.model = model;
        this.event = event;
    }

    @Override
    public void run() {
        ChannelSettings flag = event;
        // A supplied settings object is used as is. Without one, a nonzero channelId loads the
        // stored row by id, and channelId 0 yields a new empty ChannelSettings.
        if (flag == null) {
            if (model.channelId != 0) {
                // load the stored settings
                flag = DatabaseHolder.getInstance().getSyncedEntityDao().findById(model.channelId);
            } else {
                // create new
                flag = new ChannelSettings();
            }
        }

        // post data
        model.playlistData.postValue(flag);
    }
}
