package app.db.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import o00Oo0.OooO00o;
import o00Oo0.OooOO0O_2;
import o00Oo0.OooOOO_2;
import o00Oo0.OooOo_2;
import o00Oo0.u2bb;

import o00o0O.o00000O0_2;

import app.db.model.ProfileRef;

import database.OooO0o_2;

import app.db.entity.RecordItem;

import o0OoOo0.OooOo00_2;

public final class DashboardDaoImpl extends DashboardDao {
  public final OooOO0O_2 __db;

  public final u2bb<RecordItem> __deleteAdapterOfRecordItem;

  public final OooO00o<RecordItem> __insertionAdapterOfRecordItem;

  public final u2bb<RecordItem> __updateAdapterOfRecordItem;

  public final OooOo_2 __preparedStmtOfResetSync;

  public DashboardDaoImpl(final OooOO0O_2 __db) {
    this.__db = __db;
    // Every one of the seven placeholders is always bound. A null typeRecord or a missing profile
    // is stored as NULL.
    this.__insertionAdapterOfRecordItem = new OooO00o(__db) {
      @Override
      public void OooO0O0(final OooO0o_2 stmt, final Object o) {
        final RecordItem value = (RecordItem) o;
        stmt.OooO0O0.bindLong(1, value.syncTime);
        if (value.typeRecord == null) {
          stmt.OooO0O0.bindNull(2);
        } else {
          stmt.OooO0O0.bindString(2, value.typeRecord);
        }
        stmt.OooO0O0.bindLong(3, value.dataId);
        stmt.OooO0O0.bindLong(4, value.orderUser);
        stmt.OooO0O0.bindLong(5, value.comment);
        stmt.OooO0O0.bindLong(6, value.getId());
        final ProfileRef obj = value.profile;
        if (obj != null) {
          stmt.OooO0O0.bindLong(7, obj.profileId);
        } else {
          stmt.OooO0O0.bindNull(7);
        }
      }

      @Override
      public String ʻ() {
        return "INSERT OR REPLACE INTO `dashboard` (`sync_time`,`type_record`,`data_id`,`order_user`,`comment`,`sid`,`id_profile`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfRecordItem = new u2bb(__db) {
      @Override
      public void OooO0O0(final OooO0o_2 stmt, final Object o) {
        final RecordItem value = (RecordItem) o;
        stmt.OooO0O0.bindLong(1, value.getId());
      }

      @Override
      public String ʻ() {
        return "DELETE FROM `dashboard` WHERE `sid` = ?";
      }
    };
    // The sid is bound twice, at 6 for SET and at 8 for WHERE, with the same value. The key
    // therefore never changes. With UPDATE OR ABORT, a sid with no stored row changes nothing.
    this.__updateAdapterOfRecordItem = new u2bb(__db) {
      @Override
      public void OooO0O0(final OooO0o_2 stmt, final Object o) {
        final RecordItem value = (RecordItem) o;
        stmt.OooO0O0.bindLong(1, value.syncTime);
        if (value.typeRecord == null) {
          stmt.OooO0O0.bindNull(2);
        } else {
          stmt.OooO0O0.bindString(2, value.typeRecord);
        }
        stmt.OooO0O0.bindLong(3, value.dataId);
        stmt.OooO0O0.bindLong(4, value.orderUser);
        stmt.OooO0O0.bindLong(5, value.comment);
        stmt.OooO0O0.bindLong(6, value.getId());
        final ProfileRef obj = value.profile;
        if (obj != null) {
          stmt.OooO0O0.bindLong(7, obj.profileId);
        } else {
          stmt.OooO0O0.bindNull(7);
        }
        stmt.OooO0O0.bindLong(8, value.getId());
      }

      @Override
      public String ʻ() {
        return "UPDATE OR ABORT `dashboard` SET `sync_time` = ?,`type_record` = ?,`data_id` = ?,`order_user` = ?,`comment` = ?,`sid` = ?,`id_profile` = ? WHERE `sid` = ?";
      }
    };
    this.__preparedStmtOfResetSync = new OooOo_2(__db) {
      @Override
      public String ʻ() {
        final String _query = "UPDATE dashboard SET sync_time=-1";
        return _query;
      }
    };
  }

  @Override
  public void delete(final RecordItem object) {
    __db.ʻ();
    __db.OooO00o();
    try {
      __updateAdapterOfRecordItem.OooO0OO(object);
      __db.OooOO0O();
    } finally {
      __db.OooO0o();
    }
  }

  @Override
  public long insert(final RecordItem object) {
    __db.ʻ();
    __db.OooO00o();
    try {
      final long _result = __insertionAdapterOfRecordItem.OooO0o0(object);
      __db.OooOO0O();
      return _result;
    } finally {
      __db.OooO0o();
    }
  }

  /**
   * Marks every stored record as unsynced, then stores the given records in list order,
   * updating the ones already present and inserting the others.
   */
  public static void replaceAll(final DashboardDaoImpl dao, final ArrayList<RecordItem> items) {
    dao.__db.ʻ();
    final OooO0o_2 _stmt = dao.__preparedStmtOfResetSync.super__4();
    dao.__db.OooO00o();
    try {
      _stmt.OooO0o0();
      dao.__db.OooOO0O();
    } finally {
      dao.__db.OooO0o();
      // The bound statement is handed back in finally even if the reset throws.
      dao.__preparedStmtOfResetSync.OooO00o(_stmt);
    }
    int idx = 1;
    // The existing sids are collected once, before any write. If a sid appears twice in items and
    // is not already stored, both copies take the insert path, and INSERT OR REPLACE leaves the
    // last one.
    HashSet<Long> oldItems = new HashSet<>();
    for (RecordItem item : dao.getAll() ) {
      oldItems.add(item.getId());
    }
    for (RecordItem item : items) {
      long id = item.getId();
      item.syncTime = 0L;
      item.orderUser = idx++;
      if (oldItems.contains(id)) {
        dao.delete(item);
      } else {
        dao.insert(item);
      }
    }
  }
  
  @Override
  public List<RecordItem> getAll() {
    // There is no ORDER BY, so SQL does not fix the row order. replaceAll depends only on the
    // sids.
    final String _sql = "SELECT * FROM dashboard";
    final OooOOO_2 _statement = OooOOO_2.OooO0o(_sql, 0);
    __db.ʻ();
    final Cursor _cursor = o00000O0_2.ʻ(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSyncTime = OooOo00_2.OooOo00(_cursor, "sync_time");
      final int _cursorIndexOfTypeRecord = OooOo00_2.OooOo00(_cursor, "type_record");
      final int _cursorIndexOfDataId = OooOo00_2.OooOo00(_cursor, "data_id");
      final int _cursorIndexOfOrderUser = OooOo00_2.OooOo00(_cursor, "order_user");
      final int _cursorIndexOfComment = OooOo00_2.OooOo00(_cursor, "comment");
      final int _cursorIndexOfId = OooOo00_2.OooOo00(_cursor, "sid");
      final int _cursorIndexOfProfileId = OooOo00_2.OooOo00(_cursor, "id_profile");
      final List<RecordItem> _result = new ArrayList<RecordItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProfileRef _tmpProfile;
        // A NULL id_profile gives a null profile. Otherwise the ProfileRef carries only profileId.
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
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.profile = _tmpProfile;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
