/*
 * Implements notification writes against the notifications table through Room. It provides one
 * insert-or-replace and two soft deletes that set sync_time to -1: one for a single sid and one
 * for every row whose time_start is earlier than a given time. Each write runs in its own
 * transaction, which commits only when the statement completes. The class only writes, and the
 * update adapter built here is exposed as updateAdapter.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import database.StatementWrapper;

import app.db.entity.ProgramNotification;

public final class NotificationDaoImpl extends NotificationDao {
    /** The same objects under the names the callers use. */
    public final RoomDatabase database;
    public final EntityDeletionOrUpdateAdapter<ProgramNotification> updateAdapter;

  public final RoomDatabase __db;

  /**
   * Inserts a ProgramNotification over ten columns, replacing any row it conflicts with on a key
   * or unique constraint; the sid column takes getId().
   */
  public final EntityInsertionAdapter<ProgramNotification> __insertionAdapterOfProgramNotification;

  public final EntityDeletionOrUpdateAdapter<ProgramNotification> __updateAdapterOfProgramNotification;

  public final SharedSQLiteStatement __preparedStmtOfMarkSyncReset;

  public final SharedSQLiteStatement __preparedStmtOfMarkOld;

  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProgramNotification = new EntityInsertionAdapter<ProgramNotification>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notifications` (`sync_time`,`sid_playlistchannel`,`name_channel`,`icon_channel`,`time_start`,`time_end`,`title`,`description`,`type_event`,`sid`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement _stmt, ProgramNotification value) {
        final StatementWrapper stmt = new StatementWrapper(_stmt);
        stmt.delegate.bindLong(1, value.syncTime);
        stmt.delegate.bindLong(2, value.channelSid);
        if (value.channelName == null) {
          stmt.delegate.bindNull(3);
        } else {
          stmt.delegate.bindString(3, value.channelName);
        }
        if (value.channelIcon == null) {
          stmt.delegate.bindNull(4);
        } else {
          stmt.delegate.bindString(4, value.channelIcon);
        }
        // timeStart and timeEnd are boxed values, so a null start or end is stored as NULL rather
        // than 0.
        if (value.timeStart == null) {
          stmt.delegate.bindNull(5);
        } else {
          stmt.delegate.bindLong(5, value.timeStart);
        }
        if (value.timeEnd == null) {
          stmt.delegate.bindNull(6);
        } else {
          stmt.delegate.bindLong(6, value.timeEnd);
        }
        if (value.title == null) {
          stmt.delegate.bindNull(7);
        } else {
          stmt.delegate.bindString(7, value.title);
        }
        if (value.description == null) {
          stmt.delegate.bindNull(8);
        } else {
          stmt.delegate.bindString(8, value.description);
        }
        if (value.typeEvent == null) {
          stmt.delegate.bindNull(9);
        } else {
          stmt.delegate.bindString(9, value.typeEvent);
        }
        stmt.delegate.bindLong(10, value.getId());
      }
    };
    this.__updateAdapterOfProgramNotification = new EntityDeletionOrUpdateAdapter<ProgramNotification>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `notifications` SET `sync_time` = ?,`sid_playlistchannel` = ?,`name_channel` = ?,`icon_channel` = ?,`time_start` = ?,`time_end` = ?,`title` = ?,`description` = ?,`type_event` = ?,`sid` = ? WHERE `sid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement _stmt, ProgramNotification value) {
        final StatementWrapper stmt = new StatementWrapper(_stmt);
        stmt.delegate.bindLong(1, value.syncTime);
        stmt.delegate.bindLong(2, value.channelSid);
        if (value.channelName == null) {
          stmt.delegate.bindNull(3);
        } else {
          stmt.delegate.bindString(3, value.channelName);
        }
        if (value.channelIcon == null) {
          stmt.delegate.bindNull(4);
        } else {
          stmt.delegate.bindString(4, value.channelIcon);
        }
        if (value.timeStart == null) {
          stmt.delegate.bindNull(5);
        } else {
          stmt.delegate.bindLong(5, value.timeStart);
        }
        if (value.timeEnd == null) {
          stmt.delegate.bindNull(6);
        } else {
          stmt.delegate.bindLong(6, value.timeEnd);
        }
        if (value.title == null) {
          stmt.delegate.bindNull(7);
        } else {
          stmt.delegate.bindString(7, value.title);
        }
        if (value.description == null) {
          stmt.delegate.bindNull(8);
        } else {
          stmt.delegate.bindString(8, value.description);
        }
        if (value.typeEvent == null) {
          stmt.delegate.bindNull(9);
        } else {
          stmt.delegate.bindString(9, value.typeEvent);
        }
        stmt.delegate.bindLong(10, value.getId());
        // Positions 10 and 11 both take getId(), one as the new sid and one for WHERE sid = ?, so
        // the row keeps its sid while every other column is rewritten.
        stmt.delegate.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfMarkSyncReset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notifications SET sync_time = -1 WHERE sid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkOld = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches rows by time_start strictly before the bound value. Rows with a NULL time_start
        // are never marked, since comparing NULL is not true in SQL.
        final String _query = "UPDATE notifications SET sync_time = -1 WHERE time_start < ?";
        return _query;
      }
    };
      this.database = __db;
      this.updateAdapter = __updateAdapterOfProgramNotification;
  }

  @Override
  public void insertNotification(final ProgramNotification notify) {
    // Room refuses blocking writes while a suspending transaction is open, so this check comes
    // before beginTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id produced by the insert is not returned to the caller.
      __insertionAdapterOfProgramNotification.insert(notify);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNotification(final long notifyId) {
    __db.assertNotSuspendingTransaction();
    final StatementWrapper _stmt = new StatementWrapper(__preparedStmtOfMarkSyncReset.acquire());
    int _argIndex = 1;
    _stmt.delegate.bindLong(_argIndex, notifyId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // free the shared statement for reuse
      final SharedSQLiteStatement _shared = __preparedStmtOfMarkSyncReset;
      // Releasing after endTransaction inside finally returns the shared statement even when the
      // update throws, so the next acquire can reuse it.
      _shared.release(_stmt.statement);
    }
  }

  @Override
  public void removeNotification(final long olderThenTime) {
    __db.assertNotSuspendingTransaction();
    final StatementWrapper _stmt = new StatementWrapper(__preparedStmtOfMarkOld.acquire());
    int _argIndex = 1;
    _stmt.delegate.bindLong(_argIndex, olderThenTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // free the shared statement for reuse
      final SharedSQLiteStatement _shared = __preparedStmtOfMarkOld;
      _shared.release(_stmt.statement);
    }
  }
}
