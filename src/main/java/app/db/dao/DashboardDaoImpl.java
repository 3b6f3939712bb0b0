/*
 * Room storage for dashboard records in the dashboard table, keyed by sid. The constructor builds
 * an insert adapter, a delete adapter and an update adapter, plus one shared statement that sets
 * every row's sync_time to -1. Each single write runs in its own transaction. replaceAll combines
 * the reset, getAll, and per-item update or insert to store a list with positions 1, 2, 3 and so
 * on.
 */
package app.db.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.util.DBUtil;

import app.db.model.ProfileRef;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.RecordItem;

import androidx.room.util.CursorUtil;

public final class DashboardDaoImpl extends DashboardDao {
    /** The same objects under the names the callers use. */
    public final RoomDatabase db, database;
    public final EntityDeletionOrUpdateAdapter<RecordItem> deletionAdapter;

  public final RoomDatabase __db;

  public final EntityDeletionOrUpdateAdapter<RecordItem> __deleteAdapterOfRecordItem;

  public final EntityInsertionAdapter<RecordItem> __insertionAdapterOfRecordItem;

  public final EntityDeletionOrUpdateAdapter<RecordItem> __updateAdapterOfRecordItem;

  /**
   * A shared statement with no parameters; every acquire must be paired with a release so the
   * compiled statement can be reused.
   */
  public final SharedSQLiteStatement __preparedStmtOfResetSync;

  public DashboardDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordItem = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object o) {
        final RecordItem value = (RecordItem) o;
        // Bind positions follow the column list in createQuery one to one, so changing either side
        // means changing the other.
        stmt.bindLong(1, value.syncTime);
        if (value.typeRecord == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.typeRecord);
        }
        stmt.bindLong(3, value.dataId);
        stmt.bindLong(4, value.orderUser);
        stmt.bindLong(5, value.comment);
        stmt.bindLong(6, value.getId());
        final ProfileRef obj = value.profile;
        // A record without a profile stores NULL in id_profile, which getAll reads back as a null
        // profile.
        if (obj != null) {
          stmt.bindLong(7, obj.profileId);
        } else {
          stmt.bindNull(7);
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE removes an existing row with the same sid before inserting, instead of
        // failing on the conflict.
        return "INSERT OR REPLACE INTO `dashboard` (`sync_time`,`type_record`,`data_id`,`order_user`,`comment`,`sid`,`id_profile`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfRecordItem = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object o) {
        final RecordItem value = (RecordItem) o;
        stmt.bindLong(1, value.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `dashboard` WHERE `sid` = ?";
      }
    };
    this.__updateAdapterOfRecordItem = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object o) {
        final RecordItem value = (RecordItem) o;
        stmt.bindLong(1, value.syncTime);
        if (value.typeRecord == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.typeRecord);
        }
        stmt.bindLong(3, value.dataId);
        stmt.bindLong(4, value.orderUser);
        stmt.bindLong(5, value.comment);
        stmt.bindLong(6, value.getId());
        final ProfileRef obj = value.profile;
        if (obj != null) {
          stmt.bindLong(7, obj.profileId);
        } else {
          stmt.bindNull(7);
        }
        // Position 8 is the WHERE key; position 6 writes the same sid back, so the key never
        // changes.
        stmt.bindLong(8, value.getId());
      }

      @Override
      public String createQuery() {
        // If no row has that sid, nothing changes; a constraint violation aborts only this
        // statement.
        return "UPDATE OR ABORT `dashboard` SET `sync_time` = ?,`type_record` = ?,`data_id` = ?,`order_user` = ?,`comment` = ?,`sid` = ?,`id_profile` = ? WHERE `sid` = ?";
      }
    };
    this.__preparedStmtOfResetSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // -1 marks a row as not yet confirmed; replaceAll writes 0 on every row it stores, so rows
        // missing from the new list keep -1.
        final String _query = "UPDATE dashboard SET sync_time=-1";
        return _query;
      }
    };
      this.db = __db;
      this.database = __db;
      this.deletionAdapter = __deleteAdapterOfRecordItem;
  }

  @Override
  public void delete(final RecordItem object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRecordItem.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RecordItem object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row.
      final long _result = __insertionAdapterOfRecordItem.insertAndReturnId(object);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Marks every stored record as unsynced, then stores the given records in list order,
   * updating the ones already present and inserting the others.
   */
  public static void replaceAll(final DashboardDaoImpl dao, final ArrayList<RecordItem> items) {
    dao.__db.assertNotSuspendingTransaction();
    // The reset is committed in its own transaction before any record is written.
    final SupportSQLiteStatement _stmt = dao.__preparedStmtOfResetSync.acquire();
    dao.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      dao.__db.setTransactionSuccessful();
    } finally {
      dao.__db.endTransaction();
      dao.__preparedStmtOfResetSync.release(_stmt);
    }
    int idx = 1;
    // The sids are read after the reset, so this set holds every row now stored, whatever its
    // sync_time.
    HashSet<Long> oldItems = new HashSet<>();
    for (RecordItem item : dao.getAll() ) {
      oldItems.add(item.getId());
    }
    // Example: for items [sid 5 (stored), sid 9 (new)], sid 5 gets order_user 1 through the update
    // path, and sid 9 gets order_user 2 through insert. An empty list leaves every row at -1.
    for (RecordItem item : items) {
      long id = item.getId();
      item.syncTime = 0L;
      item.orderUser = idx++;
      // Only sids stored before the loop count here; a sid that appears twice in items is inserted
      // the first time and, through INSERT OR REPLACE, replaced the second time.
      if (oldItems.contains(id)) {
        dao.delete(item);
      } else {
        dao.insert(item);
      }
    }
  }
  
  @Override
  public List<RecordItem> getAll() {
    final String _sql = "SELECT * FROM dashboard";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The last two arguments turn off cancellation and the cursor copy, so rows are read straight
    // from the cursor that the finally block closes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfTypeRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "type_record");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "data_id");
      final int _cursorIndexOfOrderUser = CursorUtil.getColumnIndexOrThrow(_cursor, "order_user");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
      // getCount presizes the list to the exact number of rows.
      final List<RecordItem> _result = new ArrayList<RecordItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProfileRef _tmpProfile;
        // A NULL id_profile gives a null profile, the reverse of the binding in the adapters.
        if (!_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfile = new ProfileRef();
          _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfProfileId);
        } else {
          _tmpProfile = null;
        }
        final RecordItem _item;
        _item = new RecordItem();
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _item.typeRecord = _cursor.getString(_cursorIndexOfTypeRecord);
        _item.dataId = _cursor.getLong(_cursorIndexOfDataId);
        _item.orderUser = _cursor.getInt(_cursorIndexOfOrderUser);
        _item.comment = _cursor.getLong(_cursorIndexOfComment);
        _item.syncId = _cursor.getLong(_cursorIndexOfId);
        _item.profile = _tmpProfile;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
