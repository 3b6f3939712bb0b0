/*
 * Background job that sets the enabled flag of one EPG source through the DAO's shared update
 * statement, then triggers a sync and calls onDismiss. onComplete calls onAccept when a callback
 * is given.
 */
package app.epg;

import app.db.DatabaseHolder;

import app.db.dao.ChannelDao;
import app.db.dao.EpgDaoImpl;

import app.task.BackgroundTask;

import app.callback.DualCallback;

import database.StatementWrapper;

import androidx.room.SharedSQLiteStatement;

import sync.SyncModeUtils;

public final class SetEpgEnabledTask implements BackgroundTask.Callback {

    public final long sid;
    public final boolean enabled;
    public final DualCallback callback;

    public SetEpgEnabledTask(final long sid, final boolean enabled, final DualCallback callback) {
        this.sid = sid;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (this.callback != null) {
            this.callback.onAccept();
        }
    }

    @Override
    public void run() {
        ChannelDao channelDao = DatabaseHolder.getInstance().getChannelDao();
        long sid = this.sid;
        int enabledValue = this.enabled ? 1 : 0;
        EpgDaoImpl channelDaoImpl = (EpgDaoImpl) channelDao;
        channelDaoImpl.db.assertNotSuspendingTransaction();
        StatementWrapper statement = new StatementWrapper(channelDaoImpl.updateEnabledStatement.acquire());
        // Parameter 1 takes the flag as 1 or 0, and parameter 2 takes the sid.
        statement.statement.bindLong(1, enabledValue);
        statement.statement.bindLong(2, sid);
        // The update commits only if executeUpdateDelete returns normally so that
        // setTransactionSuccessful runs. If it throws, endTransaction rolls the change back, and
        // the exception skips the sync and the callback below.
        channelDaoImpl.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            channelDaoImpl.db.setTransactionSuccessful();
        } finally {
            channelDaoImpl.db.endTransaction();
            // Hand the shared statement back once it is no longer in use
            SharedSQLiteStatement sharedStatement = channelDaoImpl.updateEnabledStatement;
            sharedStatement.release(statement.statement);
        }
        SyncModeUtils.syncOnDataChange();
        if (this.callback != null) {
            this.callback.onDismiss();
        }
    }
}
