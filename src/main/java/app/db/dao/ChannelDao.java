package app.db.dao;

import java.util.List;

import app.db.entity.EpgSource;
import app.db.entity.SourceEntry;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class ChannelDao {

    /**
     * Runs both id-bound statements of the implementation, each in its own transaction.
     */
    public void executeForId(long id) {
        // This must be an EpgDaoImpl instance, or the cast throws ClassCastException.
        EpgDaoImpl impl = (EpgDaoImpl) this;
        impl.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement firstStmt = impl.__preparedStmtOfResetSyncTime.acquire();
        firstStmt.bindLong(1, id);
        impl.__db.beginTransaction();
        try {
            firstStmt.executeUpdateDelete();
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
            impl.__preparedStmtOfResetSyncTime.release(firstStmt);
        }
        // The second statement runs only if the first returned without throwing. Each statement
        // has its own finally that hands it back.
        impl.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement secondStmt = impl.__preparedStmtOfResetInternalEpg.acquire();
        secondStmt.bindLong(1, id);
        impl.__db.beginTransaction();
        try {
            secondStmt.executeUpdateDelete();
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
            impl.__preparedStmtOfResetInternalEpg.release(secondStmt);
        }
    }

    /**
     * Marks the EPG source deleted and unlinks the playlists that use it.
     */
    public void deleteBySid(long sid) {
        executeForId(sid);
    }

    /**
     * The raw tags column of every EPG source.
     */
    public List<String> getAllTags() {
        return getIds();
    }

    public List<String> getTags() {
        return getIds();
    }

    public abstract List<EpgSource> getAll();

    public abstract long insert(EpgSource epgSource);

    public abstract void update(EpgSource epgSource);

    public abstract List<String> getIds();

    public abstract EpgSource findById(long id);

    public abstract List<SourceEntry> getAllChannels();

}
