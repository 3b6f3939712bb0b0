/*
 * Abstract data access for playlist entries and channels: subclasses supply every query, and
 * runInTransaction writes one channel and then triggers sync. The write reaches the database and
 * update adapter by casting this object to ChannelDaoImpl, so it commits or rolls back inside one
 * transaction before the sync hook runs.
 */
package app.db.dao;

import java.util.ArrayList;
import java.util.List;

import app.db.entity.PlaylistChannel;
import app.db.entity.PlaylistEntry;
import app.db.model.ItemsPage;

import sync.SyncModeUtils;

public abstract class BaseDao {

    /**
     * Resets the sync time, stores the channel through the implementation's
     * update adapter and then notifies the sync logic.
     */
    public void runInTransaction(PlaylistChannel object){
        // The zero must be set before handle runs, because the adapter writes the object's current
        // syncTime field.
        object.syncTime = 0L;
        // Only an object that is a ChannelDaoImpl gets past this line; any other subclass throws
        // ClassCastException before anything is written.
        ChannelDaoImpl impl = (ChannelDaoImpl) this;
        impl.database.assertNotSuspendingTransaction();
        impl.database.beginTransaction();
        try {
            impl.updateAdapter.handle(object);
            impl.database.setTransactionSuccessful();
        } finally {
            impl.database.endTransaction();
        }
        // Runs after endTransaction, so sync starts only once the write has finished; if handle
        // throws, the exception skips this call.
        SyncModeUtils.syncOnDataChange();
    }

    public abstract List<PlaylistEntry> getPending();

    public abstract List<PlaylistEntry> getAll();

    public abstract List<PlaylistEntry> getStale();

    public abstract List<PlaylistEntry> getLatest();

    public abstract List<PlaylistEntry> getSince(long synctime);

    public abstract ItemsPage getById(long id);

    public abstract void deleteById(long id);

    /**
     * The channels of one playlist (getSince).
     */
    public List<PlaylistChannel> getChannelsByPlaylist(long playlistSid) {
        return new ArrayList<PlaylistChannel>(getSince(playlistSid));
    }

}
