/*
 * Implements the folder DAO against the folders table through Room, binding FolderNode fields to
 * columns and reading rows back into FolderNode objects. Deletes are soft: markDeleted sets
 * sync_time to -1, and both reads filter on sync_time > -1, so a marked folder is no longer found
 * by sid or listed as a child while its row stays. Each write runs in its own transaction, which
 * commits only if the statement returns without throwing.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.util.DBUtil;

import app.db.model.ProfileRef;

import database.StatementWrapper;

import app.db.entity.FolderNode;

import androidx.room.util.CursorUtil;

public final class FolderDaoImpl extends FolderDao {
    /** The same objects under the names the callers use. */
    public final RoomDatabase db;

  public final RoomDatabase __db;

  /**
   * Writes a FolderNode as a new row, or replaces any row it conflicts with on a key or unique
   * constraint.
   */
  public final EntityInsertionAdapter<FolderNode> __insertionAdapterOfFolderNode;

  public final EntityDeletionOrUpdateAdapter<FolderNode> __updateAdapterOfFolderNode;

  /**
   * Single reusable statement for markDeleted; it is acquired and released around each use.
   */
  public final SharedSQLiteStatement __preparedStmtOfSyncReset;

  public FolderDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFolderNode = new EntityInsertionAdapter<FolderNode>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `folders` (`sync_time`,`type_record`,`name`,`parent_sid`,`sid`,`id_profile`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement _stmt, FolderNode value) {
        // Values are bound in the order of the column list above, positions 1 to 6. A null text
        // field stores NULL, and a null profile stores NULL in id_profile.
        final StatementWrapper stmt = new StatementWrapper(_stmt);
        stmt.delegate.bindLong(1, value.syncTime);
        if (value.recordType == null) {
          stmt.delegate.bindNull(2);
        } else {
          stmt.delegate.bindString(2, value.recordType);
        }
        if (value.name == null) {
          stmt.delegate.bindNull(3);
        } else {
          stmt.delegate.bindString(3, value.name);
        }
        stmt.delegate.bindLong(4, value.parentId);
        stmt.delegate.bindLong(5, value.syncId);
        if (value.profile != null) {
          stmt.delegate.bindLong(6, value.profile.profileId);
        } else {
          stmt.delegate.bindNull(6);
        }
      }
    };
    this.__updateAdapterOfFolderNode = new EntityDeletionOrUpdateAdapter<FolderNode>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `folders` SET `sync_time` = ?,`type_record` = ?,`name` = ?,`parent_sid` = ?,`sid` = ?,`id_profile` = ? WHERE `sid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement _stmt, FolderNode value) {
        final StatementWrapper stmt = new StatementWrapper(_stmt);
        stmt.delegate.bindLong(1, value.syncTime);
        if (value.recordType == null) {
          stmt.delegate.bindNull(2);
        } else {
          stmt.delegate.bindString(2, value.recordType);
        }
        if (value.name == null) {
          stmt.delegate.bindNull(3);
        } else {
          stmt.delegate.bindString(3, value.name);
        }
        stmt.delegate.bindLong(4, value.parentId);
        stmt.delegate.bindLong(5, value.syncId);
        if (value.profile != null) {
          stmt.delegate.bindLong(6, value.profile.profileId);
        } else {
          stmt.delegate.bindNull(6);
        }
        // Position 7 feeds WHERE sid = ?. Because syncId is bound both here and as the new sid at
        // position 5, an update rewrites every column of the matching row except its sid.
        stmt.delegate.bindLong(7, value.syncId);
      }
    };
    this.__preparedStmtOfSyncReset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE folders SET sync_time = -1 WHERE sid = ?";
        return _query;
      }
    };
      this.db = __db;
  }

  @Override
  public long insert(final FolderNode folder) {
    // Room refuses this blocking call inside a suspending transaction. The value returned is the
    // row id reported for the inserted or replacing row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFolderNode.insertAndReturnId(folder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending the transaction without setTransactionSuccessful, as when the insert throws, rolls
      // the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FolderNode folder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one folder; its changed-row count is not used, so a sid
      // with no row passes without error.
      __updateAdapterOfFolderNode.handle(folder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markDeleted(final long sid) {
    __db.assertNotSuspendingTransaction();
    final StatementWrapper _stmt = new StatementWrapper(__preparedStmtOfSyncReset.acquire());
    int _argIndex = 1;
    _stmt.delegate.bindLong(_argIndex, sid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // free the shared statement for reuse
      final SharedSQLiteStatement _shared = __preparedStmtOfSyncReset;
      // Release sits after endTransaction in finally, so the statement is handed back even when
      // the update throws.
      _shared.release(_stmt.statement);
    }
  }

  @Override
  public FolderNode findBySid(final long sid) {
    // Returns at most one folder: the row whose sid matches and whose sync_time is 0 or more. A
    // soft-deleted or absent sid yields null.
    final String _sql = "SELECT * FROM folders WHERE sync_time>-1 AND sid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the mapping does not depend on the column order
      // SELECT * returns.
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndex(_cursor, "sync_time");
      final int _cursorIndexOfRecordType = CursorUtil.getColumnIndex(_cursor, "type_record");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parent_sid");
      final int _cursorIndexOfSyncId = CursorUtil.getColumnIndex(_cursor, "sid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id_profile");
      final FolderNode _result;
      if (_cursor.moveToFirst()) {
        final ProfileRef _tmpProfile;
        // A ProfileRef is built only when id_profile holds a value. A NULL leaves the folder's
        // profile null, mirroring how bind writes it.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpProfile = null;
        } else {
          _tmpProfile = new ProfileRef();
          _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfId);
        }
        _result = new FolderNode();
        _result.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _result.recordType = _cursor.getString(_cursorIndexOfRecordType);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.parentId = _cursor.getLong(_cursorIndexOfParentId);
        _result.syncId = _cursor.getLong(_cursorIndexOfSyncId);
        _result.profile = _tmpProfile;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled query are released in finally, even when mapping a row
      // throws.
      _statement.release();
    }
  }

  @Override
  public List<FolderNode> findChildren(final long parentId) {
    // Lists the live children of one parent, sorted by name. With parentId 0 it gives folders
    // whose parent_sid is 0, the value getFullPath treats as the top. No match gives an empty
    // list, not null.
    final String _sql = "SELECT * FROM folders WHERE sync_time>-1 AND parent_sid = ? ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndex(_cursor, "sync_time");
      final int _cursorIndexOfRecordType = CursorUtil.getColumnIndex(_cursor, "type_record");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parent_sid");
      final int _cursorIndexOfSyncId = CursorUtil.getColumnIndex(_cursor, "sid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id_profile");
      // The list is sized to the row count up front, and each row is mapped the same way as in
      // findBySid.
      final List<FolderNode> _result = new ArrayList<FolderNode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FolderNode _item;
        final ProfileRef _tmpProfile;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpProfile = null;
        } else {
          _tmpProfile = new ProfileRef();
          _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfId);
        }
        _item = new FolderNode();
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _item.recordType = _cursor.getString(_cursorIndexOfRecordType);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.parentId = _cursor.getLong(_cursorIndexOfParentId);
        _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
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
