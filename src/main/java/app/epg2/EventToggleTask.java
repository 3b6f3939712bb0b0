/*
 * Writes the model's current ChannelSettings back through the synced-entity DAO, in one of two
 * ways chosen by the enable flag.
 */
package app.epg2;

import app.db.DatabaseHolder;
import app.db.dao.SyncedEntityDao;
import app.db.entity.ChannelSettings;
import app.task.SingleRunTask;
import sync.SyncModeUtils;

public class EventToggleTask implements SingleRunTask.Callback {

    public final ChannelEventModel model;
    public final boolean enable;

    public EventToggleTask(ChannelEventModel model, boolean enable) {
        this.model = model;
        this.enable = enable;
    }

    @Override
    public void run() {
        // getValue only sees a value already dispatched, so a postValue still pending is missed; a
        // null here fails at flag.contentParams when disabling.
        ChannelSettings flag = model.playlistData.getValue();
        SyncedEntityDao dao = DatabaseHolder.getInstance().getSyncedEntityDao();

        if (enable) {
            // Enabling updates the existing row and then calls SyncModeUtils.syncOnDataChange.
            dao.update(flag);

            // resume sync task
            SyncModeUtils.syncOnDataChange();
        } else {
            // wipe loaded data
            flag.contentParams.reset();

            // Disabling resets contentParams first and stores the object with insertSynced rather
            // than update.
            dao.insertSynced(flag);
        }
    }
}
