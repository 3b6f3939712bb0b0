/*
 * Persists playlist settings in the `playlists` SQLite table through Room, flattening a
 * ChannelSettings object and its optional nested groups (stream source, cache info, tags, catchup,
 * player mode, profile) into 27 columns and rebuilding them on read. The constructor builds every
 * statement once against the given RoomDatabase, and later calls reuse them. Writes run inside a
 * transaction, and each public method first asserts it is not on the main thread. Deletion is
 * soft: a row's sync_time is set to -1, and every read query keeps only rows with sync_time>-1, so
 * deleted rows stay in the table but disappear from results.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.util.DBUtil;

import app.catchup.CatchupConfig;

import app.db.entity.ChannelSettings;

import app.db.model.CacheInfo;
import app.db.model.PlayerSettings;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.Tags;

import database.StatementWrapper;

import androidx.room.util.CursorUtil;

/**
 * Room DAO for the `playlists` table. It implements the abstract operations of SyncedEntityDao
 * with fixed SQL, keyed on the `sid` column, which holds ChannelSettings.syncId.
 */
public final class PlaylistDaoImpl extends SyncedEntityDao {
    /** The same objects under the names the callers use. */
    public final RoomDatabase db;

    /**
     * Database that every method asserts threading on, opens transactions on and queries through.
     */
    public final RoomDatabase database;
    /**
     * Writes a full row with INSERT OR REPLACE. It is used by update(), so a row that conflicts on
     * a unique or primary key is replaced rather than rejected.
     */
    public final EntityInsertionAdapter<ChannelSettings> insertAdapter;
    /**
     * Writes a full row with UPDATE OR ABORT, matched by `sid`. It is used by insert(), so nothing
     * is added when no row has that sid yet.
     */
    public final EntityDeletionOrUpdateAdapter<ChannelSettings> updateAdapter;
    /**
     * Soft-delete statement shared across calls. deleteById() acquires it, binds the sid to
     * parameter 1 and releases it after the transaction ends.
     */
    public final SharedSQLiteStatement markDeleteStatement;
    /**
     * Sets `id_internalepg` for one sid. Parameter 1 is the new EPG id and parameter 2 is the sid,
     * matching the bind order in setInternalEpgId().
     */
    public final SharedSQLiteStatement internalEpgStatement;
    /**
     * Sets `is_allowinternalepg` for one sid. Parameter 1 is the flag value and parameter 2 is the
     * sid.
     */
    public final SharedSQLiteStatement allowInternalEpgStatement;

    /**
     * Builds both adapters and all three shared statements against the same database, so any
     * transaction these methods open covers every statement they run.
     */
    public PlaylistDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Column order in the INSERT text fixes the parameter positions used in bind(). Adding or
        // moving a column means renumbering every bind call after it.
        this.insertAdapter = new EntityInsertionAdapter<ChannelSettings>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `playlists` (`sync_time`,`name`,`refresh_time`,`id_internalepg`,`mode_view`,`mode_iconbackground`,`mode_order`,`is_radio`,`is_normalizeicon`,`is_shownumber`,`is_allowinternalepg`,`is_dashboard`,`hashcode`,`sid`,`url`,`user_agent`,`referrer`,`server_lastmodifed`,`server_contentlength`,`client_lastrefresh`,`tags`,`catchup_state`,`mode_catchup`,`catchup_days`,`catchup_template`,`player_mode`,`id_profile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement _statement, ChannelSettings channelSettings) {
                // Every value is bound through the wrapper's sqlStatement. Positions 1 to 27
                // follow the column list of createQuery() exactly.
                final StatementWrapper statement = new StatementWrapper(_statement);
                // Position 1 is sync_time. A value of -1 here marks the row as deleted, which
                // hides it from findById(), findAll() and findAllKeys().
                statement.sqlStatement.bindLong(1, channelSettings.syncTime);
                if (channelSettings.name == null) {
                    statement.sqlStatement.bindNull(2);
                } else {
                    statement.sqlStatement.bindString(2, channelSettings.name);
                }
                // The value is widened to long for binding and read back with getInt, so only
                // values within int range round-trip unchanged.
                statement.sqlStatement.bindLong(3, (long) channelSettings.refreshTime);
                statement.sqlStatement.bindLong(4, channelSettings.internalEpgId);
                if (channelSettings.viewMode == null) {
                    statement.sqlStatement.bindNull(5);
                } else {
                    statement.sqlStatement.bindString(5, channelSettings.viewMode);
                }
                if (channelSettings.iconBackgroundMode == null) {
                    statement.sqlStatement.bindNull(6);
                } else {
                    statement.sqlStatement.bindString(6, channelSettings.iconBackgroundMode);
                }
                if (channelSettings.orderMode == null) {
                    statement.sqlStatement.bindNull(7);
                } else {
                    statement.sqlStatement.bindString(7, channelSettings.orderMode);
                }
                // Booleans are stored as 1 or 0 and read back as "!= 0". For example, isRadio true
                // binds 1, and a stored 1 reads back as true.
                statement.sqlStatement.bindLong(8, channelSettings.isRadio ? 1 : 0);
                statement.sqlStatement.bindLong(9, channelSettings.isNormalizeIcon ? 1 : 0);
                statement.sqlStatement.bindLong(10, channelSettings.isShowNumber ? 1 : 0);
                statement.sqlStatement.bindLong(11, channelSettings.isAllowInternalEpg ? 1 : 0);
                statement.sqlStatement.bindLong(12, channelSettings.isDashboard ? 1 : 0);
                // hashCodeValue is read back with getInt, so a value outside int range would not
                // come back unchanged.
                statement.sqlStatement.bindLong(13, (long) channelSettings.hashCodeValue);
                // Position 14 is the sid column. It is the key that the UPDATE, soft delete and
                // single-row lookup all match on.
                statement.sqlStatement.bindLong(14, channelSettings.syncId);
                // A null group binds NULL to all of its columns. On read, a group whose columns
                // are all NULL is rebuilt as null, so a StreamSource whose url, userAgent and
                // referrer are all null also reads back as null, not as an empty object.
                if (channelSettings.urlQueryConfig != null) {
                    if (channelSettings.urlQueryConfig.url == null) {
                        statement.sqlStatement.bindNull(15);
                    } else {
                        statement.sqlStatement.bindString(15, channelSettings.urlQueryConfig.url);
                    }
                    if (channelSettings.urlQueryConfig.userAgent == null) {
                        statement.sqlStatement.bindNull(16);
                    } else {
                        statement.sqlStatement.bindString(16, channelSettings.urlQueryConfig.userAgent);
                    }
                    if (channelSettings.urlQueryConfig.referrer == null) {
                        statement.sqlStatement.bindNull(17);
                    } else {
                        statement.sqlStatement.bindString(17, channelSettings.urlQueryConfig.referrer);
                    }
                } else {
                    statement.sqlStatement.bindNull(15);
                    statement.sqlStatement.bindNull(16);
                    statement.sqlStatement.bindNull(17);
                }
                // The three cache fields are bound with bindLong and no null check. A non-null
                // contentParams therefore always yields three non-NULL columns and reads back as a
                // non-null CacheInfo.
                if (channelSettings.contentParams != null) {
                    statement.sqlStatement.bindLong(18, channelSettings.contentParams.serverLastModified);
                    statement.sqlStatement.bindLong(19, channelSettings.contentParams.serverContentLength);
                    statement.sqlStatement.bindLong(20, channelSettings.contentParams.clientLastRefresh);
                } else {
                    // Three NULLs here make findById() and findAll() leave contentParams null for
                    // this row.
                    statement.sqlStatement.bindNull(18);
                    statement.sqlStatement.bindNull(19);
                    statement.sqlStatement.bindNull(20);
                }
                // Tags is a single-column group. A Tags object whose tags string is null stores
                // NULL and reads back as a null tagConfig.
                if (channelSettings.tagConfig != null) {
                    if (channelSettings.tagConfig.tags == null) {
                        statement.sqlStatement.bindNull(21);
                    } else {
                        statement.sqlStatement.bindString(21, channelSettings.tagConfig.tags);
                    }
                } else {
                    statement.sqlStatement.bindNull(21);
                }
                // catchup_state and catchup_days are bound as numbers whenever catchupConfig is
                // present. A present config therefore never stores four NULLs and is always
                // rebuilt on read, even when its mode and template are null.
                if (channelSettings.catchupConfig != null) {
                    statement.sqlStatement.bindLong(22, (long) channelSettings.catchupConfig.catchupState);
                    if (channelSettings.catchupConfig.catchupMode == null) {
                        statement.sqlStatement.bindNull(23);
                    } else {
                        statement.sqlStatement.bindString(23, channelSettings.catchupConfig.catchupMode);
                    }
                    statement.sqlStatement.bindLong(24, (long) channelSettings.catchupConfig.catchupDays);
                    if (channelSettings.catchupConfig.catchupTemplate == null) {
                        statement.sqlStatement.bindNull(25);
                    } else {
                        statement.sqlStatement.bindString(25, channelSettings.catchupConfig.catchupTemplate);
                    }
                } else {
                    statement.sqlStatement.bindNull(22);
                    statement.sqlStatement.bindNull(23);
                    statement.sqlStatement.bindNull(24);
                    statement.sqlStatement.bindNull(25);
                }
                // player_mode is the only column of this group, so a null mode and a null
                // playerModeConfig both store NULL and both read back as a null playerModeConfig.
                if (channelSettings.playerModeConfig != null) {
                    if (channelSettings.playerModeConfig.mode == null) {
                        statement.sqlStatement.bindNull(26);
                    } else {
                        statement.sqlStatement.bindString(26, channelSettings.playerModeConfig.mode);
                    }
                } else {
                    statement.sqlStatement.bindNull(26);
                }
                // A present profileConfig always stores its profileId as a number, so it reads
                // back as a non-null ProfileRef. An absent one stores NULL and reads back as null.
                if (channelSettings.profileConfig != null) {
                    statement.sqlStatement.bindLong(27, channelSettings.profileConfig.profileId);
                } else {
                    statement.sqlStatement.bindNull(27);
                }
            }
        };
        // Bind code mirrors the insert adapter for positions 1 to 27. It adds position 28 for the
        // WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChannelSettings>(database) {
            @Override
            public String createQuery() {
                // The WHERE clause matches on `sid`, so the update changes no rows when no stored
                // row has this syncId. OR ABORT makes a constraint violation throw, and the
                // surrounding transaction then ends without being marked successful.
                return "UPDATE OR ABORT `playlists` SET `sync_time` = ?,`name` = ?,`refresh_time` = ?,`id_internalepg` = ?,`mode_view` = ?,`mode_iconbackground` = ?,`mode_order` = ?,`is_radio` = ?,`is_normalizeicon` = ?,`is_shownumber` = ?,`is_allowinternalepg` = ?,`is_dashboard` = ?,`hashcode` = ?,`sid` = ?,`url` = ?,`user_agent` = ?,`referrer` = ?,`server_lastmodifed` = ?,`server_contentlength` = ?,`client_lastrefresh` = ?,`tags` = ?,`catchup_state` = ?,`mode_catchup` = ?,`catchup_days` = ?,`catchup_template` = ?,`player_mode` = ?,`id_profile` = ? WHERE `sid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement _statement, ChannelSettings channelSettings) {
                // Same null-to-NULL and boolean-to-1/0 rules as the insert bind, at the same
                // positions. Both writers must stay in step with the column list used on read.
                final StatementWrapper statement = new StatementWrapper(_statement);
                statement.sqlStatement.bindLong(1, channelSettings.syncTime);
                if (channelSettings.name == null) {
                    statement.sqlStatement.bindNull(2);
                } else {
                    statement.sqlStatement.bindString(2, channelSettings.name);
                }
                statement.sqlStatement.bindLong(3, (long) channelSettings.refreshTime);
                statement.sqlStatement.bindLong(4, channelSettings.internalEpgId);
                if (channelSettings.viewMode == null) {
                    statement.sqlStatement.bindNull(5);
                } else {
                    statement.sqlStatement.bindString(5, channelSettings.viewMode);
                }
                if (channelSettings.iconBackgroundMode == null) {
                    statement.sqlStatement.bindNull(6);
                } else {
                    statement.sqlStatement.bindString(6, channelSettings.iconBackgroundMode);
                }
                if (channelSettings.orderMode == null) {
                    statement.sqlStatement.bindNull(7);
                } else {
                    statement.sqlStatement.bindString(7, channelSettings.orderMode);
                }
                statement.sqlStatement.bindLong(8, channelSettings.isRadio ? 1 : 0);
                statement.sqlStatement.bindLong(9, channelSettings.isNormalizeIcon ? 1 : 0);
                statement.sqlStatement.bindLong(10, channelSettings.isShowNumber ? 1 : 0);
                statement.sqlStatement.bindLong(11, channelSettings.isAllowInternalEpg ? 1 : 0);
                statement.sqlStatement.bindLong(12, channelSettings.isDashboard ? 1 : 0);
                statement.sqlStatement.bindLong(13, (long) channelSettings.hashCodeValue);
                // sid is written at position 14 and matched at position 28 with the same syncId,
                // so the row keeps its key while every other column is overwritten.
                statement.sqlStatement.bindLong(14, channelSettings.syncId);
                if (channelSettings.urlQueryConfig != null) {
                    if (channelSettings.urlQueryConfig.url == null) {
                        statement.sqlStatement.bindNull(15);
                    } else {
                        statement.sqlStatement.bindString(15, channelSettings.urlQueryConfig.url);
                    }
                    if (channelSettings.urlQueryConfig.userAgent == null) {
                        statement.sqlStatement.bindNull(16);
                    } else {
                        statement.sqlStatement.bindString(16, channelSettings.urlQueryConfig.userAgent);
                    }
                    if (channelSettings.urlQueryConfig.referrer == null) {
                        statement.sqlStatement.bindNull(17);
                    } else {
                        statement.sqlStatement.bindString(17, channelSettings.urlQueryConfig.referrer);
                    }
                } else {
                    statement.sqlStatement.bindNull(15);
                    statement.sqlStatement.bindNull(16);
                    statement.sqlStatement.bindNull(17);
                }
                if (channelSettings.contentParams != null) {
                    statement.sqlStatement.bindLong(18, channelSettings.contentParams.serverLastModified);
                    statement.sqlStatement.bindLong(19, channelSettings.contentParams.serverContentLength);
                    statement.sqlStatement.bindLong(20, channelSettings.contentParams.clientLastRefresh);
                } else {
                    statement.sqlStatement.bindNull(18);
                    statement.sqlStatement.bindNull(19);
                    statement.sqlStatement.bindNull(20);
                }
                if (channelSettings.tagConfig != null) {
                    if (channelSettings.tagConfig.tags == null) {
                        statement.sqlStatement.bindNull(21);
                    } else {
                        statement.sqlStatement.bindString(21, channelSettings.tagConfig.tags);
                    }
                } else {
                    statement.sqlStatement.bindNull(21);
                }
                if (channelSettings.catchupConfig != null) {
                    statement.sqlStatement.bindLong(22, (long) channelSettings.catchupConfig.catchupState);
                    if (channelSettings.catchupConfig.catchupMode == null) {
                        statement.sqlStatement.bindNull(23);
                    } else {
                        statement.sqlStatement.bindString(23, channelSettings.catchupConfig.catchupMode);
                    }
                    statement.sqlStatement.bindLong(24, (long) channelSettings.catchupConfig.catchupDays);
                    if (channelSettings.catchupConfig.catchupTemplate == null) {
                        statement.sqlStatement.bindNull(25);
                    } else {
                        statement.sqlStatement.bindString(25, channelSettings.catchupConfig.catchupTemplate);
                    }
                } else {
                    statement.sqlStatement.bindNull(22);
                    statement.sqlStatement.bindNull(23);
                    statement.sqlStatement.bindNull(24);
                    statement.sqlStatement.bindNull(25);
                }
                if (channelSettings.playerModeConfig != null) {
                    if (channelSettings.playerModeConfig.mode == null) {
                        statement.sqlStatement.bindNull(26);
                    } else {
                        statement.sqlStatement.bindString(26, channelSettings.playerModeConfig.mode);
                    }
                } else {
                    statement.sqlStatement.bindNull(26);
                }
                if (channelSettings.profileConfig != null) {
                    statement.sqlStatement.bindLong(27, channelSettings.profileConfig.profileId);
                } else {
                    statement.sqlStatement.bindNull(27);
                }
                // Parameter 28 fills the `WHERE sid = ?` placeholder. Without it the clause would
                // compare against an unbound parameter.
                statement.sqlStatement.bindLong(28, channelSettings.syncId);
            }
        };
        // The -1 written here is the marker the read queries exclude with sync_time>-1. Any other
        // negative value would still hide the row, but only -1 is ever written by this DAO.
        this.markDeleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE playlists SET sync_time = -1 WHERE sid = ?";
            }
        };
        // The statement text is fixed, and each caller binds fresh values after acquire().
        this.internalEpgStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE playlists SET id_internalepg = ? WHERE sid = ?";
            }
        };
        // Parameter 1 is the flag value (1 or 0, as the adapters store booleans) and parameter 2
        // is the sid.
        this.allowInternalEpgStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE playlists SET is_allowinternalepg = ? WHERE sid = ?";
            }
        };
        new AtomicBoolean(false);
        // Assigned last, holding the same RoomDatabase as `database`.
        this.db = database;
    }

    /**
     * Loads one live playlist by its sid. It returns null when no row has that sid or when the row
     * has been soft-deleted (sync_time -1).
     */
    @Override
    public ChannelSettings findById(long syncId) {
        ChannelSettings playlistSettings;
        // Room's RoomSQLiteQuery.acquire takes a pooled query sized for one argument. It must be
        // released in the finally block so the object returns to the pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlists WHERE sync_time>-1 AND sid = ?", 1);
        query.bindLong(1, syncId);
        // Throws when called on the main thread, before any cursor is opened.
        this.database.assertNotMainThread();
        // Runs the query without copying the cursor and without a cancellation signal. The cursor
        // is closed in the finally block.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are found by name rather than by position, so the mapping does not depend on
            // the order in which SELECT * returns columns.
            int columnIndexOrThrow = CursorUtil.getColumnIndex(cursor, "sync_time");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndex(cursor, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndex(cursor, "refresh_time");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndex(cursor, "id_internalepg");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndex(cursor, "mode_view");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndex(cursor, "mode_iconbackground");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndex(cursor, "mode_order");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndex(cursor, "is_radio");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndex(cursor, "is_normalizeicon");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndex(cursor, "is_shownumber");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndex(cursor, "is_allowinternalepg");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndex(cursor, "is_dashboard");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndex(cursor, "hashcode");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndex(cursor, "sid");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndex(cursor, "url");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndex(cursor, "user_agent");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndex(cursor, "referrer");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndex(cursor, "server_lastmodifed");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndex(cursor, "server_contentlength");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndex(cursor, "client_lastrefresh");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndex(cursor, "tags");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndex(cursor, "catchup_state");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndex(cursor, "mode_catchup");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndex(cursor, "catchup_days");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndex(cursor, "catchup_template");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndex(cursor, "player_mode");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndex(cursor, "id_profile");
            // Only the first row is mapped. Any further row with the same sid would be ignored.
            if (cursor.moveToFirst()) {
                // A group object is created only when at least one of its columns is non-NULL. For
                // example, url "a" with NULL user_agent and referrer gives a StreamSource whose
                // userAgent and referrer are null.
                StreamSource streamSource = (cursor.isNull(columnIndexOrThrow15) && cursor.isNull(columnIndexOrThrow16) && cursor.isNull(columnIndexOrThrow17)) ? null : new StreamSource();
                if (streamSource != null) {
                    StreamSource source = streamSource;
                    source.url = cursor.getString(columnIndexOrThrow15);
                    source.userAgent = cursor.getString(columnIndexOrThrow16);
                    source.referrer = cursor.getString(columnIndexOrThrow17);
                }
                // Cache columns are read with getLong. When the object exists but one of its
                // columns is NULL, that field gets the cursor's value for NULL rather than staying
                // unset.
                CacheInfo cacheInfo = (cursor.isNull(columnIndexOrThrow18) && cursor.isNull(columnIndexOrThrow19) && cursor.isNull(columnIndexOrThrow20)) ? null : new CacheInfo();
                if (cacheInfo != null) {
                    cacheInfo.serverLastModified = cursor.getLong(columnIndexOrThrow18);
                    cacheInfo.serverContentLength = cursor.getLong(columnIndexOrThrow19);
                    cacheInfo.clientLastRefresh = cursor.getLong(columnIndexOrThrow20);
                }
                // Single-column groups use the positive test: a non-NULL tags column creates a
                // Tags object, and NULL leaves tagConfig null.
                Tags tagConfig = !cursor.isNull(columnIndexOrThrow21) ? new Tags() : null;
                if (tagConfig != null) {
                    tagConfig.tags = cursor.getString(columnIndexOrThrow21);
                }
                // The catchup group exists when any of its four columns is non-NULL. State and
                // days are read as int, mode and template as strings.
                CatchupConfig catchupConfig = (cursor.isNull(columnIndexOrThrow22) && cursor.isNull(columnIndexOrThrow23) && cursor.isNull(columnIndexOrThrow24) && cursor.isNull(columnIndexOrThrow25)) ? null : new CatchupConfig();
                if (catchupConfig != null) {
                    catchupConfig.catchupState = cursor.getInt(columnIndexOrThrow22);
                    catchupConfig.catchupMode = cursor.getString(columnIndexOrThrow23);
                    catchupConfig.catchupDays = cursor.getInt(columnIndexOrThrow24);
                    catchupConfig.catchupTemplate = cursor.getString(columnIndexOrThrow25);
                }
                // A NULL player_mode yields a null playerModeConfig, matching how both writers
                // store an absent or mode-less config.
                PlayerSettings playerSettings = !cursor.isNull(columnIndexOrThrow26) ? new PlayerSettings() : null;
                if (playerSettings != null) {
                    playerSettings.mode = cursor.getString(columnIndexOrThrow26);
                }
                // A NULL id_profile leaves profileConfig null. Any stored number, including 0,
                // creates a ProfileRef.
                ProfileRef profileConfig = !cursor.isNull(columnIndexOrThrow27) ? new ProfileRef() : null;
                if (profileConfig != null) {
                    profileConfig.profileId = cursor.getLong(columnIndexOrThrow27);
                }
                // Top-level fields are read unconditionally, so NULL in a numeric column becomes
                // whatever the cursor returns for NULL.
                playlistSettings = new ChannelSettings();
                playlistSettings.syncTime = cursor.getLong(columnIndexOrThrow);
                playlistSettings.name = cursor.getString(columnIndexOrThrow2);
                playlistSettings.refreshTime = cursor.getInt(columnIndexOrThrow3);
                playlistSettings.internalEpgId = cursor.getLong(columnIndexOrThrow4);
                playlistSettings.viewMode = cursor.getString(columnIndexOrThrow5);
                playlistSettings.iconBackgroundMode = cursor.getString(columnIndexOrThrow6);
                playlistSettings.orderMode = cursor.getString(columnIndexOrThrow7);
                // Any non-zero integer reads as true. A stored 2 would also give isRadio true.
                playlistSettings.isRadio = cursor.getInt(columnIndexOrThrow8) != 0;
                playlistSettings.isNormalizeIcon = cursor.getInt(columnIndexOrThrow9) != 0;
                playlistSettings.isShowNumber = cursor.getInt(columnIndexOrThrow10) != 0;
                playlistSettings.isAllowInternalEpg = cursor.getInt(columnIndexOrThrow11) != 0;
                playlistSettings.isDashboard = cursor.getInt(columnIndexOrThrow12) != 0;
                // Read back with getInt, matching the int-range rule noted on the writers.
                playlistSettings.hashCodeValue = cursor.getInt(columnIndexOrThrow13);
                playlistSettings.syncId = cursor.getLong(columnIndexOrThrow14);
                playlistSettings.urlQueryConfig = streamSource;
                playlistSettings.contentParams = cacheInfo;
                playlistSettings.tagConfig = tagConfig;
                playlistSettings.catchupConfig = catchupConfig;
                playlistSettings.profileConfig = profileConfig;
                playlistSettings.playerModeConfig = playerSettings;
            } else {
                // No matching live row, so the caller receives null rather than an empty object.
                playlistSettings = null;
            }
            return playlistSettings;
        } finally {
            // The cursor is closed and the pooled query released on both the return path and any
            // exception.
            cursor.close();
            query.release();
        }
    }

    /**
     * Writes the whole entity through the INSERT OR REPLACE adapter. The row is created when it
     * does not exist and replaced when it conflicts on a unique or primary key.
     */
    @Override
    public void update(ChannelSettings entity) {
        this.database.assertNotMainThread();
        // The transaction makes the insert commit only if it finishes without throwing.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(entity);
            // Marks success. endTransaction() commits only when this line was reached, and rolls
            // back otherwise.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Soft-deletes by setting sync_time to -1 for the given sid. The row stays in the table but no
     * read method returns it afterwards. An unknown sid changes nothing.
     */
    @Override
    public void deleteById(long syncId) {
        this.database.assertNotMainThread();
        // Acquiring the shared statement before the transaction lets the bind happen once. The
        // statement is handed back in the finally block even when the update throws.
        StatementWrapper statement = new StatementWrapper(this.markDeleteStatement.acquire());
        statement.sqlStatement.bindLong(1, syncId);
        this.database.beginTransaction();
        try {
            // Runs the UPDATE. Its affected-row count is discarded, so callers cannot tell whether
            // the sid existed.
            statement.executeUpdate();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Unlock the shared statement if this was its cached instance
            SharedSQLiteStatement shared = this.markDeleteStatement;
            shared.release(statement.statement);
        }
    }

    /**
     * Writes the whole entity through the UPDATE OR ABORT adapter keyed on sid. It changes an
     * existing row and adds nothing when that sid is absent.
     */
    @Override
    public void insert(ChannelSettings entity) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // handle() returns the number of rows changed, and that count is dropped here. A
            // missing row therefore passes silently, while a constraint violation throws and rolls
            // the transaction back.
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets only the internal EPG id of the row with this sid and leaves the other columns
     * untouched. No sync_time filter is applied, so soft-deleted rows are updated too.
     */
    @Override
    public void setInternalEpgId(long syncId, long internalEpgId) {
        this.database.assertNotMainThread();
        // Bind order follows the statement text: parameter 1 is the new EPG id and parameter 2 is
        // the sid. Swapping them would update the wrong row or none at all.
        StatementWrapper statement = new StatementWrapper(this.internalEpgStatement.acquire());
        statement.sqlStatement.bindLong(1, internalEpgId);
        statement.sqlStatement.bindLong(2, syncId);
        // Binding happens before the transaction opens. Only the execution is inside it, and the
        // shared statement is released after it ends.
        this.database.beginTransaction();
        try {
            statement.executeUpdate();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Unlock the shared statement if this was its cached instance
            SharedSQLiteStatement shared = this.internalEpgStatement;
            shared.release(statement.statement);
        }
    }

    /**
     * Returns every live playlist sorted by name, using the same column-to-object mapping as
     * findById(). The list is empty when there are no rows or when all rows are soft-deleted.
     */
    @Override
    public List<ChannelSettings> findAll() {
        ChannelSettings playlistSettings;
        // No arguments are bound, so the pooled query is acquired with a count of 0. ORDER BY name
        // uses SQLite's default collation, under which NULL names sort first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlists WHERE sync_time>-1 ORDER BY name", 0);
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndex(cursor, "sync_time");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndex(cursor, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndex(cursor, "refresh_time");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndex(cursor, "id_internalepg");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndex(cursor, "mode_view");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndex(cursor, "mode_iconbackground");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndex(cursor, "mode_order");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndex(cursor, "is_radio");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndex(cursor, "is_normalizeicon");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndex(cursor, "is_shownumber");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndex(cursor, "is_allowinternalepg");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndex(cursor, "is_dashboard");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndex(cursor, "hashcode");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndex(cursor, "sid");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndex(cursor, "url");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndex(cursor, "user_agent");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndex(cursor, "referrer");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndex(cursor, "server_lastmodifed");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndex(cursor, "server_contentlength");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndex(cursor, "client_lastrefresh");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndex(cursor, "tags");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndex(cursor, "catchup_state");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndex(cursor, "mode_catchup");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndex(cursor, "catchup_days");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndex(cursor, "catchup_template");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndex(cursor, "player_mode");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndex(cursor, "id_profile");
            // The list is sized from the cursor's row count, so it does not grow while rows are
            // added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // moveToNext() starts before the first row, so every row is visited once. A fresh
            // ChannelSettings and fresh group objects are built for each row.
            while (cursor.moveToNext()) {
                StreamSource streamSource = (cursor.isNull(columnIndexOrThrow15) && cursor.isNull(columnIndexOrThrow16) && cursor.isNull(columnIndexOrThrow17)) ? null : new StreamSource();
                if (streamSource != null) {
                    StreamSource source = streamSource;
                    source.url = cursor.getString(columnIndexOrThrow15);
                    source.userAgent = cursor.getString(columnIndexOrThrow16);
                    source.referrer = cursor.getString(columnIndexOrThrow17);
                }
                CacheInfo cacheInfo = (cursor.isNull(columnIndexOrThrow18) && cursor.isNull(columnIndexOrThrow19) && cursor.isNull(columnIndexOrThrow20)) ? null : new CacheInfo();
                if (cacheInfo != null) {
                    cacheInfo.serverLastModified = cursor.getLong(columnIndexOrThrow18);
                    cacheInfo.serverContentLength = cursor.getLong(columnIndexOrThrow19);
                    cacheInfo.clientLastRefresh = cursor.getLong(columnIndexOrThrow20);
                }
                Tags tagConfig = !cursor.isNull(columnIndexOrThrow21) ? new Tags() : null;
                if (tagConfig != null) {
                    tagConfig.tags = cursor.getString(columnIndexOrThrow21);
                }
                CatchupConfig catchupConfig = (cursor.isNull(columnIndexOrThrow22) && cursor.isNull(columnIndexOrThrow23) && cursor.isNull(columnIndexOrThrow24) && cursor.isNull(columnIndexOrThrow25)) ? null : new CatchupConfig();
                if (catchupConfig != null) {
                    catchupConfig.catchupState = cursor.getInt(columnIndexOrThrow22);
                    catchupConfig.catchupMode = cursor.getString(columnIndexOrThrow23);
                    catchupConfig.catchupDays = cursor.getInt(columnIndexOrThrow24);
                    catchupConfig.catchupTemplate = cursor.getString(columnIndexOrThrow25);
                }
                PlayerSettings playerSettings = !cursor.isNull(columnIndexOrThrow26) ? new PlayerSettings() : null;
                if (playerSettings != null) {
                    playerSettings.mode = cursor.getString(columnIndexOrThrow26);
                }
                ProfileRef profileConfig = !cursor.isNull(columnIndexOrThrow27) ? new ProfileRef() : null;
                if (profileConfig != null) {
                    profileConfig.profileId = cursor.getLong(columnIndexOrThrow27);
                }
                playlistSettings = new ChannelSettings();
                playlistSettings.syncTime = cursor.getLong(columnIndexOrThrow);
                playlistSettings.name = cursor.getString(columnIndexOrThrow2);
                playlistSettings.refreshTime = cursor.getInt(columnIndexOrThrow3);
                playlistSettings.internalEpgId = cursor.getLong(columnIndexOrThrow4);
                playlistSettings.viewMode = cursor.getString(columnIndexOrThrow5);
                playlistSettings.iconBackgroundMode = cursor.getString(columnIndexOrThrow6);
                playlistSettings.orderMode = cursor.getString(columnIndexOrThrow7);
                playlistSettings.isRadio = cursor.getInt(columnIndexOrThrow8) != 0;
                playlistSettings.isNormalizeIcon = cursor.getInt(columnIndexOrThrow9) != 0;
                playlistSettings.isShowNumber = cursor.getInt(columnIndexOrThrow10) != 0;
                playlistSettings.isAllowInternalEpg = cursor.getInt(columnIndexOrThrow11) != 0;
                playlistSettings.isDashboard = cursor.getInt(columnIndexOrThrow12) != 0;
                playlistSettings.hashCodeValue = cursor.getInt(columnIndexOrThrow13);
                playlistSettings.syncId = cursor.getLong(columnIndexOrThrow14);
                playlistSettings.urlQueryConfig = streamSource;
                playlistSettings.contentParams = cacheInfo;
                playlistSettings.tagConfig = tagConfig;
                playlistSettings.catchupConfig = catchupConfig;
                playlistSettings.profileConfig = profileConfig;
                playlistSettings.playerModeConfig = playerSettings;
                // Each row becomes its own object. No entries are merged, even when two rows share
                // the same name.
                arrayList.add(playlistSettings);
            }
            // The list is returned before the finally block closes the cursor, which is safe
            // because every value has already been copied into objects.
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the tags column of every live playlist, one string per row, in no particular order
     * because the query has no ORDER BY. Rows with NULL tags contribute null entries, and
     * duplicate values are kept.
     */
    @Override
    public List<String> findAllKeys() {
        // The query selects only the tags column, so getString(0) below reads it. The same
        // sync_time>-1 filter hides soft-deleted rows.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT tags FROM playlists WHERE sync_time>-1", 0);
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            // The list is sized from the row count, so an empty table gives an empty list rather
            // than null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Index 0 is safe because the query selects exactly one column. A NULL tags value
                // is added as null.
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.release();
        }
    }
}
