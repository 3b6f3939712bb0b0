/*
 * Runs a prepared Room query on the EPG DAO's database and maps the first row, if any, into an
 * EpgSource with its embedded stream, cache, tags and profile parts. As a Callable it can be
 * handed to any caller that invokes call. The bound query is kept after call returns and released
 * only when the object is finalized.
 */
package app.db.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.db.model.Tags;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.CacheInfo;

import app.db.entity.EpgSource;

import androidx.room.util.CursorUtil;

public class PlaylistLoader implements Callable {
  /**
   * DAO whose __db field supplies the database the query runs against.
   */
  public final EpgDaoImpl dao;

  /**
   * Query with its arguments already bound by whoever builds this loader; call does not release
   * it.
   */
  public final RoomSQLiteQuery query;

  public PlaylistLoader(EpgDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public Object call() throws Exception {
    final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndex(_cursor, "sync_time");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndex(_cursor, "enable");
      final int _cursorIndexOfModeOrder = CursorUtil.getColumnIndex(_cursor, "mode_order");
      final int _cursorIndexOfModeDownload = CursorUtil.getColumnIndex(_cursor, "mode_download");
      final int _cursorIndexOfModeFormat = CursorUtil.getColumnIndex(_cursor, "mode_format");
      final int _cursorIndexOfUpdateHours = CursorUtil.getColumnIndex(_cursor, "update_hours");
      final int _cursorIndexOfOrderUse = CursorUtil.getColumnIndex(_cursor, "order_use");
      final int _cursorIndexOfIsDashboard = CursorUtil.getColumnIndex(_cursor, "is_dashboard");
      final int _cursorIndexOfSyncId = CursorUtil.getColumnIndex(_cursor, "sid");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndex(_cursor, "user_agent");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndex(_cursor, "referrer");
      final int _cursorIndexOfServerLastModifed = CursorUtil.getColumnIndex(_cursor, "server_lastmodifed");
      final int _cursorIndexOfServerContentLength = CursorUtil.getColumnIndex(_cursor, "server_contentlength");
      final int _cursorIndexOfClientLastRefresh = CursorUtil.getColumnIndex(_cursor, "client_lastrefresh");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndex(_cursor, "tags");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id_profile");
      final EpgSource _result;
      // Only the first row is mapped. An empty result returns null, and any further rows are
      // ignored.
      if (_cursor.moveToFirst()) {
        final StreamSource _tmpUrlQuery;
        // StreamSource is left null only when url, user_agent and referrer are all NULL. If any
        // one has a value, the object is built and the NULL columns become null strings.
        if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer)) {
          _tmpUrlQuery = null;
        } else {
          _tmpUrlQuery = new StreamSource();
          _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
          _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfReferrer);
        }
        final CacheInfo _tmpContentParams;
        // CacheInfo follows the same rule across its three columns: it is null only when all three
        // are NULL, and otherwise all three are read as longs.
        if (_cursor.isNull(_cursorIndexOfServerLastModifed) && _cursor.isNull(_cursorIndexOfServerContentLength) && _cursor.isNull(_cursorIndexOfClientLastRefresh)) {
          _tmpContentParams = null;
        } else {
          _tmpContentParams = new CacheInfo();
          _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfServerLastModifed);
          _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfServerContentLength);
          _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfClientLastRefresh);
        }
        final Tags _tmpTags;
        // Tags and ProfileRef each depend on one column and are null exactly when that column is
        // NULL.
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmpTags = null;
        } else {
          _tmpTags = new Tags();
          _tmpTags.tags = _cursor.getString(_cursorIndexOfTags);
        }
        final ProfileRef _tmpProfile;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpProfile = null;
        } else {
          _tmpProfile = new ProfileRef();
          _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfId);
        }
        _result = new EpgSource();
        _result.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _result.name = _cursor.getString(_cursorIndexOfName);
        // enable and is_dashboard are stored as integers: 0 reads as false, and any other value,
        // such as 1 or 2, reads as true.
        _result.enabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
        _result.modeOrder = _cursor.getString(_cursorIndexOfModeOrder);
        _result.modeDownload = _cursor.getString(_cursorIndexOfModeDownload);
        _result.modeFormat = _cursor.getString(_cursorIndexOfModeFormat);
        _result.updateHours = _cursor.getInt(_cursorIndexOfUpdateHours);
        _result.orderUse = _cursor.getInt(_cursorIndexOfOrderUse);
        _result.isDashboard = _cursor.getInt(_cursorIndexOfIsDashboard) != 0;
        _result.syncId = _cursor.getLong(_cursorIndexOfSyncId);
        _result.urlQuery = _tmpUrlQuery;
        _result.contentParams = _tmpContentParams;
        _result.tags = _tmpTags;
        _result.profile = _tmpProfile;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor in finally frees it even when mapping throws.
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    // Hands the pooled query back when the loader is garbage collected; this is the only release
    // in this class.
    query.release();
  }
}
