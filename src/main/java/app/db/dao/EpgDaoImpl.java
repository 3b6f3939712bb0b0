/*
 * Stores and reads source rows of the epgs table through Room, all built on one RoomDatabase
 * passed to the constructor. The insertion and update adapters bind each EpgSource field to a
 * numbered parameter in one fixed column order. The read methods map cursor columns back into
 * objects, rebuilding the nested StreamSource, CacheInfo, Tags and ProfileRef only when one of
 * their columns is non-null. Every read query here skips rows whose sync_time is -1, and one
 * shared statement sets exactly that value. Other shared statements change one flag or timestamp
 * by sid, and several of them also reset sync_time to 0.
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

import app.db.model.CacheInfo;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.Tags;

import database.StatementWrapper;

import app.db.entity.EpgSource;
import app.db.entity.SourceEntry;

import androidx.room.util.CursorUtil;

/**
 * Room-style DAO for the epgs table: insert and update run their adapter inside a transaction, the
 * four queries build their objects from a cursor, and the SharedSQLiteStatement fields are
 * prepared for callers to bind and run.
 */
public final class EpgDaoImpl extends ChannelDao {
    /** The same objects under the names the callers use. */
    public final RoomDatabase db, database;
    /**
     * Aliases of the order_use, server_lastmodifed and client_lastrefresh statements; in each of
     * them parameter 1 is the new value and parameter 2 the sid.
     */
    public final SharedSQLiteStatement updateOrderStatement, updateLastUpdateStatement, updateLastRefreshStatement;

    /**
     * Turns one source on or off: parameter 1 is the flag (1 or 0), parameter 2 the sid.
     */
    public final SharedSQLiteStatement updateEnabledStatement;

    /**
     * The database that every adapter, statement and query in this class is bound to; db and
     * database hold this same instance.
     */
    public final RoomDatabase __db;
    /**
     * Writes a whole EpgSource as one row, using INSERT OR REPLACE and binding 18 parameters in
     * column order.
     */
    public final EntityInsertionAdapter<EpgSource> __insertionAdapterOfEpgRecord;
    /**
     * Acts on the playlists table, not epgs: every playlist whose id_internalepg equals parameter
     * 1 gets -1.
     */
    public final SharedSQLiteStatement __preparedStmtOfResetInternalEpg;
    /**
     * Sets sync_time to -1 for one sid, after which findById, getAll, getIds and getAllChannels no
     * longer return that row.
     */
    public final SharedSQLiteStatement __preparedStmtOfResetSyncTime;
    /**
     * Sets client_lastrefresh for one sid; parameter 1 is the value, parameter 2 the sid.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateClientLastRefresh;
    /**
     * Sets is_dashboard for one sid and also resets sync_time to 0.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateDashboard;
    /**
     * Sets order_use for one sid and also resets sync_time to 0.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateOrderUse;
    /**
     * Sets server_lastmodifed for one sid; parameter 1 is the value, parameter 2 the sid.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateServerLastModified;
    /**
     * Rewrites all 18 columns of the row whose sid equals the record's syncId; because the same
     * syncId fills both the SET and the WHERE, this adapter cannot move a row to a new sid.
     */
    public final EntityDeletionOrUpdateAdapter<EpgSource> __updateAdapterOfEpgRecord;

    /**
     * Builds every adapter and statement on the given database. The alias assignments have to stay
     * below the fields they copy, because Java rejects reading a blank final field before it is
     * assigned.
     */
    public EpgDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfEpgRecord = new EntityInsertionAdapter<EpgSource>(database) {
            @Override
            public String createQuery() {
                // On a uniqueness conflict SQLite deletes the clashing row and inserts this one.
                // The 18 placeholders follow the column list, so bind must use the same numbering.
                return "INSERT OR REPLACE INTO `epgs` (`sync_time`,`name`,`enable`,`mode_order`,`mode_download`,`mode_format`,`update_hours`,`order_use`,`is_dashboard`,`sid`,`url`,`user_agent`,`referrer`,`server_lastmodifed`,`server_contentlength`,`client_lastrefresh`,`tags`,`id_profile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement _statementWrapper, EpgSource epgRecord) {
                final StatementWrapper statementWrapper = new StatementWrapper(_statementWrapper);
                // sync_time is a primitive long, so it is always bound and never NULL.
                statementWrapper.program.bindLong(1, epgRecord.syncTime);
                if (epgRecord.name == null) {
                    statementWrapper.program.bindNull(2);
                } else {
                    statementWrapper.program.bindString(2, epgRecord.name);
                }
                // The enable column holds 1 for true and 0 for false; the read methods treat any
                // non-zero value as true.
                statementWrapper.program.bindLong(3, (long) (epgRecord.enabled ? 1 : 0));
                if (epgRecord.modeOrder == null) {
                    statementWrapper.program.bindNull(4);
                } else {
                    statementWrapper.program.bindString(4, epgRecord.modeOrder);
                }
                if (epgRecord.modeDownload == null) {
                    statementWrapper.program.bindNull(5);
                } else {
                    statementWrapper.program.bindString(5, epgRecord.modeDownload);
                }
                if (epgRecord.modeFormat == null) {
                    statementWrapper.program.bindNull(6);
                } else {
                    statementWrapper.program.bindString(6, epgRecord.modeFormat);
                }
                // update_hours and order_use are ints widened to long for binding.
                statementWrapper.program.bindLong(7, (long) epgRecord.updateHours);
                statementWrapper.program.bindLong(8, (long) epgRecord.orderUse);
                statementWrapper.program.bindLong(9, (long) (epgRecord.isDashboard ? 1 : 0));
                // The sid column takes syncId, the same key the update adapter and the shared
                // statements match on.
                statementWrapper.program.bindLong(10, epgRecord.syncId);
                // StreamSource fills slots 11 to 13. A null object binds all three as NULL, and
                // the read methods rebuild it only if one of the three is non-null, so a
                // StreamSource whose fields are all null reads back as null.
                StreamSource streamSource = epgRecord.urlQuery;
                if (streamSource != null) {
                    if (streamSource.url == null) {
                        statementWrapper.program.bindNull(11);
                    } else {
                        // epgRecord.urlQuery is the same object as the local streamSource, so the
                        // url, user_agent and referrer values all come from one instance.
                        statementWrapper.program.bindString(11, epgRecord.urlQuery.url);
                    }
                    if (epgRecord.urlQuery.userAgent == null) {
                        statementWrapper.program.bindNull(12);
                    } else {
                        statementWrapper.program.bindString(12, epgRecord.urlQuery.userAgent);
                    }
                    if (epgRecord.urlQuery.referrer == null) {
                        statementWrapper.program.bindNull(13);
                    } else {
                        statementWrapper.program.bindString(13, epgRecord.urlQuery.referrer);
                    }
                } else {
                    statementWrapper.program.bindNull(11);
                    statementWrapper.program.bindNull(12);
                    statementWrapper.program.bindNull(13);
                }
                // CacheInfo fills slots 14 to 16 with primitive longs, so either all three are
                // bound or all three are NULL. A CacheInfo holding zeros is still bound as 0, 0, 0
                // and reads back as a non-null CacheInfo, because its columns are not NULL.
                CacheInfo cacheInfo = epgRecord.contentParams;
                if (cacheInfo != null) {
                    statementWrapper.program.bindLong(14, cacheInfo.serverLastModified);
                    statementWrapper.program.bindLong(15, epgRecord.contentParams.serverContentLength);
                    statementWrapper.program.bindLong(16, epgRecord.contentParams.clientLastRefresh);
                } else {
                    statementWrapper.program.bindNull(14);
                    statementWrapper.program.bindNull(15);
                    statementWrapper.program.bindNull(16);
                }
                // A null Tags object and a Tags with a null string both store NULL, and either one
                // reads back as a null Tags.
                if (epgRecord.tags != null) {
                    if (epgRecord.tags.tags == null) {
                        statementWrapper.program.bindNull(17);
                    } else {
                        statementWrapper.program.bindString(17, epgRecord.tags.tags);
                    }
                } else {
                    statementWrapper.program.bindNull(17);
                }
                // Only the profile id is stored; a null ProfileRef leaves id_profile NULL.
                if (epgRecord.profile != null) {
                    statementWrapper.program.bindLong(18, epgRecord.profile.profileId);
                } else {
                    statementWrapper.program.bindNull(18);
                }
            }
        };
        this.__updateAdapterOfEpgRecord = new EntityDeletionOrUpdateAdapter<EpgSource>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint violation fail the statement, which unwinds
                // through update and rolls back its transaction. Parameter 19 is the key.
                return "UPDATE OR ABORT `epgs` SET `sync_time` = ?,`name` = ?,`enable` = ?,`mode_order` = ?,`mode_download` = ?,`mode_format` = ?,`update_hours` = ?,`order_use` = ?,`is_dashboard` = ?,`sid` = ?,`url` = ?,`user_agent` = ?,`referrer` = ?,`server_lastmodifed` = ?,`server_contentlength` = ?,`client_lastrefresh` = ?,`tags` = ?,`id_profile` = ? WHERE `sid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement _statementWrapper, EpgSource epgRecord) {
                // Slots 1 to 18 are bound exactly as in the insertion adapter; keep the two bind
                // methods in step when a column changes.
                final StatementWrapper statementWrapper = new StatementWrapper(_statementWrapper);
                statementWrapper.program.bindLong(1, epgRecord.syncTime);
                if (epgRecord.name == null) {
                    statementWrapper.program.bindNull(2);
                } else {
                    statementWrapper.program.bindString(2, epgRecord.name);
                }
                // Same 1 or 0 encoding of enabled as the insert path.
                statementWrapper.program.bindLong(3, (long) (epgRecord.enabled ? 1 : 0));
                if (epgRecord.modeOrder == null) {
                    statementWrapper.program.bindNull(4);
                } else {
                    statementWrapper.program.bindString(4, epgRecord.modeOrder);
                }
                if (epgRecord.modeDownload == null) {
                    statementWrapper.program.bindNull(5);
                } else {
                    statementWrapper.program.bindString(5, epgRecord.modeDownload);
                }
                if (epgRecord.modeFormat == null) {
                    statementWrapper.program.bindNull(6);
                } else {
                    statementWrapper.program.bindString(6, epgRecord.modeFormat);
                }
                statementWrapper.program.bindLong(7, (long) epgRecord.updateHours);
                statementWrapper.program.bindLong(8, (long) epgRecord.orderUse);
                statementWrapper.program.bindLong(9, (long) (epgRecord.isDashboard ? 1 : 0));
                // Slot 10 rewrites sid with the same value that slot 19 matches on.
                statementWrapper.program.bindLong(10, epgRecord.syncId);
                StreamSource streamSource = epgRecord.urlQuery;
                // Same all-or-NULL handling of slots 11 to 13 as on insert.
                if (streamSource != null) {
                    if (streamSource.url == null) {
                        statementWrapper.program.bindNull(11);
                    } else {
                        statementWrapper.program.bindString(11, epgRecord.urlQuery.url);
                    }
                    if (epgRecord.urlQuery.userAgent == null) {
                        statementWrapper.program.bindNull(12);
                    } else {
                        statementWrapper.program.bindString(12, epgRecord.urlQuery.userAgent);
                    }
                    if (epgRecord.urlQuery.referrer == null) {
                        statementWrapper.program.bindNull(13);
                    } else {
                        statementWrapper.program.bindString(13, epgRecord.urlQuery.referrer);
                    }
                } else {
                    statementWrapper.program.bindNull(11);
                    statementWrapper.program.bindNull(12);
                    statementWrapper.program.bindNull(13);
                }
                CacheInfo cacheInfo = epgRecord.contentParams;
                // Same all-or-NULL handling of the CacheInfo slots 14 to 16 as on insert.
                if (cacheInfo != null) {
                    statementWrapper.program.bindLong(14, cacheInfo.serverLastModified);
                    statementWrapper.program.bindLong(15, epgRecord.contentParams.serverContentLength);
                    statementWrapper.program.bindLong(16, epgRecord.contentParams.clientLastRefresh);
                } else {
                    statementWrapper.program.bindNull(14);
                    statementWrapper.program.bindNull(15);
                    statementWrapper.program.bindNull(16);
                }
                if (epgRecord.tags != null) {
                    if (epgRecord.tags.tags == null) {
                        statementWrapper.program.bindNull(17);
                    } else {
                        statementWrapper.program.bindString(17, epgRecord.tags.tags);
                    }
                } else {
                    statementWrapper.program.bindNull(17);
                }
                // Same profile id handling as on insert; a null ProfileRef clears id_profile.
                if (epgRecord.profile != null) {
                    statementWrapper.program.bindLong(18, epgRecord.profile.profileId);
                } else {
                    statementWrapper.program.bindNull(18);
                }
                // Parameter of the WHERE `sid` = ? clause
                statementWrapper.program.bindLong(19, epgRecord.syncId);
            }
        };
        this.__preparedStmtOfResetSyncTime = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // -1 is the value that every read query in this class excludes.
                return "UPDATE epgs SET sync_time = -1 WHERE sid = ?";
            }
        };
        this.__preparedStmtOfResetInternalEpg = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Example: with parameter 1 bound to 7, every playlists row whose id_internalepg
                // is 7 gets -1; rows with other values are untouched.
                return "UPDATE playlists SET id_internalepg = -1 WHERE id_internalepg = ?";
            }
        };
        this.__preparedStmtOfUpdateServerLastModified = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new server_lastmodifed value and parameter 2 the sid;
                // sync_time is left as it is.
                return "UPDATE epgs SET server_lastmodifed = ? WHERE sid=?";
            }
        };
        this.__preparedStmtOfUpdateClientLastRefresh = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Same parameter order as the server_lastmodifed statement, and sync_time is not
                // touched either.
                return "UPDATE epgs SET client_lastrefresh = ? WHERE sid=?";
            }
        };
        this.__preparedStmtOfUpdateDashboard = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Besides setting the flag, this resets sync_time to 0, which also brings back a
                // row that had been set to -1.
                return "UPDATE epgs SET sync_time=0, is_dashboard = ? WHERE sid=?";
            }
        };
        this.__preparedStmtOfUpdateOrderUse = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Like the dashboard statement, this resets sync_time to 0 while setting
                // order_use.
                return "UPDATE epgs SET sync_time=0, order_use = ? WHERE sid=?";
            }
        };
        // These aliases share instances with the prefixed fields, so binding through either name
        // acts on the same prepared statement.
        this.db = __db;
        this.database = __db;
        this.updateOrderStatement = __preparedStmtOfUpdateOrderUse;
        this.updateLastUpdateStatement = __preparedStmtOfUpdateServerLastModified;
        this.updateLastRefreshStatement = __preparedStmtOfUpdateClientLastRefresh;
        // Unlike the other public statement fields, this one is its own instance and not an alias
        // of a prefixed field.
        this.updateEnabledStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Resets sync_time to 0 together with the enable flag, in the same way as the
                // dashboard and order statements.
                return "UPDATE epgs SET sync_time=0, enable = ? WHERE sid=?";
            }
        };
    }

    @Override
    public long insert(EpgSource epgRecord) {
        // Fails when called inside a suspending Room transaction; the insert then runs in its own
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted row, which for a replace is the newly
            // inserted row.
            long id = this.__insertionAdapterOfEpgRecord.insertAndReturnId(epgRecord);
            // Marking success before the return lets endTransaction in finally commit; if the
            // adapter throws, endTransaction rolls back instead.
            this.__db.setTransactionSuccessful();
            return id;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(EpgSource epgRecord) {
        // Runs the update adapter in its own transaction; if no row has the record's syncId,
        // nothing changes and no error is raised.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of changed rows, which this method discards.
            this.__updateAdapterOfEpgRecord.handle(epgRecord);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public EpgSource findById(long sid) {
        EpgSource epgRecord;
        // Binds sid as the single parameter. A row whose sync_time is -1 is treated as absent, so
        // this returns null for it even though the row still exists.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM epgs WHERE sid = ? AND sync_time<>-1", 1);
        query.bindLong(1, sid);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Column positions are looked up by name once before reading; a column missing from
            // the result makes getColumnIndexOrThrow throw before any row is read.
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int enableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enable");
            int modeOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_order");
            int modeDownloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_download");
            int modeFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_format");
            int updateHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_hours");
            int orderUseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_use");
            int isDashboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_dashboard");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            int serverLastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_lastmodifed");
            int serverContentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_contentlength");
            int clientLastRefreshIndex = CursorUtil.getColumnIndexOrThrow(cursor, "client_lastrefresh");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int idProfileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
            // Only the first row is used; an empty result returns null.
            if (cursor.moveToFirst()) {
                StreamSource streamSource = null;
                // StreamSource is created only when at least one of url, user_agent or referrer is
                // non-null; a NULL column inside it becomes a null string.
                if (!cursor.isNull(urlIndex) || !cursor.isNull(userAgentIndex) || !cursor.isNull(referrerIndex)) {
                    streamSource = new StreamSource();
                    streamSource.url = cursor.getString(urlIndex);
                    streamSource.userAgent = cursor.getString(userAgentIndex);
                    streamSource.referrer = cursor.getString(referrerIndex);
                }
                CacheInfo cacheInfo = null;
                // If only client_lastrefresh is set, a CacheInfo is still created, and the two
                // NULL columns read as 0 through getLong, so 0 and a missing value cannot be told
                // apart.
                if (!cursor.isNull(serverLastModifiedIndex) || !cursor.isNull(serverContentLengthIndex) || !cursor.isNull(clientLastRefreshIndex)) {
                    cacheInfo = new CacheInfo();
                    cacheInfo.serverLastModified = cursor.getLong(serverLastModifiedIndex);
                    cacheInfo.serverContentLength = cursor.getLong(serverContentLengthIndex);
                    cacheInfo.clientLastRefresh = cursor.getLong(clientLastRefreshIndex);
                }
                Tags tags = null;
                // Tags and ProfileRef each depend on their single column being non-null.
                if (!cursor.isNull(tagsIndex)) {
                    tags = new Tags();
                    tags.tags = cursor.getString(tagsIndex);
                }
                ProfileRef profileRef = null;
                if (!cursor.isNull(idProfileIndex)) {
                    profileRef = new ProfileRef();
                    profileRef.profileId = cursor.getLong(idProfileIndex);
                }
                epgRecord = new EpgSource();
                epgRecord.syncTime = cursor.getLong(syncTimeIndex);
                epgRecord.name = cursor.getString(nameIndex);
                // Any non-zero enable or is_dashboard value maps to true.
                epgRecord.enabled = cursor.getInt(enableIndex) != 0;
                epgRecord.modeOrder = cursor.getString(modeOrderIndex);
                epgRecord.modeDownload = cursor.getString(modeDownloadIndex);
                epgRecord.modeFormat = cursor.getString(modeFormatIndex);
                epgRecord.updateHours = cursor.getInt(updateHoursIndex);
                epgRecord.orderUse = cursor.getInt(orderUseIndex);
                epgRecord.isDashboard = cursor.getInt(isDashboardIndex) != 0;
                epgRecord.syncId = cursor.getLong(sidIndex);
                epgRecord.urlQuery = streamSource;
                epgRecord.contentParams = cacheInfo;
                epgRecord.tags = tags;
                epgRecord.profile = profileRef;
            } else {
                epgRecord = null;
            }
            return epgRecord;
        } finally {
            // The cursor is closed and the pooled query released on every path, including an
            // exception while mapping; the query must not be used after release.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<EpgSource> getAll() {
        // Returns only enabled rows that are not marked -1, ordered by name, so a disabled source
        // found by findById does not appear here.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM epgs WHERE enable=1 AND sync_time<>-1 ORDER BY name", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int enableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enable");
            int modeOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_order");
            int modeDownloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_download");
            int modeFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_format");
            int updateHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_hours");
            int orderUseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_use");
            int isDashboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_dashboard");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            int serverLastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_lastmodifed");
            int serverContentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_contentlength");
            int clientLastRefreshIndex = CursorUtil.getColumnIndexOrThrow(cursor, "client_lastrefresh");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int idProfileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
            // The list is presized to the row count; an empty result returns an empty list, never
            // null.
            ArrayList<EpgSource> arrayList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row once.
            while (cursor.moveToNext()) {
                StreamSource streamSource = null;
                // Same rebuild rules as findById: a nested object exists only if one of its
                // columns is non-null.
                if (!cursor.isNull(urlIndex) || !cursor.isNull(userAgentIndex) || !cursor.isNull(referrerIndex)) {
                    streamSource = new StreamSource();
                    streamSource.url = cursor.getString(urlIndex);
                    streamSource.userAgent = cursor.getString(userAgentIndex);
                    streamSource.referrer = cursor.getString(referrerIndex);
                }
                CacheInfo cacheInfo = null;
                if (!cursor.isNull(serverLastModifiedIndex) || !cursor.isNull(serverContentLengthIndex) || !cursor.isNull(clientLastRefreshIndex)) {
                    cacheInfo = new CacheInfo();
                    cacheInfo.serverLastModified = cursor.getLong(serverLastModifiedIndex);
                    cacheInfo.serverContentLength = cursor.getLong(serverContentLengthIndex);
                    cacheInfo.clientLastRefresh = cursor.getLong(clientLastRefreshIndex);
                }
                Tags tags = null;
                if (!cursor.isNull(tagsIndex)) {
                    tags = new Tags();
                    tags.tags = cursor.getString(tagsIndex);
                }
                ProfileRef profileRef = null;
                if (!cursor.isNull(idProfileIndex)) {
                    profileRef = new ProfileRef();
                    profileRef.profileId = cursor.getLong(idProfileIndex);
                }
                EpgSource epgRecord = new EpgSource();
                epgRecord.syncTime = cursor.getLong(syncTimeIndex);
                epgRecord.name = cursor.getString(nameIndex);
                epgRecord.enabled = cursor.getInt(enableIndex) != 0;
                epgRecord.modeOrder = cursor.getString(modeOrderIndex);
                epgRecord.modeDownload = cursor.getString(modeDownloadIndex);
                epgRecord.modeFormat = cursor.getString(modeFormatIndex);
                epgRecord.updateHours = cursor.getInt(updateHoursIndex);
                epgRecord.orderUse = cursor.getInt(orderUseIndex);
                epgRecord.isDashboard = cursor.getInt(isDashboardIndex) != 0;
                epgRecord.syncId = cursor.getLong(sidIndex);
                epgRecord.urlQuery = streamSource;
                epgRecord.contentParams = cacheInfo;
                epgRecord.tags = tags;
                epgRecord.profile = profileRef;
                arrayList.add(epgRecord);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<String> getIds() {
        // Returns the tags column of every row not marked -1, including disabled ones, with no
        // ORDER BY, so the order is whatever SQLite yields; a NULL tags value becomes a null
        // entry.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT tags FROM epgs WHERE sync_time<>-1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Index 0 is safe because tags is the only selected column.
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<SourceEntry> getAllChannels() {
        // Joins each dashboard source not marked -1 with its epg_channels rows and groups by sid.
        // count(ec.sid_epg) counts only matched rows, so a source with no channels yields 0, not
        // 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT e.*, count(ec.sid_epg) as items FROM epgs e LEFT OUTER JOIN epg_channels ec ON e.sid=ec.sid_epg WHERE e.sync_time<>-1 AND e.is_dashboard=1 GROUP BY e.sid", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int enableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enable");
            int modeOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_order");
            int modeDownloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_download");
            int modeFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_format");
            int updateHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_hours");
            int orderUseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_use");
            int isDashboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_dashboard");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            int serverLastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_lastmodifed");
            int serverContentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_contentlength");
            int clientLastRefreshIndex = CursorUtil.getColumnIndexOrThrow(cursor, "client_lastrefresh");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int idProfileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
            // items is the alias the query gives the channel count.
            int itemsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "items");
            ArrayList<SourceEntry> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The record stays null when every epgs column of the row is null
                EpgSource epgRecord = null;
                // The check is an AND over all 18 epgs columns, so a single non-null column is
                // enough to build the record.
                if (!(cursor.isNull(syncTimeIndex) && cursor.isNull(nameIndex) && cursor.isNull(enableIndex) && cursor.isNull(modeOrderIndex) && cursor.isNull(modeDownloadIndex) && cursor.isNull(modeFormatIndex) && cursor.isNull(updateHoursIndex) && cursor.isNull(orderUseIndex) && cursor.isNull(isDashboardIndex) && cursor.isNull(sidIndex) && cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex) && cursor.isNull(serverLastModifiedIndex) && cursor.isNull(serverContentLengthIndex) && cursor.isNull(clientLastRefreshIndex) && cursor.isNull(tagsIndex) && cursor.isNull(idProfileIndex))) {
                    StreamSource streamSource = null;
                    // Nested objects are rebuilt with the same rules as in findById and getAll.
                    if (!cursor.isNull(urlIndex) || !cursor.isNull(userAgentIndex) || !cursor.isNull(referrerIndex)) {
                        streamSource = new StreamSource();
                        streamSource.url = cursor.getString(urlIndex);
                        streamSource.userAgent = cursor.getString(userAgentIndex);
                        streamSource.referrer = cursor.getString(referrerIndex);
                    }
                    CacheInfo cacheInfo = null;
                    if (!cursor.isNull(serverLastModifiedIndex) || !cursor.isNull(serverContentLengthIndex) || !cursor.isNull(clientLastRefreshIndex)) {
                        cacheInfo = new CacheInfo();
                        cacheInfo.serverLastModified = cursor.getLong(serverLastModifiedIndex);
                        cacheInfo.serverContentLength = cursor.getLong(serverContentLengthIndex);
                        cacheInfo.clientLastRefresh = cursor.getLong(clientLastRefreshIndex);
                    }
                    Tags tags = null;
                    if (!cursor.isNull(tagsIndex)) {
                        tags = new Tags();
                        tags.tags = cursor.getString(tagsIndex);
                    }
                    ProfileRef profileRef = null;
                    if (!cursor.isNull(idProfileIndex)) {
                        profileRef = new ProfileRef();
                        profileRef.profileId = cursor.getLong(idProfileIndex);
                    }
                    EpgSource epgRecord2 = new EpgSource();
                    epgRecord2.syncTime = cursor.getLong(syncTimeIndex);
                    epgRecord2.name = cursor.getString(nameIndex);
                    epgRecord2.enabled = cursor.getInt(enableIndex) != 0;
                    epgRecord2.modeOrder = cursor.getString(modeOrderIndex);
                    epgRecord2.modeDownload = cursor.getString(modeDownloadIndex);
                    epgRecord2.modeFormat = cursor.getString(modeFormatIndex);
                    epgRecord2.updateHours = cursor.getInt(updateHoursIndex);
                    epgRecord2.orderUse = cursor.getInt(orderUseIndex);
                    epgRecord2.isDashboard = cursor.getInt(isDashboardIndex) != 0;
                    epgRecord2.syncId = cursor.getLong(sidIndex);
                    epgRecord2.urlQuery = streamSource;
                    epgRecord2.contentParams = cacheInfo;
                    epgRecord2.tags = tags;
                    epgRecord2.profile = profileRef;
                    epgRecord = epgRecord2;
                }
                SourceEntry sourceEntry = new SourceEntry();
                // The count is boxed into position; for example, a source with three matching
                // epg_channels rows gets position 3, and a NULL items value gives a null position.
                if (cursor.isNull(itemsIndex)) {
                    sourceEntry.position = null;
                } else {
                    sourceEntry.position = Integer.valueOf(cursor.getInt(itemsIndex));
                }
                // source is the record built above, or null when all of its columns were NULL.
                sourceEntry.source = epgRecord;
                arrayList.add(sourceEntry);
            }
            // One SourceEntry per grouped source; an empty result returns an empty list.
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
