/*
 * Reads and writes rows of the playlist_channels table through Room and turns them into channel
 * objects whose grouped columns live in nested config objects. The constructor builds, once, the
 * insert and update adapters and the shared SQL statements that every write reuses. Writes bind
 * object fields to numbered placeholders in a fixed column order, and the delete and reset methods
 * run inside a transaction and hand their shared statement back in a finally block. Reads look up
 * each column's index by name, rebuild a nested object only when at least one of its columns is
 * non-null, and join each channel with its playlist so playlist settings travel with the channel.
 * getById reads one playlist row, then fills its channel list through loadChannels, which splits
 * large key sets into queries of at most 999 keys.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.catchup.CatchupConfig;
import app.db.entity.PlaylistChannel;
import app.db.entity.PlaylistEntry;
import app.db.model.CacheInfo;
import app.db.model.ChannelInfo;
import app.db.model.ItemsPage;
import app.db.model.Playlist;
import app.db.model.PlayerSettings;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.Tags;

import database.StatementWrapper;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.collection.LongSparseArray;

import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import sync.SyncModeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access object for channel rows that extends BaseDao and keeps the Room database plus all
 * reusable statements and adapters as public final fields. Several fields are second names for the
 * same objects: they are assigned at the end of the constructor, so code may use either name and
 * get the same instance.
 */
public final class ChannelDaoImpl extends BaseDao {
    /** The same objects under the names the callers use. */
    public final SharedSQLiteStatement clearHistoryStatement, clearFolderStatement, resetStatement;
    /**
     * Holds the same RoomDatabase reference as the database field; it is copied from that field at
     * the end of the constructor, after database has been set.
     */
    public final RoomDatabase db;
    /**
     * Holds the same adapter instance as insertionAdapter, copied at the end of the constructor
     * once that adapter exists.
     */
    public final EntityInsertionAdapter<PlaylistChannel> channelInsertAdapter;

    /**
     * The Room database that every query, transaction and shared statement in this class goes
     * through; the methods call assertNotSuspendingTransaction and begin/end transactions on it.
     */
    public final RoomDatabase database;

    /**
     * Writes whole PlaylistChannel objects with INSERT OR REPLACE across all 34 columns;
     * replaceChannels uses it to write a playlist's channels in one transaction.
     */
    public final EntityInsertionAdapter<PlaylistChannel> insertionAdapter;

    /**
     * Writes every column of a PlaylistChannel back to the row whose id equals its channelId,
     * using UPDATE OR ABORT.
     */
    public final EntityDeletionOrUpdateAdapter<PlaylistChannel> updateAdapter;
    /**
     * Removes every channel row of one playlist; bound with the playlist sid and run by
     * deleteById.
     */
    public final SharedSQLiteStatement deleteByPlaylistStatement;
    /**
     * Puts the user-editable columns of every channel in one playlist back to their default
     * values; run by resetByPlaylist.
     */
    public final SharedSQLiteStatement resetByPlaylistStatement;
    /**
     * The same reset as resetByPlaylistStatement, but aimed at the rows with one given sid instead
     * of a whole playlist.
     */
    public final SharedSQLiteStatement resetBySidStatement;
    /**
     * Clears one global bookmark value from every row that carries it, setting that column back to
     * -1.
     */
    public final SharedSQLiteStatement clearBookmarkStatement;
    /**
     * Zeroes user_use_time on every row of the table, with no WHERE clause.
     */
    public final SharedSQLiteStatement resetUseTimeStatement;
    /**
     * Overwrites the user-editable columns of the rows with a given sid from 16 bound values.
     */
    public final SharedSQLiteStatement updateUserStatement;

    /**
     * Builds every adapter and shared statement over the given database. Room's
     * SharedSQLiteStatement keeps one compiled statement for reuse, so each caller must release
     * whatever it acquires or later callers compile fresh copies.
     */
    public ChannelDaoImpl(RoomDatabase db) {
        this.database = db;
        // The insert adapter; Room calls createQuery for the SQL and bind once per object to fill
        // the placeholders.
        this.insertionAdapter = new EntityInsertionAdapter(db) {
            @Override
            public String createQuery() {
                // The 34 columns and 34 placeholders line up by position, so bind must fill
                // position n with the value for the n-th listed column. nullif turns a channelId
                // of 0 into NULL before it reaches the id column; any other value is written as
                // given. OR REPLACE means a row that clashes on a unique key is replaced instead
                // of raising an error.
                return "INSERT OR REPLACE INTO `playlist_channels` (`sync_time`,`id`,`sid_playlist`,`tvg_name`,`tvg_id`,`group_title`,`user_name`,`user_icon_url`,`user_ishide`,`user_bookmark_local`,`user_bookmark_global`,`user_bookmark_order`,`user_bookmark_list_order`,`user_order`,`user_use_time`,`user_use_count`,`user_sid_epg`,`user_id_epgchannel`,`user_isdashboard`,`user_catchupstate`,`user_aspect`,`sid`,`gid_channel`,`name`,`name_low`,`icon_url`,`catchup_state`,`mode_catchup`,`catchup_days`,`catchup_template`,`url`,`user_agent`,`referrer`,`player_mode`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement _statement, Object obj) {
                // Binding goes through the wrapper's sqlStatement field; the cast below assumes
                // Room only hands this adapter PlaylistChannel objects, and any other type fails
                // with ClassCastException.
                final StatementWrapper statement = new StatementWrapper(_statement);
                PlaylistChannel channel = (PlaylistChannel) obj;
                // Positions 1 to 3 are primitive longs, so they are always bound and never NULL;
                // position 3 carries playlistId into sid_playlist, which is what ties the row to
                // its playlist.
                statement.sqlStatement.bindLong(1, channel.syncTime);
                statement.sqlStatement.bindLong(2, channel.channelId);
                statement.sqlStatement.bindLong(3, channel.playlistId);
                // Android's bindString rejects null, so each nullable String is sent through
                // bindNull instead; the same null check repeats for every String column below.
                if (channel.tvgName == null) {
                    statement.sqlStatement.bindNull(4);
                } else {
                    statement.sqlStatement.bindString(4, channel.tvgName);
                }
                if (channel.tvgId == null) {
                    statement.sqlStatement.bindNull(5);
                } else {
                    statement.sqlStatement.bindString(5, channel.tvgId);
                }
                if (channel.groupTitle == null) {
                    statement.sqlStatement.bindNull(6);
                } else {
                    statement.sqlStatement.bindString(6, channel.groupTitle);
                }
                // Positions 7 and 8 fill user_name and user_icon_url from the channel's name and
                // iconUrl, while the plain name and icon_url columns come later from
                // channelConfig; the readers map them back the same way.
                if (channel.name == null) {
                    statement.sqlStatement.bindNull(7);
                } else {
                    statement.sqlStatement.bindString(7, channel.name);
                }
                if (channel.iconUrl == null) {
                    statement.sqlStatement.bindNull(8);
                } else {
                    statement.sqlStatement.bindString(8, channel.iconUrl);
                }
                // Booleans are stored as 1 or 0; the readers turn any non-zero value back into
                // true, so hidden=true is written as 1 and read back as true.
                statement.sqlStatement.bindLong(9, channel.hidden ? 1L : 0L);
                statement.sqlStatement.bindLong(10, channel.localBookmark ? 1L : 0L);
                // globalBookmark is a long; -1 is the value the reset and clear statements write,
                // and getAll leaves out rows holding -1.
                statement.sqlStatement.bindLong(11, channel.globalBookmark);
                statement.sqlStatement.bindLong(12, channel.bookmarkOrder);
                statement.sqlStatement.bindLong(13, channel.bookmarkListOrder);
                statement.sqlStatement.bindLong(14, channel.order);
                statement.sqlStatement.bindLong(15, channel.useTime);
                statement.sqlStatement.bindLong(16, channel.useCount);
                statement.sqlStatement.bindLong(17, channel.epgSid);
                if (channel.epgChannelId == null) {
                    statement.sqlStatement.bindNull(18);
                } else {
                    statement.sqlStatement.bindString(18, channel.epgChannelId);
                }
                statement.sqlStatement.bindLong(19, channel.dashboard ? 1L : 0L);
                statement.sqlStatement.bindLong(20, channel.catchupState);
                if (channel.aspect == null) {
                    statement.sqlStatement.bindNull(21);
                } else {
                    statement.sqlStatement.bindString(21, channel.aspect);
                }
                // The sid column is filled from getSid() rather than a field; resetBySidStatement
                // and updateUserStatement find rows by this value.
                statement.sqlStatement.bindLong(22, channel.getSid());
                // Positions 23 to 26 come from the nested channelConfig. When it is null all four
                // columns get NULL, and the readers then rebuild it as null because they create a
                // ChannelInfo only if at least one of the four columns is non-null.
                ChannelInfo info = channel.channelConfig;
                if (info != null) {
                    if (info.gidChannel == null) {
                        statement.sqlStatement.bindNull(23);
                    } else {
                        statement.sqlStatement.bindString(23, info.gidChannel);
                    }
                    if (info.name == null) {
                        statement.sqlStatement.bindNull(24);
                    } else {
                        statement.sqlStatement.bindString(24, info.name);
                    }
                    if (info.nameLow == null) {
                        statement.sqlStatement.bindNull(25);
                    } else {
                        statement.sqlStatement.bindString(25, info.nameLow);
                    }
                    if (info.iconUrl == null) {
                        statement.sqlStatement.bindNull(26);
                    } else {
                        statement.sqlStatement.bindString(26, info.iconUrl);
                    }
                } else {
                    statement.sqlStatement.bindNull(23);
                    statement.sqlStatement.bindNull(24);
                    statement.sqlStatement.bindNull(25);
                    statement.sqlStatement.bindNull(26);
                }
                // Positions 27 to 30 come from catchupConfig. catchupState and catchupDays are
                // primitives, so a non-null config always writes non-null values at 27 and 29.
                // Example: a config with state 0, days 0 and null mode and template stores 0,
                // NULL, 0, NULL, and reads back as a non-null CatchupConfig with the same values.
                CatchupConfig config = channel.catchupConfig;
                if (config != null) {
                    statement.sqlStatement.bindLong(27, config.catchupState);
                    if (config.catchupMode == null) {
                        statement.sqlStatement.bindNull(28);
                    } else {
                        statement.sqlStatement.bindString(28, config.catchupMode);
                    }
                    statement.sqlStatement.bindLong(29, config.catchupDays);
                    if (config.catchupTemplate == null) {
                        statement.sqlStatement.bindNull(30);
                    } else {
                        statement.sqlStatement.bindString(30, config.catchupTemplate);
                    }
                } else {
                    statement.sqlStatement.bindNull(27);
                    statement.sqlStatement.bindNull(28);
                    statement.sqlStatement.bindNull(29);
                    statement.sqlStatement.bindNull(30);
                }
                // Positions 31 to 33 come from urlQueryConfig; a StreamSource whose url, userAgent
                // and referrer are all null is stored exactly like a missing one and reads back as
                // null.
                StreamSource source = channel.urlQueryConfig;
                if (source != null) {
                    if (source.url == null) {
                        statement.sqlStatement.bindNull(31);
                    } else {
                        statement.sqlStatement.bindString(31, source.url);
                    }
                    if (source.userAgent == null) {
                        statement.sqlStatement.bindNull(32);
                    } else {
                        statement.sqlStatement.bindString(32, source.userAgent);
                    }
                    if (source.referrer == null) {
                        statement.sqlStatement.bindNull(33);
                    } else {
                        statement.sqlStatement.bindString(33, source.referrer);
                    }
                } else {
                    statement.sqlStatement.bindNull(31);
                    statement.sqlStatement.bindNull(32);
                    statement.sqlStatement.bindNull(33);
                }
                // Position 34 is the only column of playerModeConfig. A PlayerSettings with a null
                // mode and no PlayerSettings at all both store NULL, and the readers then return
                // null for this field.
                PlayerSettings settings = channel.playerModeConfig;
                if (settings != null) {
                    if (settings.mode == null) {
                        statement.sqlStatement.bindNull(34);
                    } else {
                        statement.sqlStatement.bindString(34, settings.mode);
                    }
                } else {
                    statement.sqlStatement.bindNull(34);
                }
            }
        };
        new AtomicBoolean(false);
        // The update adapter. Its bind fills positions 1 to 34 exactly like the insert adapter, so
        // a column added or moved must change both SQL strings, both bind methods and every reader
        // together.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops the statement with an error on a constraint clash instead
                // of replacing rows. Unlike the insert, id is set from channelId directly with no
                // nullif, so a channelId of 0 writes 0.
                return "UPDATE OR ABORT `playlist_channels` SET `sync_time` = ?,`id` = ?,`sid_playlist` = ?,`tvg_name` = ?,`tvg_id` = ?,`group_title` = ?,`user_name` = ?,`user_icon_url` = ?,`user_ishide` = ?,`user_bookmark_local` = ?,`user_bookmark_global` = ?,`user_bookmark_order` = ?,`user_bookmark_list_order` = ?,`user_order` = ?,`user_use_time` = ?,`user_use_count` = ?,`user_sid_epg` = ?,`user_id_epgchannel` = ?,`user_isdashboard` = ?,`user_catchupstate` = ?,`user_aspect` = ?,`sid` = ?,`gid_channel` = ?,`name` = ?,`name_low` = ?,`icon_url` = ?,`catchup_state` = ?,`mode_catchup` = ?,`catchup_days` = ?,`catchup_template` = ?,`url` = ?,`user_agent` = ?,`referrer` = ?,`player_mode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement _statement, Object obj) {
                final StatementWrapper statement = new StatementWrapper(_statement);
                PlaylistChannel channel = (PlaylistChannel) obj;
                // Positions 1 to 34 repeat the insert binding field for field, including the
                // null-to-bindNull handling and the 1/0 booleans.
                statement.sqlStatement.bindLong(1, channel.syncTime);
                statement.sqlStatement.bindLong(2, channel.channelId);
                statement.sqlStatement.bindLong(3, channel.playlistId);
                if (channel.tvgName == null) {
                    statement.sqlStatement.bindNull(4);
                } else {
                    statement.sqlStatement.bindString(4, channel.tvgName);
                }
                if (channel.tvgId == null) {
                    statement.sqlStatement.bindNull(5);
                } else {
                    statement.sqlStatement.bindString(5, channel.tvgId);
                }
                if (channel.groupTitle == null) {
                    statement.sqlStatement.bindNull(6);
                } else {
                    statement.sqlStatement.bindString(6, channel.groupTitle);
                }
                if (channel.name == null) {
                    statement.sqlStatement.bindNull(7);
                } else {
                    statement.sqlStatement.bindString(7, channel.name);
                }
                if (channel.iconUrl == null) {
                    statement.sqlStatement.bindNull(8);
                } else {
                    statement.sqlStatement.bindString(8, channel.iconUrl);
                }
                statement.sqlStatement.bindLong(9, channel.hidden ? 1L : 0L);
                statement.sqlStatement.bindLong(10, channel.localBookmark ? 1L : 0L);
                statement.sqlStatement.bindLong(11, channel.globalBookmark);
                statement.sqlStatement.bindLong(12, channel.bookmarkOrder);
                statement.sqlStatement.bindLong(13, channel.bookmarkListOrder);
                statement.sqlStatement.bindLong(14, channel.order);
                statement.sqlStatement.bindLong(15, channel.useTime);
                statement.sqlStatement.bindLong(16, channel.useCount);
                statement.sqlStatement.bindLong(17, channel.epgSid);
                if (channel.epgChannelId == null) {
                    statement.sqlStatement.bindNull(18);
                } else {
                    statement.sqlStatement.bindString(18, channel.epgChannelId);
                }
                statement.sqlStatement.bindLong(19, channel.dashboard ? 1L : 0L);
                statement.sqlStatement.bindLong(20, channel.catchupState);
                if (channel.aspect == null) {
                    statement.sqlStatement.bindNull(21);
                } else {
                    statement.sqlStatement.bindString(21, channel.aspect);
                }
                statement.sqlStatement.bindLong(22, channel.getSid());
                ChannelInfo info = channel.channelConfig;
                if (info != null) {
                    if (info.gidChannel == null) {
                        statement.sqlStatement.bindNull(23);
                    } else {
                        statement.sqlStatement.bindString(23, info.gidChannel);
                    }
                    if (info.name == null) {
                        statement.sqlStatement.bindNull(24);
                    } else {
                        statement.sqlStatement.bindString(24, info.name);
                    }
                    if (info.nameLow == null) {
                        statement.sqlStatement.bindNull(25);
                    } else {
                        statement.sqlStatement.bindString(25, info.nameLow);
                    }
                    if (info.iconUrl == null) {
                        statement.sqlStatement.bindNull(26);
                    } else {
                        statement.sqlStatement.bindString(26, info.iconUrl);
                    }
                } else {
                    statement.sqlStatement.bindNull(23);
                    statement.sqlStatement.bindNull(24);
                    statement.sqlStatement.bindNull(25);
                    statement.sqlStatement.bindNull(26);
                }
                CatchupConfig config = channel.catchupConfig;
                if (config != null) {
                    statement.sqlStatement.bindLong(27, config.catchupState);
                    if (config.catchupMode == null) {
                        statement.sqlStatement.bindNull(28);
                    } else {
                        statement.sqlStatement.bindString(28, config.catchupMode);
                    }
                    statement.sqlStatement.bindLong(29, config.catchupDays);
                    if (config.catchupTemplate == null) {
                        statement.sqlStatement.bindNull(30);
                    } else {
                        statement.sqlStatement.bindString(30, config.catchupTemplate);
                    }
                } else {
                    statement.sqlStatement.bindNull(27);
                    statement.sqlStatement.bindNull(28);
                    statement.sqlStatement.bindNull(29);
                    statement.sqlStatement.bindNull(30);
                }
                StreamSource source = channel.urlQueryConfig;
                if (source != null) {
                    if (source.url == null) {
                        statement.sqlStatement.bindNull(31);
                    } else {
                        statement.sqlStatement.bindString(31, source.url);
                    }
                    if (source.userAgent == null) {
                        statement.sqlStatement.bindNull(32);
                    } else {
                        statement.sqlStatement.bindString(32, source.userAgent);
                    }
                    if (source.referrer == null) {
                        statement.sqlStatement.bindNull(33);
                    } else {
                        statement.sqlStatement.bindString(33, source.referrer);
                    }
                } else {
                    statement.sqlStatement.bindNull(31);
                    statement.sqlStatement.bindNull(32);
                    statement.sqlStatement.bindNull(33);
                }
                PlayerSettings settings = channel.playerModeConfig;
                if (settings != null) {
                    if (settings.mode == null) {
                        statement.sqlStatement.bindNull(34);
                    } else {
                        statement.sqlStatement.bindString(34, settings.mode);
                    }
                } else {
                    statement.sqlStatement.bindNull(34);
                }
                // Position 35 feeds WHERE id = ?, so the row is found by channelId; if no row has
                // that id nothing is changed.
                statement.sqlStatement.bindLong(35, channel.channelId);
            }
        };
        // Deletes by sid_playlist, so one execution removes every channel of that playlist, and
        // none if the playlist has none.
        this.deleteByPlaylistStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM playlist_channels WHERE sid_playlist = ?";
            }
        };
        new AtomicBoolean(false);
        // Reset statement for all channels of one playlist, bound with the playlist sid by
        // resetByPlaylist.
        this.resetByPlaylistStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Order columns are set to 2147483647, the largest int, so reset channels sort
                // after any that carry a real order value in ascending order. user_bookmark_global
                // goes to -1, which getAll leaves out, and user_sid_epg to -1; the name, icon and
                // EPG channel strings become empty rather than NULL. user_catchupstate and
                // user_aspect are not among the columns set.
                return "UPDATE playlist_channels SET sync_time=0, user_ishide=0, user_name='', user_order=2147483647, user_icon_url='', user_bookmark_local=0, user_bookmark_global=-1, user_bookmark_order=2147483647, user_bookmark_list_order=2147483647, user_order=2147483647, user_use_time=0, user_use_count=0, user_sid_epg=-1, user_isdashboard=0, user_id_epgchannel='' WHERE sid_playlist=?";
            }
        };
        // Same column values as the playlist reset, but the WHERE clause matches the channel's
        // sid, so only rows with that one sid change.
        this.resetBySidStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "UPDATE playlist_channels SET sync_time=0, user_ishide=0, user_name='', user_order=2147483647, user_icon_url='', user_bookmark_local=0, user_bookmark_global=-1, user_bookmark_order=2147483647, user_bookmark_list_order=2147483647, user_order=2147483647, user_use_time=0, user_use_count=0, user_sid_epg=-1, user_isdashboard=0, user_id_epgchannel='' WHERE sid=?";
            }
        };
        // Bound with one global bookmark value; every row holding that value loses it.
        this.clearBookmarkStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Example: binding 5 turns every row with user_bookmark_global 5 into -1 and
                // zeroes its sync_time, so those channels drop out of getAll; rows holding other
                // values are untouched.
                return "UPDATE playlist_channels SET sync_time=0, user_bookmark_global=-1 WHERE user_bookmark_global = ?";
            }
        };
        // Statement with no parameters that runs over the whole table.
        this.resetUseTimeStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // After it runs every row has user_use_time 0, so getPending, which keeps only
                // rows with user_use_time above 0, returns an empty list until a channel is used
                // again.
                return "UPDATE playlist_channels SET sync_time=0, user_use_time=0";
            }
        };
        // Statement that rewrites the user columns of the rows with one sid.
        this.updateUserStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // There are 16 placeholders: the first 15 fill the columns in the order listed and
                // the 16th is the sid in the WHERE clause, so a caller binding in another order
                // writes values into the wrong columns. Unlike the reset statements it also sets
                // user_catchupstate.
                return "UPDATE playlist_channels SET user_ishide=?, user_name=?, user_order=?, user_icon_url=?, user_bookmark_local=?, user_bookmark_global=?, user_bookmark_order=?, user_bookmark_list_order=?, user_order=?, user_use_time=?, user_use_count=?, user_sid_epg=?, user_isdashboard=?, user_id_epgchannel=?, user_catchupstate=? WHERE sid=?";
            }
        };
        // The alias fields are assigned last because each copies a field set above; as Java final
        // fields, copying them earlier would store null for good.
        this.clearHistoryStatement = resetUseTimeStatement;
        this.clearFolderStatement = clearBookmarkStatement;
        this.resetStatement = resetBySidStatement;
        this.db = database;
        this.channelInsertAdapter = insertionAdapter;
    }

    /**
     * Replaces every channel of one playlist with the given ones; it is static and takes the
     * instance explicitly. Playlist is iterated as PlaylistChannel objects and passed to insert as
     * a whole.
     */
    public static void replaceChannels(ChannelDaoImpl $this, long playlistSid, Playlist channels) {
        // The delete runs and commits in its own transaction before the insert transaction starts,
        // so if the insert fails the old channels are already gone and the playlist is left with
        // none.
        $this.deleteById(playlistSid);
        // Each channel is stamped with the target playlist sid before insertion, so the rows
        // belong to playlistSid whatever playlistId they carried before.
        for (PlaylistChannel c : channels) {
            c.playlistId = playlistSid;
        }
        // Room raises an error if this blocking call is made inside a suspending transaction; the
        // same check precedes the other queries and writes here.
        $this.database.assertNotSuspendingTransaction();
        $this.database.beginTransaction();
        try {
            // All channels go in one transaction: if any insert throws, setTransactionSuccessful
            // is skipped and endTransaction in finally rolls every insert back.
            $this.insertionAdapter.insert(channels);
            $this.database.setTransactionSuccessful();
        } finally {
            $this.database.endTransaction();
        }
    }

    /**
     * Resets the user columns of every channel in one playlist, then triggers a sync when the
     * update has committed.
     */
    public static void resetByPlaylist(ChannelDaoImpl $this, long playlistSid) {
        $this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement; the finally block below must release it
        // on every path, including when the update throws.
        final StatementWrapper _stmt = new StatementWrapper($this.resetByPlaylistStatement.acquire());
        _stmt.sqlStatement.bindLong(1, playlistSid);
        $this.database.beginTransaction();
        try {
            // If executeUpdate throws, setTransactionSuccessful is skipped and endTransaction
            // rolls the reset back before the exception leaves the method.
            _stmt.executeUpdate();
            $this.database.setTransactionSuccessful();
        } finally {
            $this.database.endTransaction();
            // The statement is released after endTransaction, inside finally, so it goes back to
            // the shared slot even when the update failed.
            SharedSQLiteStatement sharedStmt = $this.resetByPlaylistStatement;
            sharedStmt.release(_stmt.statement);
        }
        // Runs only after the try block finished without an exception; a failed reset propagates
        // before this line, so no sync is triggered for it.
        SyncModeUtils.syncOnDataChange();
    }

    /**
     * Returns every channel that has a matching playlist, joined with that playlist's name,
     * catchup settings and icon flag, ordered by channel name and then playlist name.
     */
    @Override
    public List<PlaylistEntry> getLatest() {
        // The join keeps only channels whose sid_playlist matches a playlist sid. Playlist columns
        // are renamed with a playlist_ prefix so they do not share names with the channel's own
        // name and catchup columns; without the aliases the name lookups below could not tell the
        // two tables apart.
        final String _sql = "SELECT pc.*, p.name playlist_name, p.catchup_state playlist_catchup_state, p.mode_catchup playlist_mode_catchup, p.catchup_days playlist_catchup_days, p.catchup_template playlist_catchup_template, p.is_normalizeicon playlist_is_normalizeicon FROM playlist_channels pc, playlists p WHERE p.sid=pc.sid_playlist ORDER BY pc.name, p.name";
        // Zero bind arguments because the query has no placeholders; the pooled query object is
        // returned in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // The cursor is closed and the query released in finally, so both are freed even if a
        // column lookup throws.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails with an exception if a column is missing, so a query
            // that stops selecting a column breaks here rather than returning partial data.
            int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSidPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlist");
            int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
            int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_id");
            int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
            // user_name and user_icon_url fill the entry's own name and iconUrl, while the plain
            // name and icon_url columns go into channelConfig below; both pairs exist in the row.
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_icon_url");
            int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ishide");
            int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_local");
            int _cursorIndexOfGlobalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_global");
            int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_order");
            int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_list_order");
            int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order");
            int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_time");
            int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_count");
            int _cursorIndexOfEpgSid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sid_epg");
            int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_epgchannel");
            int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "user_isdashboard");
            int _cursorIndexOfCatchupState = CursorUtil.getColumnIndexOrThrow(_cursor, "user_catchupstate");
            int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "user_aspect");
            int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "gid_channel");
            int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(_cursor, "name_low");
            int _cursorIndexOfIconUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            int _cursorIndexOfCatchupState2 = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
            int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
            int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
            int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
            // These six indexes point at the aliased playlist columns from the SELECT list.
            int _cursorIndexOfName3 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_name");
            int _cursorIndexOfCatchupState3 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_state");
            int _cursorIndexOfCatchupMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_mode_catchup");
            int _cursorIndexOfCatchupDays2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_days");
            int _cursorIndexOfCatchupTemplate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_template");
            int _cursorIndexOfNormalizeicon = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_is_normalizeicon");
            // The list is sized to the row count up front, so it does not grow while filling.
            List<PlaylistEntry> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ChannelInfo _tmpChannelConfig = null;
                // A ChannelInfo is created only when at least one of its four columns is non-null.
                // Example: gid_channel NULL, name 'News', name_low and icon_url NULL builds a
                // ChannelInfo with name 'News' and three null fields; four NULLs leave
                // channelConfig null.
                if ((!_cursor.isNull(_cursorIndexOfGidChannel) || !_cursor.isNull(_cursorIndexOfName2) || !_cursor.isNull(_cursorIndexOfNameLow) || !_cursor.isNull(_cursorIndexOfIconUrl2))) {
                    _tmpChannelConfig = new ChannelInfo();
                    _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
                    _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName2);
                    _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
                    _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl2);
                }
                CatchupConfig _tmpCatchupConfig = null;
                // Rows written through the adapters with a non-null catchupConfig have non-null
                // catchup_state and catchup_days, so this test passes for them even when mode and
                // template are NULL.
                if ((!_cursor.isNull(_cursorIndexOfCatchupState2) || !_cursor.isNull(_cursorIndexOfCatchupMode) || !_cursor.isNull(_cursorIndexOfCatchupDays) || !_cursor.isNull(_cursorIndexOfCatchupTemplate))) {
                    _tmpCatchupConfig = new CatchupConfig();
                    _tmpCatchupConfig.catchupState = _cursor.getInt(_cursorIndexOfCatchupState2);
                    _tmpCatchupConfig.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
                    _tmpCatchupConfig.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                    _tmpCatchupConfig.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
                }
                StreamSource _tmpUrlQueryConfig = null;
                if ((!_cursor.isNull(_cursorIndexOfUrl) || !_cursor.isNull(_cursorIndexOfUserAgent) || !_cursor.isNull(_cursorIndexOfReferrer))) {
                    _tmpUrlQueryConfig = new StreamSource();
                    _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
                    _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
                }
                PlayerSettings _tmpPlayerModeConfig = null;
                // player_mode is the only column of PlayerSettings, so the object exists exactly
                // when that column is non-null.
                if ((!_cursor.isNull(_cursorIndexOfPlayerMode))) {
                    _tmpPlayerModeConfig = new PlayerSettings();
                    _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfPlayerMode);
                }
                // The playlist's own catchup columns become a second CatchupConfig stored as
                // catchupConfig2, separate from the channel's catchupConfig; the same all-NULL
                // rule decides whether it is created.
                CatchupConfig _tmpCatchupConfig2 = null;
                if ((!_cursor.isNull(_cursorIndexOfCatchupState3) || !_cursor.isNull(_cursorIndexOfCatchupMode2) || !_cursor.isNull(_cursorIndexOfCatchupDays2) || !_cursor.isNull(_cursorIndexOfCatchupTemplate2))) {
                    _tmpCatchupConfig2 = new CatchupConfig();
                    _tmpCatchupConfig2.catchupState = _cursor.getInt(_cursorIndexOfCatchupState3);
                    _tmpCatchupConfig2.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode2);
                    _tmpCatchupConfig2.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays2);
                    _tmpCatchupConfig2.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate2);
                }
                // Fills the flat fields of the entry from the channel columns; booleans come back
                // as true for any non-zero value.
                PlaylistEntry _item = new PlaylistEntry();
                _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _item.channelId = _cursor.getLong(_cursorIndexOfId);
                _item.playlistId = _cursor.getLong(_cursorIndexOfSidPlaylist);
                _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
                _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
                _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                _item.hidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
                _item.localBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
                _item.globalBookmark = _cursor.getLong(_cursorIndexOfGlobalBookmark);
                _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
                _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
                _item.order = _cursor.getInt(_cursorIndexOfOrder);
                _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
                _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
                _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
                _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
                _item.dashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
                _item.catchupState = _cursor.getInt(_cursorIndexOfCatchupState);
                _item.aspect = _cursor.getString(_cursorIndexOfAspect);
                long _tmpSid = _cursor.getLong(_cursorIndexOfSid);
                _item.playlistName = _cursor.getString(_cursorIndexOfName3);
                // normalizeIcon is read from the joined playlist row, not from the channel, so
                // every channel of a playlist gets the same value.
                _item.normalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeicon) != 0;
                // The nested objects built above are attached last; any of them may be null under
                // the all-NULL rule.
                _item.channelConfig = _tmpChannelConfig;
                _item.catchupConfig = _tmpCatchupConfig;
                _item.urlQueryConfig = _tmpUrlQueryConfig;
                _item.playerModeConfig = _tmpPlayerModeConfig;
                _item.catchupConfig2 = _tmpCatchupConfig2;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns channels whose global bookmark is set, meaning any user_bookmark_global other than
     * -1, joined with their playlist.
     */
    @Override
    public List<PlaylistEntry> getAll() {
        // The query has no ORDER BY, so the order of the list is whatever SQLite returns; a caller
        // needing a fixed order must sort it.
        final String _sql = "SELECT pc.*, p.name playlist_name, p.catchup_state playlist_catchup_state, p.mode_catchup playlist_mode_catchup, p.catchup_days playlist_catchup_days, p.catchup_template playlist_catchup_template, p.is_normalizeicon playlist_is_normalizeicon FROM playlist_channels pc, playlists p WHERE p.sid=pc.sid_playlist AND pc.user_bookmark_global!=-1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Runs with no bind arguments and the same cursor handling as getLatest.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column lookups match getLatest, so the same column set must exist in both tables.
            int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSidPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlist");
            int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
            int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_id");
            int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_icon_url");
            int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ishide");
            int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_local");
            int _cursorIndexOfGlobalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_global");
            int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_order");
            int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_list_order");
            int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order");
            int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_time");
            int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_count");
            int _cursorIndexOfEpgSid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sid_epg");
            int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_epgchannel");
            int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "user_isdashboard");
            int _cursorIndexOfCatchupState = CursorUtil.getColumnIndexOrThrow(_cursor, "user_catchupstate");
            int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "user_aspect");
            int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "gid_channel");
            int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(_cursor, "name_low");
            int _cursorIndexOfIconUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            int _cursorIndexOfCatchupState2 = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
            int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
            int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
            int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
            int _cursorIndexOfName3 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_name");
            int _cursorIndexOfCatchupState3 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_state");
            int _cursorIndexOfCatchupMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_mode_catchup");
            int _cursorIndexOfCatchupDays2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_days");
            int _cursorIndexOfCatchupTemplate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_template");
            int _cursorIndexOfNormalizeicon = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_is_normalizeicon");
            List<PlaylistEntry> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ChannelInfo _tmpChannelConfig = null;
                // Same all-NULL rule as in getLatest for building ChannelInfo from gid_channel,
                // name, name_low and icon_url.
                if ((!_cursor.isNull(_cursorIndexOfGidChannel) || !_cursor.isNull(_cursorIndexOfName2) ||
                        !_cursor.isNull(_cursorIndexOfNameLow) || !_cursor.isNull(_cursorIndexOfIconUrl2))) {
                    _tmpChannelConfig = new ChannelInfo();
                    _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
                    _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName2);
                    _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
                    _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl2);
                }
                CatchupConfig _tmpCatchupConfig = null;
                if ((!_cursor.isNull(_cursorIndexOfCatchupState2) || !_cursor.isNull(_cursorIndexOfCatchupMode) ||
                        !_cursor.isNull(_cursorIndexOfCatchupDays) || !_cursor.isNull(_cursorIndexOfCatchupTemplate))) {
                    _tmpCatchupConfig = new CatchupConfig();
                    _tmpCatchupConfig.catchupState = _cursor.getInt(_cursorIndexOfCatchupState2);
                    _tmpCatchupConfig.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
                    _tmpCatchupConfig.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                    _tmpCatchupConfig.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
                }
                StreamSource _tmpUrlQueryConfig = null;
                if ((!_cursor.isNull(_cursorIndexOfUrl) || !_cursor.isNull(_cursorIndexOfUserAgent) ||
                        !_cursor.isNull(_cursorIndexOfReferrer))) {
                    _tmpUrlQueryConfig = new StreamSource();
                    _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
                    _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
                }
                PlayerSettings _tmpPlayerModeConfig = null;
                if ((!_cursor.isNull(_cursorIndexOfPlayerMode))) {
                    _tmpPlayerModeConfig = new PlayerSettings();
                    _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfPlayerMode);
                }
                // The playlist-level catchup values again become catchupConfig2 only if at least
                // one of the four aliased columns is non-null.
                CatchupConfig _tmpCatchupConfig2 = null;
                if ((!_cursor.isNull(_cursorIndexOfCatchupState3) || !_cursor.isNull(_cursorIndexOfCatchupMode2) ||
                        !_cursor.isNull(_cursorIndexOfCatchupDays2) || !_cursor.isNull(_cursorIndexOfCatchupTemplate2))) {
                    _tmpCatchupConfig2 = new CatchupConfig();
                    _tmpCatchupConfig2.catchupState = _cursor.getInt(_cursorIndexOfCatchupState3);
                    _tmpCatchupConfig2.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode2);
                    _tmpCatchupConfig2.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays2);
                    _tmpCatchupConfig2.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate2);
                }
                // The entry is filled field for field as in getLatest; a change to one mapping has
                // to be made in every reader of this class.
                PlaylistEntry _item = new PlaylistEntry();
                _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _item.channelId = _cursor.getLong(_cursorIndexOfId);
                _item.playlistId = _cursor.getLong(_cursorIndexOfSidPlaylist);
                _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
                _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
                _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                _item.hidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
                _item.localBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
                _item.globalBookmark = _cursor.getLong(_cursorIndexOfGlobalBookmark);
                _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
                _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
                _item.order = _cursor.getInt(_cursorIndexOfOrder);
                _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
                _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
                _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
                _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
                _item.dashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
                _item.catchupState = _cursor.getInt(_cursorIndexOfCatchupState);
                _item.aspect = _cursor.getString(_cursorIndexOfAspect);
                long _tmpSid = _cursor.getLong(_cursorIndexOfSid);
                _item.playlistName = _cursor.getString(_cursorIndexOfName3);
                _item.normalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeicon) != 0;
                _item.channelConfig = _tmpChannelConfig;
                _item.catchupConfig = _tmpCatchupConfig;
                _item.urlQueryConfig = _tmpUrlQueryConfig;
                _item.playerModeConfig = _tmpPlayerModeConfig;
                _item.catchupConfig2 = _tmpCatchupConfig2;
                _result.add(_item);
            }
            // Returns an empty list, not null, when no channel holds a global bookmark.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the channels whose user_isdashboard column equals 1, joined with their playlist, in
     * no stated order.
     */
    @Override
    public List<PlaylistEntry> getStale() {
        // The filter compares with 1 exactly. The adapters write only 0 or 1 for this column, so
        // rows written through them match exactly when dashboard was true.
        final String _sql = "SELECT pc.*, p.name playlist_name, p.catchup_state playlist_catchup_state, p.mode_catchup playlist_mode_catchup, p.catchup_days playlist_catchup_days, p.catchup_template playlist_catchup_template, p.is_normalizeicon playlist_is_normalizeicon FROM playlist_channels pc, playlists p WHERE p.sid=pc.sid_playlist AND pc.user_isdashboard=1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Same query and cursor handling as the other joined readers.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSidPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlist");
            int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
            int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_id");
            int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_icon_url");
            int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ishide");
            int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_local");
            int _cursorIndexOfGlobalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_global");
            int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_order");
            int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_list_order");
            int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order");
            int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_time");
            int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_count");
            int _cursorIndexOfEpgSid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sid_epg");
            int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_epgchannel");
            int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "user_isdashboard");
            int _cursorIndexOfCatchupState = CursorUtil.getColumnIndexOrThrow(_cursor, "user_catchupstate");
            int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "user_aspect");
            int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "gid_channel");
            int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(_cursor, "name_low");
            int _cursorIndexOfIconUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            int _cursorIndexOfCatchupState2 = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
            int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
            int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
            int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
            int _cursorIndexOfName3 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_name");
            int _cursorIndexOfCatchupState3 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_state");
            int _cursorIndexOfCatchupMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_mode_catchup");
            int _cursorIndexOfCatchupDays2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_days");
            int _cursorIndexOfCatchupTemplate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_template");
            int _cursorIndexOfNormalizeicon = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_is_normalizeicon");
            List<PlaylistEntry> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ChannelInfo _tmpChannelConfig = null;
                // Same all-NULL rule for channelConfig as the other readers.
                if ((!_cursor.isNull(_cursorIndexOfGidChannel) || !_cursor.isNull(_cursorIndexOfName2)
                        || !_cursor.isNull(_cursorIndexOfNameLow) || !_cursor.isNull(_cursorIndexOfIconUrl2))) {
                    _tmpChannelConfig = new ChannelInfo();
                    _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
                    _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName2);
                    _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
                    _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl2);
                }
                CatchupConfig _tmpCatchupConfig = null;
                if ((!_cursor.isNull(_cursorIndexOfCatchupState2) || !_cursor.isNull(_cursorIndexOfCatchupMode)
                        || !_cursor.isNull(_cursorIndexOfCatchupDays) || !_cursor.isNull(_cursorIndexOfCatchupTemplate))) {
                    _tmpCatchupConfig = new CatchupConfig();
                    _tmpCatchupConfig.catchupState = _cursor.getInt(_cursorIndexOfCatchupState2);
                    _tmpCatchupConfig.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
                    _tmpCatchupConfig.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                    _tmpCatchupConfig.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
                }
                StreamSource _tmpUrlQueryConfig = null;
                if ((!_cursor.isNull(_cursorIndexOfUrl) || !_cursor.isNull(_cursorIndexOfUserAgent)
                        || !_cursor.isNull(_cursorIndexOfReferrer))) {
                    _tmpUrlQueryConfig = new StreamSource();
                    _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
                    _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
                }
                PlayerSettings _tmpPlayerModeConfig = null;
                if ((!_cursor.isNull(_cursorIndexOfPlayerMode))) {
                    _tmpPlayerModeConfig = new PlayerSettings();
                    _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfPlayerMode);
                }
                // Playlist catchup columns become catchupConfig2 under the same rule.
                CatchupConfig _tmpCatchupConfig2 = null;
                if ((!_cursor.isNull(_cursorIndexOfCatchupState3) || !_cursor.isNull(_cursorIndexOfCatchupMode2)
                        || !_cursor.isNull(_cursorIndexOfCatchupDays2) || !_cursor.isNull(_cursorIndexOfCatchupTemplate2))) {
                    _tmpCatchupConfig2 = new CatchupConfig();
                    _tmpCatchupConfig2.catchupState = _cursor.getInt(_cursorIndexOfCatchupState3);
                    _tmpCatchupConfig2.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode2);
                    _tmpCatchupConfig2.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays2);
                    _tmpCatchupConfig2.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate2);
                }
                // Same field mapping as getLatest, including dashboard read back as true for any
                // non-zero value.
                PlaylistEntry _item = new PlaylistEntry();
                _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _item.channelId = _cursor.getLong(_cursorIndexOfId);
                _item.playlistId = _cursor.getLong(_cursorIndexOfSidPlaylist);
                _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
                _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
                _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                _item.hidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
                _item.localBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
                _item.globalBookmark = _cursor.getLong(_cursorIndexOfGlobalBookmark);
                _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
                _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
                _item.order = _cursor.getInt(_cursorIndexOfOrder);
                _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
                _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
                _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
                _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
                _item.dashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
                _item.catchupState = _cursor.getInt(_cursorIndexOfCatchupState);
                _item.aspect = _cursor.getString(_cursorIndexOfAspect);
                long _tmpSid = _cursor.getLong(_cursorIndexOfSid);
                _item.playlistName = _cursor.getString(_cursorIndexOfName3);
                _item.normalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeicon) != 0;
                _item.channelConfig = _tmpChannelConfig;
                _item.catchupConfig = _tmpCatchupConfig;
                _item.urlQueryConfig = _tmpUrlQueryConfig;
                _item.playerModeConfig = _tmpPlayerModeConfig;
                _item.catchupConfig2 = _tmpCatchupConfig2;
                _result.add(_item);
            }
            // Empty list when no channel has user_isdashboard set to 1.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the channels of one playlist: the argument is bound to pc.sid_playlist, so it is
     * compared with playlist sids, and the rows come ordered by channel name.
     */
    @Override
    public List<PlaylistEntry> getSince(long start) {
        // The single placeholder is the sid_playlist filter; the join then adds that playlist's
        // columns to each channel row.
        final String _sql = "SELECT pc.*, p.name playlist_name, p.catchup_state playlist_catchup_state, p.mode_catchup playlist_mode_catchup, p.catchup_days playlist_catchup_days, p.catchup_template playlist_catchup_template, p.is_normalizeicon playlist_is_normalizeicon FROM playlist_channels pc, playlists p WHERE pc.sid_playlist=? AND p.sid=pc.sid_playlist ORDER BY pc.name, p.name";
        // One bind argument is reserved to match the single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The argument is bound at position 1 as a long before the query runs.
        _statement.bindLong(1, start);
        this.database.assertNotSuspendingTransaction();
        // Cursor handling matches the other joined readers; the list is empty when the playlist
        // has no channels or no playlist has that sid.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSidPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlist");
            int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
            int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_id");
            int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_icon_url");
            int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ishide");
            int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_local");
            int _cursorIndexOfGlobalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_global");
            int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_order");
            int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_list_order");
            int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order");
            int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_time");
            int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_count");
            int _cursorIndexOfEpgSid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sid_epg");
            int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_epgchannel");
            int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "user_isdashboard");
            int _cursorIndexOfCatchupState = CursorUtil.getColumnIndexOrThrow(_cursor, "user_catchupstate");
            int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "user_aspect");
            int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "gid_channel");
            int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(_cursor, "name_low");
            int _cursorIndexOfIconUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            int _cursorIndexOfCatchupState2 = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
            int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
            int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
            int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
            int _cursorIndexOfName3 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_name");
            int _cursorIndexOfCatchupState3 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_state");
            int _cursorIndexOfCatchupMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_mode_catchup");
            int _cursorIndexOfCatchupDays2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_days");
            int _cursorIndexOfCatchupTemplate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_template");
            int _cursorIndexOfNormalizeicon = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_is_normalizeicon");
            List<PlaylistEntry> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ChannelInfo _tmpChannelConfig = null;
                // Same nested-object rules as the other joined readers.
                if ((!_cursor.isNull(_cursorIndexOfGidChannel) || !_cursor.isNull(_cursorIndexOfName2) || !_cursor.isNull(_cursorIndexOfNameLow) || !_cursor.isNull(_cursorIndexOfIconUrl2))) {
                    _tmpChannelConfig = new ChannelInfo();
                    _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
                    _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName2);
                    _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
                    _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl2);
                }
                CatchupConfig _tmpCatchupConfig = null;
                if ((!_cursor.isNull(_cursorIndexOfCatchupState2) || !_cursor.isNull(_cursorIndexOfCatchupMode) || !_cursor.isNull(_cursorIndexOfCatchupDays) || !_cursor.isNull(_cursorIndexOfCatchupTemplate))) {
                    _tmpCatchupConfig = new CatchupConfig();
                    _tmpCatchupConfig.catchupState = _cursor.getInt(_cursorIndexOfCatchupState2);
                    _tmpCatchupConfig.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
                    _tmpCatchupConfig.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                    _tmpCatchupConfig.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
                }
                StreamSource _tmpUrlQueryConfig = null;
                if ((!_cursor.isNull(_cursorIndexOfUrl) || !_cursor.isNull(_cursorIndexOfUserAgent) || !_cursor.isNull(_cursorIndexOfReferrer))) {
                    _tmpUrlQueryConfig = new StreamSource();
                    _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
                    _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
                }
                PlayerSettings _tmpPlayerModeConfig = null;
                if ((!_cursor.isNull(_cursorIndexOfPlayerMode))) {
                    _tmpPlayerModeConfig = new PlayerSettings();
                    _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfPlayerMode);
                }
                CatchupConfig _tmpCatchupConfig2 = null;
                if ((!_cursor.isNull(_cursorIndexOfCatchupState3) || !_cursor.isNull(_cursorIndexOfCatchupMode2) || !_cursor.isNull(_cursorIndexOfCatchupDays2) || !_cursor.isNull(_cursorIndexOfCatchupTemplate2))) {
                    _tmpCatchupConfig2 = new CatchupConfig();
                    _tmpCatchupConfig2.catchupState = _cursor.getInt(_cursorIndexOfCatchupState3);
                    _tmpCatchupConfig2.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode2);
                    _tmpCatchupConfig2.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays2);
                    _tmpCatchupConfig2.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate2);
                }
                // Same field mapping; since every row shares one playlist, playlistName and
                // normalizeIcon are equal across the list.
                PlaylistEntry _item = new PlaylistEntry();
                _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _item.channelId = _cursor.getLong(_cursorIndexOfId);
                _item.playlistId = _cursor.getLong(_cursorIndexOfSidPlaylist);
                _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
                _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
                _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                _item.hidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
                _item.localBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
                _item.globalBookmark = _cursor.getLong(_cursorIndexOfGlobalBookmark);
                _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
                _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
                _item.order = _cursor.getInt(_cursorIndexOfOrder);
                _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
                _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
                _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
                _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
                _item.dashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
                _item.catchupState = _cursor.getInt(_cursorIndexOfCatchupState);
                _item.aspect = _cursor.getString(_cursorIndexOfAspect);
                long _tmpSid = _cursor.getLong(_cursorIndexOfSid);
                _item.playlistName = _cursor.getString(_cursorIndexOfName3);
                _item.normalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeicon) != 0;
                _item.channelConfig = _tmpChannelConfig;
                _item.catchupConfig = _tmpCatchupConfig;
                _item.urlQueryConfig = _tmpUrlQueryConfig;
                _item.playerModeConfig = _tmpPlayerModeConfig;
                _item.catchupConfig2 = _tmpCatchupConfig2;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns channels with user_use_time above 0, most recent first, joined with their playlist.
     */
    @Override
    public List<PlaylistEntry> getPending() {
        // Rows with user_use_time 0, which both reset statements and resetUseTimeStatement write,
        // are left out; ORDER BY user_use_time DESC puts the largest value first.
        final String _sql = "SELECT pc.*, p.name playlist_name, p.catchup_state playlist_catchup_state, p.mode_catchup playlist_mode_catchup, p.catchup_days playlist_catchup_days, p.catchup_template playlist_catchup_template, p.is_normalizeicon playlist_is_normalizeicon FROM playlist_channels pc, playlists p WHERE p.sid=pc.sid_playlist AND pc.user_use_time>0 ORDER BY pc.user_use_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Same cursor handling as the other joined readers.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSidPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlist");
            int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
            int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_id");
            int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_icon_url");
            int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ishide");
            int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_local");
            int _cursorIndexOfGlobalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_global");
            int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_order");
            int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_list_order");
            int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order");
            int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_time");
            int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_count");
            int _cursorIndexOfEpgSid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sid_epg");
            int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_epgchannel");
            int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "user_isdashboard");
            int _cursorIndexOfCatchupState = CursorUtil.getColumnIndexOrThrow(_cursor, "user_catchupstate");
            int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "user_aspect");
            int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "gid_channel");
            int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(_cursor, "name_low");
            int _cursorIndexOfIconUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            int _cursorIndexOfCatchupState2 = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
            int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
            int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
            int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
            int _cursorIndexOfName3 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_name");
            int _cursorIndexOfCatchupState3 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_state");
            int _cursorIndexOfCatchupMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_mode_catchup");
            int _cursorIndexOfCatchupDays2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_days");
            int _cursorIndexOfCatchupTemplate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_template");
            int _cursorIndexOfNormalizeicon = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_is_normalizeicon");
            List<PlaylistEntry> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ChannelInfo _tmpChannelConfig = null;
                // Same rule for building ChannelInfo as the other readers.
                if ((!_cursor.isNull(_cursorIndexOfGidChannel) || !_cursor.isNull(_cursorIndexOfName2) || !_cursor.isNull(_cursorIndexOfNameLow) || !_cursor.isNull(_cursorIndexOfIconUrl2))) {
                    _tmpChannelConfig = new ChannelInfo();
                    _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
                    _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName2);
                    _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
                    _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl2);
                }
                CatchupConfig _tmpCatchupConfig = null;
                if ((!_cursor.isNull(_cursorIndexOfCatchupState2) || !_cursor.isNull(_cursorIndexOfCatchupMode) || !_cursor.isNull(_cursorIndexOfCatchupDays) || !_cursor.isNull(_cursorIndexOfCatchupTemplate))) {
                    _tmpCatchupConfig = new CatchupConfig();
                    _tmpCatchupConfig.catchupState = _cursor.getInt(_cursorIndexOfCatchupState2);
                    _tmpCatchupConfig.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
                    _tmpCatchupConfig.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                    _tmpCatchupConfig.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
                }
                StreamSource _tmpUrlQueryConfig = null;
                if ((!_cursor.isNull(_cursorIndexOfUrl) || !_cursor.isNull(_cursorIndexOfUserAgent) || !_cursor.isNull(_cursorIndexOfReferrer))) {
                    _tmpUrlQueryConfig = new StreamSource();
                    _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
                    _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
                }
                PlayerSettings _tmpPlayerModeConfig = null;
                if ((!_cursor.isNull(_cursorIndexOfPlayerMode))) {
                    _tmpPlayerModeConfig = new PlayerSettings();
                    _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfPlayerMode);
                }
                CatchupConfig _tmpCatchupConfig2 = null;
                // catchupConfig2 again comes from the aliased playlist columns.
                if ((!_cursor.isNull(_cursorIndexOfCatchupState3) || !_cursor.isNull(_cursorIndexOfCatchupMode2) || !_cursor.isNull(_cursorIndexOfCatchupDays2) || !_cursor.isNull(_cursorIndexOfCatchupTemplate2))) {
                    _tmpCatchupConfig2 = new CatchupConfig();
                    _tmpCatchupConfig2.catchupState = _cursor.getInt(_cursorIndexOfCatchupState3);
                    _tmpCatchupConfig2.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode2);
                    _tmpCatchupConfig2.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays2);
                    _tmpCatchupConfig2.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate2);
                }
                // Entries are filled the same way, with useTime carrying the value the list is
                // ordered by.
                PlaylistEntry _item = new PlaylistEntry();
                _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _item.channelId = _cursor.getLong(_cursorIndexOfId);
                _item.playlistId = _cursor.getLong(_cursorIndexOfSidPlaylist);
                _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
                _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
                _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                _item.hidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
                _item.localBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
                _item.globalBookmark = _cursor.getLong(_cursorIndexOfGlobalBookmark);
                _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
                _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
                _item.order = _cursor.getInt(_cursorIndexOfOrder);
                _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
                _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
                _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
                _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
                _item.dashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
                _item.catchupState = _cursor.getInt(_cursorIndexOfCatchupState);
                _item.aspect = _cursor.getString(_cursorIndexOfAspect);
                long _tmpSid = _cursor.getLong(_cursorIndexOfSid);
                _item.playlistName = _cursor.getString(_cursorIndexOfName3);
                _item.normalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeicon) != 0;
                _item.channelConfig = _tmpChannelConfig;
                _item.catchupConfig = _tmpCatchupConfig;
                _item.urlQueryConfig = _tmpUrlQueryConfig;
                _item.playerModeConfig = _tmpPlayerModeConfig;
                _item.catchupConfig2 = _tmpCatchupConfig2;
                _result.add(_item);
            }
            // Empty list when every row has user_use_time 0.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fills the lists in the map with the channel rows of each key, where keys are playlist sids;
     * rows are appended to the existing lists rather than returned, and keys with no channels keep
     * an empty list.
     */
    public final void loadChannels(LongSparseArray<ArrayList<PlaylistChannel>> m) {
        // An empty map returns at once without running a query.
        if (m.size() == 0) {
            return;
        }
        // SQLite limits the number of bound parameters in one statement, commonly to 999, so a map
        // larger than that is split into chunks of at most 999 keys, each handled by a recursive
        // call.
        if (m.size() > 999) {
            // Too many keys for one query: load them in chunks of 999.
            LongSparseArray<ArrayList<PlaylistChannel>> _tmpInnerMap = new LongSparseArray<>(999);
            int _limit = m.size();
            int _remaining = 0;
            int i = 0;
            while (true) {
                if (i < _limit) {
                    // The chunk map holds the same list objects as the caller's map, so rows added
                    // by the recursive call land in the caller's lists.
                    _tmpInnerMap.put(m.keyAt(i), m.valueAt(i));
                    _remaining++;
                    // A full chunk of 999 keys is loaded and then replaced with a new empty map.
                    // Example: 2500 keys give calls with 999, 999 and finally 502 keys.
                    if (_remaining == 999) {
                        loadChannels(_tmpInnerMap);
                        _tmpInnerMap = new LongSparseArray<>(999);
                        _remaining = 0;
                    }
                    i++;
                } else {
                    // Once every key is placed, a partly filled last chunk is loaded; if the count
                    // was an exact multiple of 999 nothing is left and the method returns.
                    if (_remaining > 0) {
                        loadChannels(_tmpInnerMap);
                        return;
                    }
                    return;
                }
            }
        } else {
            // For 999 keys or fewer, one query selects all 34 channel columns for the given
            // playlist sids.
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `sync_time`,`id`,`sid_playlist`,`tvg_name`,`tvg_id`,`group_title`,`user_name`,`user_icon_url`,`user_ishide`,`user_bookmark_local`,`user_bookmark_global`,`user_bookmark_order`,`user_bookmark_list_order`,`user_order`,`user_use_time`,`user_use_count`,`user_sid_epg`,`user_id_epgchannel`,`user_isdashboard`,`user_catchupstate`,`user_aspect`,`sid`,`gid_channel`,`name`,`name_low`,`icon_url`,`catchup_state`,`mode_catchup`,`catchup_days`,`catchup_template`,`url`,`user_agent`,`referrer`,`player_mode` FROM `playlist_channels` WHERE `sid_playlist` IN (");
            int _inputSize = m.size();
            // appendPlaceholders writes one ? per key, comma-separated; example: 3 keys give
            // "?,?,?".
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            // The bind count equals the number of keys, matching the placeholders just written.
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
            int _argIndex = 1;
            int i2 = 0;
            while (i2 < m.size()) {
                // Keys are bound in the map's index order, starting at position 1.
                _statement.bindLong(_argIndex, m.keyAt(i2));
                i2++;
                _argIndex++;
            }
            Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                // getColumnIndex returns -1 instead of throwing; if sid_playlist is missing no row
                // can be matched to a list, so the method returns with the lists untouched.
                int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sid_playlist");
                if (_itemKeyIndex == -1) {
                    return;
                }
                // Every other index may also be -1, so each read below checks its index first and
                // a missing column leaves that field at its default.
                int _cursorIndexOfSyncTime = CursorUtil.getColumnIndex(_cursor, "sync_time");
                int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                int _cursorIndexOfSidPlaylist = CursorUtil.getColumnIndex(_cursor, "sid_playlist");
                int _cursorIndexOfTvgName = CursorUtil.getColumnIndex(_cursor, "tvg_name");
                int _cursorIndexOfTvgId = CursorUtil.getColumnIndex(_cursor, "tvg_id");
                int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndex(_cursor, "group_title");
                int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "user_name");
                int _cursorIndexOfIconUrl = CursorUtil.getColumnIndex(_cursor, "user_icon_url");
                int _cursorIndexOfHidden = CursorUtil.getColumnIndex(_cursor, "user_ishide");
                int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndex(_cursor, "user_bookmark_local");
                int _cursorIndexOfGlobalBookmark = CursorUtil.getColumnIndex(_cursor, "user_bookmark_global");
                int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndex(_cursor, "user_bookmark_order");
                int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndex(_cursor, "user_bookmark_list_order");
                int _cursorIndexOfOrder = CursorUtil.getColumnIndex(_cursor, "user_order");
                int _cursorIndexOfUseTime = CursorUtil.getColumnIndex(_cursor, "user_use_time");
                int _cursorIndexOfUseCount = CursorUtil.getColumnIndex(_cursor, "user_use_count");
                int _cursorIndexOfEpgSid = CursorUtil.getColumnIndex(_cursor, "user_sid_epg");
                int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndex(_cursor, "user_id_epgchannel");
                int _cursorIndexOfDashboard = CursorUtil.getColumnIndex(_cursor, "user_isdashboard");
                int _cursorIndexOfCatchupState = CursorUtil.getColumnIndex(_cursor, "user_catchupstate");
                int _cursorIndexOfAspect = CursorUtil.getColumnIndex(_cursor, "user_aspect");
                int _cursorIndexOfSid = CursorUtil.getColumnIndex(_cursor, "sid");
                int _cursorIndexOfGidChannel = CursorUtil.getColumnIndex(_cursor, "gid_channel");
                int _cursorIndexOfName2 = CursorUtil.getColumnIndex(_cursor, "name");
                int _cursorIndexOfNameLow = CursorUtil.getColumnIndex(_cursor, "name_low");
                int _cursorIndexOfIconUrl2 = CursorUtil.getColumnIndex(_cursor, "icon_url");
                int _cursorIndexOfCatchupState2 = CursorUtil.getColumnIndex(_cursor, "catchup_state");
                int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndex(_cursor, "mode_catchup");
                int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndex(_cursor, "catchup_days");
                int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndex(_cursor, "catchup_template");
                int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
                int _cursorIndexOfUserAgent = CursorUtil.getColumnIndex(_cursor, "user_agent");
                int _cursorIndexOfReferrer = CursorUtil.getColumnIndex(_cursor, "referrer");
                int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndex(_cursor, "player_mode");
                while (_cursor.moveToNext()) {
                    long _key = _cursor.getLong(_itemKeyIndex);
                    // The row's sid_playlist picks the target list; a row whose key is not in the
                    // map is skipped.
                    ArrayList<PlaylistChannel> _playlistCollection = m.get(_key);
                    if (_playlistCollection != null) {
                        ChannelInfo _tmpChannelConfig = null;
                        // Same all-NULL rule for ChannelInfo as the joined readers, with a missing
                        // column counted like a NULL one.
                        if (_cursorIndexOfGidChannel != -1 && !_cursor.isNull(_cursorIndexOfGidChannel)
                                || _cursorIndexOfName2 != -1 && !_cursor.isNull(_cursorIndexOfName2)
                                || _cursorIndexOfNameLow != -1 && !_cursor.isNull(_cursorIndexOfNameLow)
                                || _cursorIndexOfIconUrl2 != -1 && !_cursor.isNull(_cursorIndexOfIconUrl2)) {
                            _tmpChannelConfig = new ChannelInfo();
                            if (_cursorIndexOfGidChannel != -1) {
                                _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
                            }
                            if (_cursorIndexOfName2 != -1) {
                                _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName2);
                            }
                            if (_cursorIndexOfNameLow != -1) {
                                _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
                            }
                            if (_cursorIndexOfIconUrl2 != -1) {
                                _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl2);
                            }
                        }
                        CatchupConfig _tmpCatchupConfig = null;
                        // A missing catchup column neither creates the CatchupConfig nor sets its
                        // field.
                        if (_cursorIndexOfCatchupState2 != -1 && !_cursor.isNull(_cursorIndexOfCatchupState2)
                                || _cursorIndexOfCatchupMode != -1 && !_cursor.isNull(_cursorIndexOfCatchupMode)
                                || _cursorIndexOfCatchupDays != -1 && !_cursor.isNull(_cursorIndexOfCatchupDays)
                                || _cursorIndexOfCatchupTemplate != -1 && !_cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                            _tmpCatchupConfig = new CatchupConfig();
                            if (_cursorIndexOfCatchupState2 != -1) {
                                _tmpCatchupConfig.catchupState = _cursor.getInt(_cursorIndexOfCatchupState2);
                            }
                            if (_cursorIndexOfCatchupMode != -1) {
                                _tmpCatchupConfig.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
                            }
                            if (_cursorIndexOfCatchupDays != -1) {
                                _tmpCatchupConfig.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                            }
                            if (_cursorIndexOfCatchupTemplate != -1) {
                                _tmpCatchupConfig.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
                            }
                        }
                        StreamSource _tmpUrlQueryConfig = null;
                        // StreamSource is built under the same rule from url, user_agent and
                        // referrer.
                        if (_cursorIndexOfUrl != -1 && !_cursor.isNull(_cursorIndexOfUrl)
                                || _cursorIndexOfUserAgent != -1 && !_cursor.isNull(_cursorIndexOfUserAgent)
                                || _cursorIndexOfReferrer != -1 && !_cursor.isNull(_cursorIndexOfReferrer)) {
                            _tmpUrlQueryConfig = new StreamSource();
                            if (_cursorIndexOfUrl != -1) {
                                _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
                            }
                            if (_cursorIndexOfUserAgent != -1) {
                                _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                            }
                            if (_cursorIndexOfReferrer != -1) {
                                _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
                            }
                        }
                        PlayerSettings _tmpPlayerModeConfig = null;
                        // PlayerSettings exists only when player_mode is present and non-null.
                        if (_cursorIndexOfPlayerMode != -1 && !_cursor.isNull(_cursorIndexOfPlayerMode)) {
                            _tmpPlayerModeConfig = new PlayerSettings();
                            if (_cursorIndexOfPlayerMode != -1) {
                                _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfPlayerMode);
                            }
                        }
                        // Builds a plain PlaylistChannel, which has no playlist name,
                        // normalizeIcon or catchupConfig2, since this query reads only the channel
                        // table.
                        PlaylistChannel _item = new PlaylistChannel();
                        if (_cursorIndexOfSyncTime != -1) {
                            _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                        }
                        if (_cursorIndexOfId != -1) {
                            _item.channelId = _cursor.getLong(_cursorIndexOfId);
                        }
                        if (_cursorIndexOfSidPlaylist != -1) {
                            _item.playlistId = _cursor.getLong(_cursorIndexOfSidPlaylist);
                        }
                        if (_cursorIndexOfTvgName != -1) {
                            _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
                        }
                        if (_cursorIndexOfTvgId != -1) {
                            _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
                        }
                        if (_cursorIndexOfGroupTitle != -1) {
                            _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
                        }
                        if (_cursorIndexOfName != -1) {
                            _item.name = _cursor.getString(_cursorIndexOfName);
                        }
                        if (_cursorIndexOfIconUrl != -1) {
                            _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        if (_cursorIndexOfHidden != -1) {
                            _item.hidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
                        }
                        if (_cursorIndexOfLocalBookmark != -1) {
                            _item.localBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
                        }
                        if (_cursorIndexOfGlobalBookmark != -1) {
                            _item.globalBookmark = _cursor.getLong(_cursorIndexOfGlobalBookmark);
                        }
                        if (_cursorIndexOfBookmarkOrder != -1) {
                            _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
                        }
                        if (_cursorIndexOfBookmarkListOrder != -1) {
                            _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
                        }
                        if (_cursorIndexOfOrder != -1) {
                            _item.order = _cursor.getInt(_cursorIndexOfOrder);
                        }
                        if (_cursorIndexOfUseTime != -1) {
                            _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
                        }
                        if (_cursorIndexOfUseCount != -1) {
                            _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
                        }
                        if (_cursorIndexOfEpgSid != -1) {
                            _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
                        }
                        if (_cursorIndexOfEpgChannelId != -1) {
                            _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
                        }
                        if (_cursorIndexOfDashboard != -1) {
                            _item.dashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
                        }
                        if (_cursorIndexOfCatchupState != -1) {
                            _item.catchupState = _cursor.getInt(_cursorIndexOfCatchupState);
                        }
                        if (_cursorIndexOfAspect != -1) {
                            _item.aspect = _cursor.getString(_cursorIndexOfAspect);
                        }
                        if (_cursorIndexOfSid != -1) {
                            long _tmpSid = _cursor.getLong(_cursorIndexOfSid);
                        }
                        _item.channelConfig = _tmpChannelConfig;
                        _item.catchupConfig = _tmpCatchupConfig;
                        _item.urlQueryConfig = _tmpUrlQueryConfig;
                        _item.playerModeConfig = _tmpPlayerModeConfig;
                        // Rows are appended after anything already in the list, so calling this
                        // twice with the same map adds each channel twice.
                        _playlistCollection.add(_item);
                    }
                }
            } finally {
                // The cursor is closed in finally even if mapping a row throws.
                _cursor.close();
            }
        }
    }

    /**
     * Loads the playlist whose sid equals the argument, with all its channels in items, or returns
     * null if no such playlist exists.
     */
    @Override
    public ItemsPage getById(final long playlistId) {
        final String _sql = "SELECT * FROM playlists WHERE sid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The argument is bound to sid at position 1.
        _statement.bindLong(1, playlistId);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, true, null);
        try {
            // These lookups throw if the playlists table lacks any listed column.
            int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time");
            int _cursorIndexOfInternalEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_internalepg");
            int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view");
            int _cursorIndexOfIconBackgroundMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_iconbackground");
            int _cursorIndexOfOrderMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
            int _cursorIndexOfIsRadio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_radio");
            int _cursorIndexOfIsNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_normalizeicon");
            int _cursorIndexOfIsShowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shownumber");
            int _cursorIndexOfIsAllowInternalEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowinternalepg");
            int _cursorIndexOfIsDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
            int _cursorIndexOfHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hashcode");
            int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            int _cursorIndexOfServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
            int _cursorIndexOfServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
            int _cursorIndexOfClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
            int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            int _cursorIndexOfCatchupState = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
            int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
            int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
            int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
            int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
            int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
            // Map from playlist sid to an empty list, filled by loadChannels; starting capacity 10
            // is only a size hint.
            LongSparseArray<ArrayList<PlaylistChannel>> _collectionItems = new LongSparseArray<>(10);
            // First pass over the playlist rows: each sid gets one empty list, and a repeated sid
            // keeps its first list.
            while (_cursor.moveToNext()) {
                long _key = _cursor.getLong(_cursorIndexOfSid);
                if (_collectionItems.get(_key) == null) {
                    _collectionItems.put(_key, new ArrayList<>());
                }
            }
            // Moves the cursor back before the first row after the first pass left it past the
            // end.
            _cursor.moveToPosition(-1);
            // Loads all channels for the collected sids into their lists before any row is turned
            // into a result.
            loadChannels(_collectionItems);
            ItemsPage _result = null;
            // Only the first playlist row becomes the result; with no rows this block is skipped
            // and null is returned.
            if (_cursor.moveToFirst()) {
                StreamSource _tmpUrlQueryConfig = null;
                // StreamSource exists only if url, user_agent or referrer is non-null.
                if (!_cursor.isNull(_cursorIndexOfUrl)
                        || !_cursor.isNull(_cursorIndexOfUserAgent)
                        || !_cursor.isNull(_cursorIndexOfReferrer)) {
                    _tmpUrlQueryConfig = new StreamSource();
                    _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
                    _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
                }
                CacheInfo _tmpCacheInfo = null;
                // CacheInfo is built when any of the two server fields or the refresh time is
                // non-null.
                if (!_cursor.isNull(_cursorIndexOfServerLastModified)
                        || !_cursor.isNull(_cursorIndexOfServerContentLength)
                        || !_cursor.isNull(_cursorIndexOfClientLastRefresh)) {
                    _tmpCacheInfo = new CacheInfo();
                    _tmpCacheInfo.serverLastModified = _cursor.getLong(_cursorIndexOfServerLastModified);
                    _tmpCacheInfo.serverContentLength = _cursor.getLong(_cursorIndexOfServerContentLength);
                    _tmpCacheInfo.clientLastRefresh = _cursor.getLong(_cursorIndexOfClientLastRefresh);
                }
                Tags _tmpTags = null;
                // Tags wraps the single tags column and stays null when that column is NULL.
                if (!_cursor.isNull(_cursorIndexOfTags)) {
                    _tmpTags = new Tags();
                    _tmpTags.tags = _cursor.getString(_cursorIndexOfTags);
                }
                CatchupConfig _tmpCatchupConfig = null;
                // Playlist catchup settings are built with the same all-NULL rule as the channel
                // readers.
                if (!_cursor.isNull(_cursorIndexOfCatchupState)
                        || !_cursor.isNull(_cursorIndexOfCatchupMode)
                        || !_cursor.isNull(_cursorIndexOfCatchupDays)
                        || !_cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                    _tmpCatchupConfig = new CatchupConfig();
                    _tmpCatchupConfig.catchupState = _cursor.getInt(_cursorIndexOfCatchupState);
                    _tmpCatchupConfig.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
                    _tmpCatchupConfig.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                    _tmpCatchupConfig.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
                }
                PlayerSettings _tmpPlayerSettings = null;
                if (!_cursor.isNull(_cursorIndexOfPlayerMode)) {
                    _tmpPlayerSettings = new PlayerSettings();
                    _tmpPlayerSettings.mode = _cursor.getString(_cursorIndexOfPlayerMode);
                }
                ProfileRef _tmpProfileRef = null;
                // ProfileRef wraps id_profile and stays null when the column is NULL.
                if (!_cursor.isNull(_cursorIndexOfProfileId)) {
                    _tmpProfileRef = new ProfileRef();
                    _tmpProfileRef.profileId = _cursor.getLong(_cursorIndexOfProfileId);
                }
                int _tmpHashCode = _cursor.getInt(_cursorIndexOfHashCode);
                long _tmpSid = _cursor.getLong(_cursorIndexOfSid);
                // Picks the list loadChannels filled for this sid; falls back to a new empty list
                // so items is never null.
                ArrayList<PlaylistChannel> _tmpItems = _collectionItems.get(_cursor.getLong(_cursorIndexOfSid));
                if (_tmpItems == null) {
                    _tmpItems = new ArrayList<>();
                }
                ArrayList<PlaylistChannel> _tmpItems2 = _tmpItems;
                // The flat playlist fields are copied from the row, with the boolean flags read as
                // true for any non-zero value.
                _result = new ItemsPage();
                _result.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.refreshTime = _cursor.getInt(_cursorIndexOfRefreshTime);
                _result.internalEpgId = _cursor.getLong(_cursorIndexOfInternalEpgId);
                _result.viewMode = _cursor.getString(_cursorIndexOfViewMode);
                _result.iconBackgroundMode = _cursor.getString(_cursorIndexOfIconBackgroundMode);
                _result.orderMode = _cursor.getString(_cursorIndexOfOrderMode);
                _result.isRadio = _cursor.getInt(_cursorIndexOfIsRadio) != 0;
                _result.isNormalizeIcon = _cursor.getInt(_cursorIndexOfIsNormalizeIcon) != 0;
                _result.isShowNumber = _cursor.getInt(_cursorIndexOfIsShowNumber) != 0;
                _result.isAllowInternalEpg = _cursor.getInt(_cursorIndexOfIsAllowInternalEpg) != 0;
                _result.isDashboard = _cursor.getInt(_cursorIndexOfIsDashboard) != 0;
                // hashcode and sid are taken from the locals read above.
                _result.hashCodeValue = _tmpHashCode;
                _result.syncId = _tmpSid;
                _result.urlQueryConfig = _tmpUrlQueryConfig;
                _result.contentParams = _tmpCacheInfo;
                _result.tagConfig = _tmpTags;
                _result.catchupConfig = _tmpCatchupConfig;
                _result.playerModeConfig = _tmpPlayerSettings;
                _result.profileConfig = _tmpProfileRef;
                // items holds the channels loaded for this playlist, possibly none.
                _result.items = _tmpItems2;
                return _result;
            }
            // Reached only when the cursor had no row, so the result is null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every channel of one playlist in a transaction; replaceChannels calls it before
     * inserting the new set.
     */
    @Override
    public void deleteById(long playlistId) {
        this.database.assertNotSuspendingTransaction();
        // Acquires the shared delete statement and binds the playlist sid as its only parameter.
        StatementWrapper _stmt = new StatementWrapper(this.deleteByPlaylistStatement.acquire());
        _stmt.sqlStatement.bindLong(1, playlistId);
        this.database.beginTransaction();
        try {
            // If the delete throws, the transaction is not marked successful and endTransaction
            // rolls it back.
            _stmt.executeUpdate();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement sharedStmt = this.deleteByPlaylistStatement;
            // Gives the statement back to its shared slot on every path, after the transaction has
            // ended.
            sharedStmt.release(_stmt.statement);
        }
    }
}
