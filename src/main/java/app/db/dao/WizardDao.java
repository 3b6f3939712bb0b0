/*
 * Reads and writes Playlist records stored in the wizards table. The insert, delete, update and
 * list operations are abstract, and loadWizard builds a full Playlist by hand. loadWizard runs up
 * to four queries in turn on the database held by WizardDao_Impl. It first reads the wizards row
 * for the given sid, then the wizard_playlists, wizard_epgs and wizard_links rows whose sid_wizard
 * equals that sid. Those rows fill groups, tags and channels. The three child queries run only
 * when the first query finds a row. Each query acquires a pooled RoomSQLiteQuery and releases it
 * together with its cursor in a finally block.
 */
package app.db.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.catchup.CatchupConfig;

import app.db.model.CacheInfo;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.Tags;

import app.db.entity.Channel;
import app.db.entity.Playlist;
import app.db.entity.ProgramSnapshot;
import app.db.entity.ProgramSnapshotDetailed;

/**
 * Subclasses implement the four abstract operations, but loadWizard works only when the runtime
 * object is a WizardDao_Impl, because it reads that class's __db field.
 */
public abstract class WizardDao {
    public abstract List<Playlist> getAllWizards();

    public abstract long insertWizard(Playlist wiz);

    public abstract void deleteWizard(long sid);

    public abstract void updateWizard(Playlist param);

    /**
     * @return the full Playlist with all groups and channels
     */
    @SuppressWarnings("unchecked")
    public Playlist loadWizard(final long sid) {
        // Any other subclass makes this cast throw ClassCastException; every query below goes
        // through _impl.__db.
        final WizardDao_Impl _impl = (WizardDao_Impl) this;
        Playlist _result;
        // sid is bound as a parameter, and only the first row returned is read, through
        // moveToFirst below.
        final String _sql = "SELECT * FROM wizards WHERE sid=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Room binding positions start at 1, matching the single placeholder that the acquire
        // count of 1 reserves.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sid);
        // Room's guard throws if this blocking read is issued inside a suspending transaction;
        // each of the four queries repeats the check.
        _impl.__db.assertNotSuspendingTransaction();
        // The false argument asks for the cursor as returned rather than a copied one, and null
        // passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(_impl.__db, _statement, false, null);
        try {
            // Every column position is looked up by name before any row is read; a name absent
            // from the result throws IllegalArgumentException, and the finally block still closes
            // the cursor.
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
            final int _cursorIndexOfNeedUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "needupdate");
            final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            final int _cursorIndexOfServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
            final int _cursorIndexOfServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
            final int _cursorIndexOfClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
            // With no matching row, _result stays null, and the child queries below are skipped.
            if (_cursor.moveToFirst()) {
                final StreamSource _tmpUrlQueryConfig;
                // A StreamSource is created unless url, user_agent and referrer are all null; for
                // example, a null url, a set user_agent and a null referrer give an object whose
                // url and referrer are null.
                if (!(_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent)
                        && _cursor.isNull(_cursorIndexOfReferrer))) {
                    _tmpUrlQueryConfig = new StreamSource();
                    _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
                    _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
                } else {
                    _tmpUrlQueryConfig = null;
                }
                final CacheInfo _tmpContentParams;
                // CacheInfo follows the same all-null rule over its three columns; when only some
                // are null, getLong still reads them, and the Cursor contract leaves the value
                // returned for a null column to the implementation.
                if (!(_cursor.isNull(_cursorIndexOfServerLastModified)
                        && _cursor.isNull(_cursorIndexOfServerContentLength)
                        && _cursor.isNull(_cursorIndexOfClientLastRefresh))) {
                    _tmpContentParams = new CacheInfo();
                    _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfServerLastModified);
                    _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfServerContentLength);
                    _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfClientLastRefresh);
                } else {
                    _tmpContentParams = null;
                }
                final Tags _tmpTagConfig;
                // Tags depends only on the tags column: any non-null value produces a Tags object,
                // and null leaves tagConfig null.
                if (!_cursor.isNull(_cursorIndexOfTags)) {
                    _tmpTagConfig = new Tags();
                    _tmpTagConfig.tags = _cursor.getString(_cursorIndexOfTags);
                } else {
                    _tmpTagConfig = null;
                }
                final ProfileRef _tmpProfileConfig;
                // ProfileRef is created only for a non-null id_profile; a value of 12 gives
                // profileId 12.
                if (!_cursor.isNull(_cursorIndexOfProfileId)) {
                    _tmpProfileConfig = new ProfileRef();
                    _tmpProfileConfig.profileId = _cursor.getLong(_cursorIndexOfProfileId);
                } else {
                    _tmpProfileConfig = null;
                }
                _result = new Playlist();
                // The scalar columns are read directly, with no null checks, unlike the embedded
                // groups above.
                _result.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.version = _cursor.getString(_cursorIndexOfVersion);
                _result.comments = _cursor.getString(_cursorIndexOfComments);
                final int _tmp;
                // needupdate is stored as an integer and any nonzero value maps to true: 1 or 2
                // give true, 0 gives false.
                _tmp = _cursor.getInt(_cursorIndexOfNeedUpdate);
                _result.needUpdate = _tmp != 0;
                // syncId comes from the sid column, which matches the value bound as the query
                // argument.
                _result.syncId = _cursor.getLong(_cursorIndexOfSid);
                _result.urlQueryConfig = _tmpUrlQueryConfig;
                _result.contentParams = _tmpContentParams;
                _result.tagConfig = _tmpTagConfig;
                _result.profileConfig = _tmpProfileConfig;
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        // The three child tables are read only for an existing parent, each filtered on sid_wizard
        // equal to the requested sid.
        if (_result != null) {
            final String _sql_1 = "SELECT * FROM wizard_playlists WHERE sid_wizard=?";
            final RoomSQLiteQuery _statement_1 = RoomSQLiteQuery.acquire(_sql_1, 1);
            int _argIndex_1 = 1;
            _statement_1.bindLong(_argIndex_1, sid);
            _impl.__db.assertNotSuspendingTransaction();
            final Cursor _cursor_1 = DBUtil.query(_impl.__db, _statement_1, false, null);
            final List<ProgramSnapshotDetailed> _result_1;
            try {
                // These fourteen column names must all exist in wizard_playlists, or the lookup
                // throws before any row is read.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor_1, "id");
                final int _cursorIndexOfSid_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "sid_wizard");
                final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "name");
                final int _cursorIndexOfComments_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "comments");
                final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor_1, "date_added");
                final int _cursorIndexOfRefreshHours = CursorUtil.getColumnIndexOrThrow(_cursor_1, "refresh_hours");
                final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "url");
                final int _cursorIndexOfUserAgent_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "user_agent");
                final int _cursorIndexOfReferrer_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "referrer");
                final int _cursorIndexOfTags_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "tags");
                final int _cursorIndexOfCatchupState = CursorUtil.getColumnIndexOrThrow(_cursor_1, "catchup_state");
                final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor_1, "mode_catchup");
                final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor_1, "catchup_days");
                final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor_1, "catchup_template");
                final int _tmp_1;
                // The list is sized to the row count in advance; zero rows give an empty list
                // rather than null, so groups is set whenever the parent exists.
                _tmp_1 = _cursor_1.getCount();
                _result_1 = new ArrayList<ProgramSnapshotDetailed>(_tmp_1);
                while (_cursor_1.moveToNext()) {
                    final StreamSource _tmpUrlQuery;
                    // Each row gets its own StreamSource, under the same all-null rule as the
                    // parent's url fields.
                    if (!(_cursor_1.isNull(_cursorIndexOfUrl_1) && _cursor_1.isNull(_cursorIndexOfUserAgent_1)
                            && _cursor_1.isNull(_cursorIndexOfReferrer_1))) {
                        _tmpUrlQuery = new StreamSource();
                        _tmpUrlQuery.url = _cursor_1.getString(_cursorIndexOfUrl_1);
                        _tmpUrlQuery.userAgent = _cursor_1.getString(_cursorIndexOfUserAgent_1);
                        _tmpUrlQuery.referrer = _cursor_1.getString(_cursorIndexOfReferrer_1);
                    } else {
                        _tmpUrlQuery = null;
                    }
                    final Tags _tmpTags;
                    if (!_cursor_1.isNull(_cursorIndexOfTags_1)) {
                        _tmpTags = new Tags();
                        _tmpTags.tags = _cursor_1.getString(_cursorIndexOfTags_1);
                    } else {
                        _tmpTags = null;
                    }
                    final CatchupConfig _tmpSortInfo;
                    // CatchupConfig is built when any of the four catchup columns is non-null;
                    // catchup_state and catchup_days are read with getInt, and the mode and
                    // template as strings.
                    if (!(_cursor_1.isNull(_cursorIndexOfCatchupState) && _cursor_1.isNull(_cursorIndexOfCatchupMode)
                            && _cursor_1.isNull(_cursorIndexOfCatchupDays)
                            && _cursor_1.isNull(_cursorIndexOfCatchupTemplate))) {
                        _tmpSortInfo = new CatchupConfig();
                        _tmpSortInfo.catchupState = _cursor_1.getInt(_cursorIndexOfCatchupState);
                        _tmpSortInfo.catchupMode = _cursor_1.getString(_cursorIndexOfCatchupMode);
                        _tmpSortInfo.catchupDays = _cursor_1.getInt(_cursorIndexOfCatchupDays);
                        _tmpSortInfo.catchupTemplate = _cursor_1.getString(_cursorIndexOfCatchupTemplate);
                    } else {
                        _tmpSortInfo = null;
                    }
                    final ProgramSnapshotDetailed _item;
                    _item = new ProgramSnapshotDetailed();
                    // id and sid_wizard go into boxed Long fields, so a null column stays null
                    // instead of becoming 0.
                    if (_cursor_1.isNull(_cursorIndexOfId)) {
                        _item.id = null;
                    } else {
                        _item.id = _cursor_1.getLong(_cursorIndexOfId);
                    }
                    if (_cursor_1.isNull(_cursorIndexOfSid_1)) {
                        _item.channelId = null;
                    } else {
                        _item.channelId = _cursor_1.getLong(_cursorIndexOfSid_1);
                    }
                    // The column names differ from the field names: name fills description,
                    // comments fills title, date_added fills icon and refresh_hours fills
                    // position.
                    _item.description = _cursor_1.getString(_cursorIndexOfName_1);
                    _item.title = _cursor_1.getString(_cursorIndexOfComments_1);
                    _item.icon = _cursor_1.getString(_cursorIndexOfDateAdded);
                    _item.position = _cursor_1.getInt(_cursorIndexOfRefreshHours);
                    _item.urlQuery = _tmpUrlQuery;
                    _item.tags = _tmpTags;
                    // sortInfo is null when all four catchup columns are null.
                    _item.sortInfo = _tmpSortInfo;
                    _result_1.add(_item);
                }
            } finally {
                // If any child read throws, the exception leaves the method after this cleanup, so
                // no partly filled Playlist is returned.
                _cursor_1.close();
                _statement_1.release();
            }
            // groups receives a new ArrayList holding the same ProgramSnapshotDetailed objects,
            // not the working list itself.
            _result.groups = new ArrayList<ProgramSnapshotDetailed>(_result_1);
            // wizard_epgs rows become plain ProgramSnapshot objects; no catchup columns are read
            // here, so no sort information is set.
            final String _sql_2 = "SELECT * FROM wizard_epgs WHERE sid_wizard=?";
            final RoomSQLiteQuery _statement_2 = RoomSQLiteQuery.acquire(_sql_2, 1);
            int _argIndex_2 = 1;
            _statement_2.bindLong(_argIndex_2, sid);
            _impl.__db.assertNotSuspendingTransaction();
            final Cursor _cursor_2 = DBUtil.query(_impl.__db, _statement_2, false, null);
            final List<ProgramSnapshot> _result_2;
            try {
                // Ten columns are resolved here: the playlist set without the four catchup
                // columns.
                final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "id");
                final int _cursorIndexOfSid_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "sid_wizard");
                final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "name");
                final int _cursorIndexOfComments_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "comments");
                final int _cursorIndexOfDateAdded_1 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "date_added");
                final int _cursorIndexOfRefreshHours_1 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "refresh_hours");
                final int _cursorIndexOfUrl_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "url");
                final int _cursorIndexOfUserAgent_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "user_agent");
                final int _cursorIndexOfReferrer_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "referrer");
                final int _cursorIndexOfTags_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "tags");
                final int _tmp_2;
                // As with the playlists, an empty result still yields an empty list rather than
                // null.
                _tmp_2 = _cursor_2.getCount();
                _result_2 = new ArrayList<ProgramSnapshot>(_tmp_2);
                while (_cursor_2.moveToNext()) {
                    final StreamSource _tmpUrlQuery_1;
                    if (!(_cursor_2.isNull(_cursorIndexOfUrl_2) && _cursor_2.isNull(_cursorIndexOfUserAgent_2)
                            && _cursor_2.isNull(_cursorIndexOfReferrer_2))) {
                        _tmpUrlQuery_1 = new StreamSource();
                        _tmpUrlQuery_1.url = _cursor_2.getString(_cursorIndexOfUrl_2);
                        _tmpUrlQuery_1.userAgent = _cursor_2.getString(_cursorIndexOfUserAgent_2);
                        _tmpUrlQuery_1.referrer = _cursor_2.getString(_cursorIndexOfReferrer_2);
                    } else {
                        _tmpUrlQuery_1 = null;
                    }
                    final Tags _tmpTags_1;
                    if (!_cursor_2.isNull(_cursorIndexOfTags_2)) {
                        _tmpTags_1 = new Tags();
                        _tmpTags_1.tags = _cursor_2.getString(_cursorIndexOfTags_2);
                    } else {
                        _tmpTags_1 = null;
                    }
                    final ProgramSnapshot _item_1;
                    _item_1 = new ProgramSnapshot();
                    if (_cursor_2.isNull(_cursorIndexOfId_1)) {
                        _item_1.id = null;
                    } else {
                        _item_1.id = _cursor_2.getLong(_cursorIndexOfId_1);
                    }
                    if (_cursor_2.isNull(_cursorIndexOfSid_2)) {
                        _item_1.channelId = null;
                    } else {
                        _item_1.channelId = _cursor_2.getLong(_cursorIndexOfSid_2);
                    }
                    // This uses the same column-to-field mapping as the playlist rows: name,
                    // comments, date_added and refresh_hours fill description, title, icon and
                    // position.
                    _item_1.description = _cursor_2.getString(_cursorIndexOfName_2);
                    _item_1.title = _cursor_2.getString(_cursorIndexOfComments_2);
                    _item_1.icon = _cursor_2.getString(_cursorIndexOfDateAdded_1);
                    _item_1.position = _cursor_2.getInt(_cursorIndexOfRefreshHours_1);
                    _item_1.urlQuery = _tmpUrlQuery_1;
                    _item_1.tags = _tmpTags_1;
                    _result_2.add(_item_1);
                }
            } finally {
                _cursor_2.close();
                _statement_2.release();
            }
            // The wizard_epgs rows end up in the Playlist's tags field.
            _result.tags = new ArrayList<ProgramSnapshot>(_result_2);
            // wizard_links rows become Channel objects and fill channels, the last part of the
            // assembled Playlist.
            final String _sql_3 = "SELECT * FROM wizard_links WHERE sid_wizard=?";
            final RoomSQLiteQuery _statement_3 = RoomSQLiteQuery.acquire(_sql_3, 1);
            int _argIndex_3 = 1;
            _statement_3.bindLong(_argIndex_3, sid);
            _impl.__db.assertNotSuspendingTransaction();
            final Cursor _cursor_3 = DBUtil.query(_impl.__db, _statement_3, false, null);
            final List<Channel> _result_3;
            try {
                // This table adds type_item, description and url_ref and has no refresh_hours
                // lookup, so its twelve column lookups differ from the two queries above.
                final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "id");
                final int _cursorIndexOfSid_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "sid_wizard");
                final int _cursorIndexOfTypeItem = CursorUtil.getColumnIndexOrThrow(_cursor_3, "type_item");
                final int _cursorIndexOfName_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "name");
                final int _cursorIndexOfComments_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "comments");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor_3, "description");
                final int _cursorIndexOfUrlRef = CursorUtil.getColumnIndexOrThrow(_cursor_3, "url_ref");
                final int _cursorIndexOfDateAdded_2 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "date_added");
                final int _cursorIndexOfUrl_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "url");
                final int _cursorIndexOfUserAgent_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "user_agent");
                final int _cursorIndexOfReferrer_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "referrer");
                final int _cursorIndexOfTags_3 = CursorUtil.getColumnIndexOrThrow(_cursor_3, "tags");
                final int _tmp_3;
                _tmp_3 = _cursor_3.getCount();
                _result_3 = new ArrayList<Channel>(_tmp_3);
                while (_cursor_3.moveToNext()) {
                    final StreamSource _tmpUrlQuery_2;
                    if (!(_cursor_3.isNull(_cursorIndexOfUrl_3) && _cursor_3.isNull(_cursorIndexOfUserAgent_3)
                            && _cursor_3.isNull(_cursorIndexOfReferrer_3))) {
                        _tmpUrlQuery_2 = new StreamSource();
                        _tmpUrlQuery_2.url = _cursor_3.getString(_cursorIndexOfUrl_3);
                        _tmpUrlQuery_2.userAgent = _cursor_3.getString(_cursorIndexOfUserAgent_3);
                        _tmpUrlQuery_2.referrer = _cursor_3.getString(_cursorIndexOfReferrer_3);
                    } else {
                        _tmpUrlQuery_2 = null;
                    }
                    final Tags _tmpTags_2;
                    if (!_cursor_3.isNull(_cursorIndexOfTags_3)) {
                        _tmpTags_2 = new Tags();
                        _tmpTags_2.tags = _cursor_3.getString(_cursorIndexOfTags_3);
                    } else {
                        _tmpTags_2 = null;
                    }
                    final Channel _item_2;
                    _item_2 = new Channel();
                    // For links, id fills channelId and sid_wizard fills playlistId, and both keep
                    // null as null.
                    if (_cursor_3.isNull(_cursorIndexOfId_2)) {
                        _item_2.channelId = null;
                    } else {
                        _item_2.channelId = _cursor_3.getLong(_cursorIndexOfId_2);
                    }
                    if (_cursor_3.isNull(_cursorIndexOfSid_3)) {
                        _item_2.playlistId = null;
                    } else {
                        _item_2.playlistId = _cursor_3.getLong(_cursorIndexOfSid_3);
                    }
                    // The link columns map as follows: type_item to logoUrl, name to icon,
                    // comments to epgName, description to groupName, url_ref to tvgId and
                    // date_added to title.
                    _item_2.logoUrl = _cursor_3.getString(_cursorIndexOfTypeItem);
                    _item_2.icon = _cursor_3.getString(_cursorIndexOfName_3);
                    _item_2.epgName = _cursor_3.getString(_cursorIndexOfComments_3);
                    _item_2.groupName = _cursor_3.getString(_cursorIndexOfDescription);
                    _item_2.tvgId = _cursor_3.getString(_cursorIndexOfUrlRef);
                    _item_2.title = _cursor_3.getString(_cursorIndexOfDateAdded_2);
                    _item_2.urlQuery = _tmpUrlQuery_2;
                    // Link tags go into tagConfig, not a field named tags.
                    _item_2.tagConfig = _tmpTags_2;
                    _result_3.add(_item_2);
                }
            } finally {
                _cursor_3.close();
                _statement_3.release();
            }
            _result.channels = new ArrayList<Channel>(_result_3);
        }
        // The result is null when no wizards row matched sid. Otherwise it is a Playlist whose
        // groups, tags and channels lists are all set, though any of them may be empty.
        return _result;
    }
}
