/*
 * Looks up the EpgSource linked to a channel's settings in run, then hands the result, which may
 * be null, to the ResultCallback in onComplete.
 */
package app.epg2;

import app.db.DatabaseHolder;
import app.db.entity.ChannelSettings;
import app.db.entity.EpgSource;
import app.task.BackgroundTask;

public class EventLookupTask implements BackgroundTask.Callback {

    public final ChannelSettings event;
    public final ChannelEventModel.ResultCallback callback;

    public EpgSource channelSource;

    public EventLookupTask(ChannelEventModel model, ChannelSettings event, ChannelEventModel.ResultCallback callback) {
        this.event = event;
        this.callback = callback;
    }

    @Override
    public void run() {
        // lookup EPG info
        if (event != null && event.internalEpgId != -1) {
            // Skipped when the settings are null or internalEpgId is -1, so channelSource stays
            // null and the callback receives null.
            channelSource = DatabaseHolder.getInstance().getEpgDao().findById(event.internalEpgId);
        }
    }

    @Override
    public void onComplete() {
        callback.onResult(channelSource);
    }
}
