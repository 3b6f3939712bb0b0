/*
 * Background task that saves a new display order for EPG sources. Each entry's position in the
 * given list becomes its order, set on the in-memory source and written to that source's database
 * row by sync id.
 */
package app.epg2;

import java.util.ArrayList;

import androidx.room.SharedSQLiteStatement;

import database.StatementWrapper;

import app.db.DatabaseHolder;

import app.db.dao.EpgDaoImpl;

import app.db.entity.EpgSource;
import app.db.entity.SourceEntry;

import app.task.SingleRunTask;

import sync.SyncModeUtils;

public class EpgOrderUpdater implements SingleRunTask.Callback {

    public final ArrayList entries;

    public EpgOrderUpdater(EpgViewModel epgViewModel, ArrayList entries) {
        this.entries = entries;
    }

    @Override
    public void run() {
        // Positions count from 0, so the third entry in the list gets order 2.
        int index = 0;
        for ( SourceEntry entry : (ArrayList<SourceEntry>)entries) {
            EpgSource source = entry.source;
            source.orderUse = index;
            EpgDaoImpl dao = (EpgDaoImpl) DatabaseHolder.getDatabase().getDao();
            long sid = source.syncId;
            dao.database.assertNotSuspendingTransaction();
            // The order binds to parameter 1 and the sync id to parameter 2. Each update runs in
            // its own transaction, and the shared statement is released in finally even if the
            // update throws.
            StatementWrapper statement = new StatementWrapper(dao.updateOrderStatement.acquire());
            statement.delegate.bindLong(1, index);
            statement.delegate.bindLong(2, sid);
            dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedSQLiteStatement shared = dao.updateOrderStatement;
                // hand the shared statement back for reuse
                shared.release(statement.statement);
            }
            // Runs after every row, not once per batch.
            SyncModeUtils.syncOnDataChange();
            index++;
        }
    }

}
