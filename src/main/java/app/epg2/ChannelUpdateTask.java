package app.epg2;

import app.core3.ExitCallback;
import app.db.DatabaseHolder;
import app.db.dao.PlaylistDaoImpl;
import app.db.dao.SyncedEntityDao;
import app.epg.sync.EpgRefreshTask;
import app.task.SingleRunTask;
import app.db.model.ItemsPage;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.SharedSQLiteStatement;

/**
 * The answer to "use the playlist's own EPG?": on cancel ("no"), unlinks the EPG and clears the
 * playlist's allow flag in the background; on exit ("use"), schedules an EpgRefreshTask for the same page and key.
 */
public class ChannelUpdateTask implements ExitCallback {
    public final ItemsPage task;
    public final String key;

    public ChannelUpdateTask(EpgContextHolder epgContextHolder, ItemsPage task, String key) {
        this.task = task;
        this.key = key;
    }

    @Override
    public void onCancel() {
        SingleRunTask.start(new SingleRunTask.Callback() {
            @Override
            public void run() {
                // clear the sync time
                DatabaseHolder.getInstance().getSyncedEntityDao().setInternalEpgId(task.syncId, -1L);

                // set the flag back to 0 in a transaction
                SyncedEntityDao dao = DatabaseHolder.getInstance().getSyncedEntityDao();
                long id = task.syncId;
                // The cast requires the synced entity DAO to be a PlaylistDaoImpl; any other
                // implementation throws ClassCastException.
                PlaylistDaoImpl daoImpl = (PlaylistDaoImpl) dao;
                daoImpl.database.assertNotSuspendingTransaction();
                SupportSQLiteStatement statement = daoImpl.allowInternalEpgStatement.acquire();
                // Parameter 1 is the new flag value 0, and parameter 2 is the row id, the same
                // task.id used for the sync-time update.
                statement.bindLong(1, 0);
                statement.bindLong(2, id);
                daoImpl.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    daoImpl.database.setTransactionSuccessful();
                } finally {
                    daoImpl.database.endTransaction();
                    SharedSQLiteStatement sharedStatement = daoImpl.allowInternalEpgStatement;
                    // Runs in the finally block, so it happens whether or not the update throws,
                    // and only for the instance held in OooO00o.
                    sharedStatement.release(statement);
                }
            }
        });
    }

    @Override
    public void onExit() {
        // schedule task
        SingleRunTask.start(new EpgRefreshTask(task, key));
    }
}
