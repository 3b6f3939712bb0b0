/*
 * On exit confirmation, resets the channels of one playlist in a background task inside a single
 * database transaction. It then notifies the optional callback: onDismiss from run() and onAccept
 * from onComplete(). Cancelling does nothing.
 */
package app.settings;

import app.db.DatabaseHolder;

import app.db.dao.BaseDao;
import app.db.dao.ChannelDaoImpl;

import app.task.BackgroundTask;

import app.callback.DualCallback;

import app.core3.ExitCallback;

public final class TransactionRunnable implements ExitCallback {
    public final long recordId;
    public final DualCallback callback;

    public TransactionRunnable(long recordId, DualCallback callback) {
        this.recordId = recordId;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onExit() {
        BackgroundTask.start(new BackgroundTask.Callback() {
            @Override
            public void run() {
                final BaseDao dao = DatabaseHolder.getInstance().getPlaylistChannelDao();
                // The cast assumes the playlist channel DAO is a ChannelDaoImpl; any other
                // implementation throws ClassCastException before the transaction begins.
                final ChannelDaoImpl channelDao = (ChannelDaoImpl) dao;
                // The reset runs inside a single database transaction
                channelDao.database.beginTransaction();
                try {
                    ChannelDaoImpl.resetByPlaylist(channelDao, recordId);
                    // Only this mark makes endTransaction commit. If resetByPlaylist throws,
                    // endTransaction in finally rolls the reset back and onDismiss is never
                    // reached.
                    channelDao.database.setTransactionSuccessful();
                } finally {
                    channelDao.database.endTransaction();
                }
                if (callback != null) {
                    callback.onDismiss();
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onAccept();
                }
            }
        });
    }
}
