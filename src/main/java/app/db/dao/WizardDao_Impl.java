/*
 * Stores wizard rows in the `wizards` table and their child rows in `wizard_playlists`,
 * `wizard_epgs` and `wizard_links`, all tied to a wizard through `sid_wizard`. The constructor
 * builds one binding adapter or shared statement per write, and each public method wraps one of
 * them in its own transaction on `__db`. `insertFull` chains these calls: it updates the wizard
 * row, clears its three child tables by `syncId`, then re-inserts whichever child lists are
 * non-null. Deleting a wizard only sets its `sync_time` to -1, and `getAllWizards` hides those
 * rows by reading only `sync_time > -1`.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.catchup.CatchupConfig;

import app.db.entity.Channel;
import app.db.entity.Playlist;
import app.db.entity.ProgramSnapshot;
import app.db.entity.ProgramSnapshotDetailed;

import app.db.model.CacheInfo;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.Tags;

import database.StatementWrapper;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

/**
 * Room-style DAO built around one RoomDatabase, with every statement compiled against it. The
 * adapters and shared statements are created once in the constructor and reused by each call.
 */
public final class WizardDao_Impl extends WizardDao {

    /**
     * Every transaction, compiled statement and query in this class runs on this database.
     */
    public final RoomDatabase __db;
    /** The same database under the names the callers use. */
    public final RoomDatabase db, database;
    /**
     * Writes a Playlist into `wizards` with INSERT OR REPLACE, so a row that conflicts on a unique
     * key is replaced rather than raising an error.
     */
    public final EntityInsertionAdapter<Playlist> __insertAdapterOfPlaylist;
    /**
     * Each child table has its own entity type. ProgramSnapshotDetailed goes to
     * `wizard_playlists`, ProgramSnapshot to `wizard_epgs` and Channel to `wizard_links`, all with
     * INSERT OR REPLACE.
     */
    public final EntityInsertionAdapter<ProgramSnapshotDetailed> __insertAdapterOfProgramSnapshotDetailed;
    public final EntityInsertionAdapter<ProgramSnapshot> __insertAdapterOfProgramSnapshot;
    public final EntityInsertionAdapter<Channel> __insertAdapterOfChannel;
    /**
     * Rewrites all fourteen `wizards` columns of the row whose `sid` matches the entity's
     * `syncId`.
     */
    public final EntityDeletionOrUpdateAdapter<Playlist> __updateAdapterOfPlaylist;
    /**
     * Each of these cached statements is acquired, bound, run and released by one method. The
     * three DELETEs clear one child table for a given `sid_wizard`, and the UPDATE marks a wizard
     * deleted.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeletePlaylists;
    public final SharedSQLiteStatement __preparedStmtOfDeleteEpgs;
    public final SharedSQLiteStatement __preparedStmtOfDeleteLinks;
    public final SharedSQLiteStatement __preparedStmtOfMarkWizardDeleted;

    public WizardDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.db = __db;
        this.database = __db;
        // Bind positions 1 to 14 follow the column list in createQuery below, so a new column
        // needs a matching change in both places and in the update adapter.
        this.__insertAdapterOfPlaylist = new EntityInsertionAdapter<Playlist>(__db) {
            @Override
            public void bind(SupportSQLiteStatement _statement, Playlist entity) {
                final StatementWrapper statement = new StatementWrapper(_statement);
                statement.statement.bindLong(1, entity.syncTime);
                if (entity.name == null) {
                    statement.statement.bindNull(2);
                } else {
                    statement.statement.bindString(2, entity.name);
                }
                if (entity.version == null) {
                    statement.statement.bindNull(3);
                } else {
                    statement.statement.bindString(3, entity.version);
                }
                if (entity.comments == null) {
                    statement.statement.bindNull(4);
                } else {
                    statement.statement.bindString(4, entity.comments);
                }
                // The boolean is stored as 1 or 0, and getAllWizards maps any non-zero value back
                // to true.
                statement.statement.bindLong(5, entity.needUpdate ? 1 : 0);
                statement.statement.bindLong(6, entity.syncId);
                // A null StreamSource and one whose three fields are all null both store three
                // NULLs. getAllWizards turns an all-NULL triple back into a null StreamSource, so
                // on a round trip the second case also comes back as null.
                StreamSource streamSource = entity.urlQueryConfig;
                if (streamSource != null) {
                    if (streamSource.url == null) {
                        statement.statement.bindNull(7);
                    } else {
                        statement.statement.bindString(7, streamSource.url);
                    }
                    if (streamSource.userAgent == null) {
                        statement.statement.bindNull(8);
                    } else {
                        statement.statement.bindString(8, streamSource.userAgent);
                    }
                    if (streamSource.referrer == null) {
                        statement.statement.bindNull(9);
                    } else {
                        statement.statement.bindString(9, streamSource.referrer);
                    }
                } else {
                    statement.statement.bindNull(7);
                    statement.statement.bindNull(8);
                    statement.statement.bindNull(9);
                }
                // When CacheInfo is present its three values are bound with bindLong; when it is
                // absent, all three columns are NULL. On read, an all-NULL triple gives a null
                // CacheInfo.
                CacheInfo cacheInfo = entity.contentParams;
                if (cacheInfo != null) {
                    statement.statement.bindLong(10, cacheInfo.serverLastModified);
                    statement.statement.bindLong(11, cacheInfo.serverContentLength);
                    statement.statement.bindLong(12, cacheInfo.clientLastRefresh);
                } else {
                    statement.statement.bindNull(10);
                    statement.statement.bindNull(11);
                    statement.statement.bindNull(12);
                }
                // A Tags object whose string is null stores the same NULL as a missing Tags, and
                // both read back as a null Tags.
                Tags tags = entity.tagConfig;
                if (tags != null) {
                    if (tags.tags == null) {
                        statement.statement.bindNull(13);
                    } else {
                        statement.statement.bindString(13, tags.tags);
                    }
                } else {
                    statement.statement.bindNull(13);
                }
                // A missing ProfileRef leaves `id_profile` NULL, and getAllWizards then leaves
                // profileConfig null.
                ProfileRef profileRef = entity.profileConfig;
                if (profileRef != null) {
                    statement.statement.bindLong(14, profileRef.profileId);
                } else {
                    statement.statement.bindNull(14);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `wizards` (`sync_time`,`name`,`version`,`comments`,`needupdate`,`sid`,`url`,`user_agent`,`referrer`,`server_lastmodifed`,`server_contentlength`,`client_lastrefresh`,`tags`,`id_profile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Fields map to columns by position: channelId fills `sid_wizard`, description fills
        // `name`, title fills `comments`, icon fills `date_added` and position fills
        // `refresh_hours`.
        this.__insertAdapterOfProgramSnapshotDetailed = new EntityInsertionAdapter<ProgramSnapshotDetailed>(__db) {
            @Override
            public void bind(SupportSQLiteStatement _statement, ProgramSnapshotDetailed entity) {
                final StatementWrapper statement = new StatementWrapper(_statement);
                // Boxed ids are unboxed only after the null check. A null id or channelId is
                // stored as NULL.
                if (entity.id == null) {
                    statement.statement.bindNull(1);
                } else {
                    statement.statement.bindLong(1, entity.id.longValue());
                }
                if (entity.channelId == null) {
                    statement.statement.bindNull(2);
                } else {
                    statement.statement.bindLong(2, entity.channelId.longValue());
                }
                if (entity.description == null) {
                    statement.statement.bindNull(3);
                } else {
                    statement.statement.bindString(3, entity.description);
                }
                if (entity.title == null) {
                    statement.statement.bindNull(4);
                } else {
                    statement.statement.bindString(4, entity.title);
                }
                if (entity.icon == null) {
                    statement.statement.bindNull(5);
                } else {
                    statement.statement.bindString(5, entity.icon);
                }
                statement.statement.bindLong(6, entity.position);
                // The optional request settings take positions 7 to 9 and tags take position 10,
                // with the same null handling as in the Playlist adapter.
                StreamSource streamSource = entity.urlQuery;
                if (streamSource != null) {
                    if (streamSource.url == null) {
                        statement.statement.bindNull(7);
                    } else {
                        statement.statement.bindString(7, streamSource.url);
                    }
                    if (streamSource.userAgent == null) {
                        statement.statement.bindNull(8);
                    } else {
                        statement.statement.bindString(8, streamSource.userAgent);
                    }
                    if (streamSource.referrer == null) {
                        statement.statement.bindNull(9);
                    } else {
                        statement.statement.bindString(9, streamSource.referrer);
                    }
                } else {
                    statement.statement.bindNull(7);
                    statement.statement.bindNull(8);
                    statement.statement.bindNull(9);
                }
                Tags tags = entity.tags;
                if (tags != null) {
                    if (tags.tags == null) {
                        statement.statement.bindNull(10);
                    } else {
                        statement.statement.bindString(10, tags.tags);
                    }
                } else {
                    statement.statement.bindNull(10);
                }
                // The object in sortInfo fills the four catchup columns, positions 11 to 14. If it
                // is null, all four are NULL. catchupState and catchupDays are always bound when
                // the object is present.
                CatchupConfig catchupConfig = entity.sortInfo;
                if (catchupConfig != null) {
                    statement.statement.bindLong(11, catchupConfig.catchupState);
                    if (catchupConfig.catchupMode == null) {
                        statement.statement.bindNull(12);
                    } else {
                        statement.statement.bindString(12, catchupConfig.catchupMode);
                    }
                    statement.statement.bindLong(13, catchupConfig.catchupDays);
                    if (catchupConfig.catchupTemplate == null) {
                        statement.statement.bindNull(14);
                    } else {
                        statement.statement.bindString(14, catchupConfig.catchupTemplate);
                    }
                } else {
                    statement.statement.bindNull(11);
                    statement.statement.bindNull(12);
                    statement.statement.bindNull(13);
                    statement.statement.bindNull(14);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `wizard_playlists` (`id`,`sid_wizard`,`name`,`comments`,`date_added`,`refresh_hours`,`url`,`user_agent`,`referrer`,`tags`,`catchup_state`,`mode_catchup`,`catchup_days`,`catchup_template`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds the same first ten positions as the playlist adapter, with the same
        // field-to-column mapping, but has no catchup columns.
        this.__insertAdapterOfProgramSnapshot = new EntityInsertionAdapter<ProgramSnapshot>(__db) {
            @Override
            public void bind(SupportSQLiteStatement _statement, ProgramSnapshot entity) {
                final StatementWrapper statement = new StatementWrapper(_statement);
                if (entity.id == null) {
                    statement.statement.bindNull(1);
                } else {
                    statement.statement.bindLong(1, entity.id.longValue());
                }
                if (entity.channelId == null) {
                    statement.statement.bindNull(2);
                } else {
                    statement.statement.bindLong(2, entity.channelId.longValue());
                }
                if (entity.description == null) {
                    statement.statement.bindNull(3);
                } else {
                    statement.statement.bindString(3, entity.description);
                }
                if (entity.title == null) {
                    statement.statement.bindNull(4);
                } else {
                    statement.statement.bindString(4, entity.title);
                }
                if (entity.icon == null) {
                    statement.statement.bindNull(5);
                } else {
                    statement.statement.bindString(5, entity.icon);
                }
                statement.statement.bindLong(6, entity.position);
                StreamSource streamSource = entity.urlQuery;
                if (streamSource != null) {
                    if (streamSource.url == null) {
                        statement.statement.bindNull(7);
                    } else {
                        statement.statement.bindString(7, streamSource.url);
                    }
                    if (streamSource.userAgent == null) {
                        statement.statement.bindNull(8);
                    } else {
                        statement.statement.bindString(8, streamSource.userAgent);
                    }
                    if (streamSource.referrer == null) {
                        statement.statement.bindNull(9);
                    } else {
                        statement.statement.bindString(9, streamSource.referrer);
                    }
                } else {
                    statement.statement.bindNull(7);
                    statement.statement.bindNull(8);
                    statement.statement.bindNull(9);
                }
                Tags tags = entity.tags;
                if (tags != null) {
                    if (tags.tags == null) {
                        statement.statement.bindNull(10);
                    } else {
                        statement.statement.bindString(10, tags.tags);
                    }
                } else {
                    statement.statement.bindNull(10);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `wizard_epgs` (`id`,`sid_wizard`,`name`,`comments`,`date_added`,`refresh_hours`,`url`,`user_agent`,`referrer`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Fields map to columns by position: channelId fills `id`, playlistId fills `sid_wizard`,
        // logoUrl fills `type_item`, icon fills `name`, epgName fills `comments`, groupName fills
        // `description`, tvgId fills `url_ref` and title fills `date_added`.
        this.__insertAdapterOfChannel = new EntityInsertionAdapter<Channel>(__db) {
            @Override
            public void bind(SupportSQLiteStatement _statement, Channel entity) {
                final StatementWrapper statement = new StatementWrapper(_statement);
                if (entity.channelId == null) {
                    statement.statement.bindNull(1);
                } else {
                    statement.statement.bindLong(1, entity.channelId.longValue());
                }
                if (entity.playlistId == null) {
                    statement.statement.bindNull(2);
                } else {
                    statement.statement.bindLong(2, entity.playlistId.longValue());
                }
                if (entity.logoUrl == null) {
                    statement.statement.bindNull(3);
                } else {
                    statement.statement.bindString(3, entity.logoUrl);
                }
                if (entity.icon == null) {
                    statement.statement.bindNull(4);
                } else {
                    statement.statement.bindString(4, entity.icon);
                }
                if (entity.epgName == null) {
                    statement.statement.bindNull(5);
                } else {
                    statement.statement.bindString(5, entity.epgName);
                }
                if (entity.groupName == null) {
                    statement.statement.bindNull(6);
                } else {
                    statement.statement.bindString(6, entity.groupName);
                }
                if (entity.tvgId == null) {
                    statement.statement.bindNull(7);
                } else {
                    statement.statement.bindString(7, entity.tvgId);
                }
                if (entity.title == null) {
                    statement.statement.bindNull(8);
                } else {
                    statement.statement.bindString(8, entity.title);
                }
                // The request settings take positions 9 to 11 here, two later than in the other
                // child adapters, because this table has two extra columns before `url`.
                StreamSource streamSource = entity.urlQuery;
                if (streamSource != null) {
                    if (streamSource.url == null) {
                        statement.statement.bindNull(9);
                    } else {
                        statement.statement.bindString(9, streamSource.url);
                    }
                    if (streamSource.userAgent == null) {
                        statement.statement.bindNull(10);
                    } else {
                        statement.statement.bindString(10, streamSource.userAgent);
                    }
                    if (streamSource.referrer == null) {
                        statement.statement.bindNull(11);
                    } else {
                        statement.statement.bindString(11, streamSource.referrer);
                    }
                } else {
                    statement.statement.bindNull(9);
                    statement.statement.bindNull(10);
                    statement.statement.bindNull(11);
                }
                Tags tags = entity.tagConfig;
                if (tags != null) {
                    if (tags.tags == null) {
                        statement.statement.bindNull(12);
                    } else {
                        statement.statement.bindString(12, tags.tags);
                    }
                } else {
                    statement.statement.bindNull(12);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `wizard_links` (`id`,`sid_wizard`,`type_item`,`name`,`comments`,`description`,`url_ref`,`date_added`,`url`,`user_agent`,`referrer`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Positions 1 to 14 are bound exactly as in the insert adapter. Position 15 binds the
        // WHERE key.
        this.__updateAdapterOfPlaylist = new EntityDeletionOrUpdateAdapter<Playlist>(__db) {
            @Override
            public void bind(SupportSQLiteStatement _statement, Playlist entity) {
                final StatementWrapper statement = new StatementWrapper(_statement);
                statement.statement.bindLong(1, entity.syncTime);
                if (entity.name == null) {
                    statement.statement.bindNull(2);
                } else {
                    statement.statement.bindString(2, entity.name);
                }
                if (entity.version == null) {
                    statement.statement.bindNull(3);
                } else {
                    statement.statement.bindString(3, entity.version);
                }
                if (entity.comments == null) {
                    statement.statement.bindNull(4);
                } else {
                    statement.statement.bindString(4, entity.comments);
                }
                statement.statement.bindLong(5, entity.needUpdate ? 1 : 0);
                statement.statement.bindLong(6, entity.syncId);
                StreamSource streamSource = entity.urlQueryConfig;
                if (streamSource != null) {
                    if (streamSource.url == null) {
                        statement.statement.bindNull(7);
                    } else {
                        statement.statement.bindString(7, streamSource.url);
                    }
                    if (streamSource.userAgent == null) {
                        statement.statement.bindNull(8);
                    } else {
                        statement.statement.bindString(8, streamSource.userAgent);
                    }
                    if (streamSource.referrer == null) {
                        statement.statement.bindNull(9);
                    } else {
                        statement.statement.bindString(9, streamSource.referrer);
                    }
                } else {
                    statement.statement.bindNull(7);
                    statement.statement.bindNull(8);
                    statement.statement.bindNull(9);
                }
                CacheInfo cacheInfo = entity.contentParams;
                if (cacheInfo != null) {
                    statement.statement.bindLong(10, cacheInfo.serverLastModified);
                    statement.statement.bindLong(11, cacheInfo.serverContentLength);
                    statement.statement.bindLong(12, cacheInfo.clientLastRefresh);
                } else {
                    statement.statement.bindNull(10);
                    statement.statement.bindNull(11);
                    statement.statement.bindNull(12);
                }
                Tags tags = entity.tagConfig;
                if (tags != null) {
                    if (tags.tags == null) {
                        statement.statement.bindNull(13);
                    } else {
                        statement.statement.bindString(13, tags.tags);
                    }
                } else {
                    statement.statement.bindNull(13);
                }
                ProfileRef profileRef = entity.profileConfig;
                if (profileRef != null) {
                    statement.statement.bindLong(14, profileRef.profileId);
                } else {
                    statement.statement.bindNull(14);
                }
                // syncId is bound both as the new `sid` (position 6) and as the WHERE key, so the
                // row keeps its `sid`. If no row has this `sid`, the update changes nothing and
                // raises no error.
                statement.statement.bindLong(15, entity.syncId);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `wizards` SET `sync_time` = ?,`name` = ?,`version` = ?,`comments` = ?,`needupdate` = ?,`sid` = ?,`url` = ?,`user_agent` = ?,`referrer` = ?,`server_lastmodifed` = ?,`server_contentlength` = ?,`client_lastrefresh` = ?,`tags` = ?,`id_profile` = ? WHERE `sid` = ?";
            }
        };
        new AtomicBoolean(false);
        // SharedSQLiteStatement compiles its query once and hands the cached instance out through
        // acquire(). Each caller must call release() afterwards so the next caller can reuse it.
        this.__preparedStmtOfDeletePlaylists = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                return "DELETE FROM wizard_playlists WHERE sid_wizard=?";
            }
        };
        this.__preparedStmtOfDeleteEpgs = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                return "DELETE FROM wizard_epgs WHERE sid_wizard=?";
            }
        };
        this.__preparedStmtOfDeleteLinks = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                return "DELETE FROM wizard_links WHERE sid_wizard=?";
            }
        };
        this.__preparedStmtOfMarkWizardDeleted = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                // Soft delete: -1 is the value that getAllWizards filters out with `sync_time>-1`.
                // The row and its child rows stay in the database.
                return "UPDATE wizards SET sync_time = -1 WHERE sid = ?";
            }
        };
    }

    /**
     * Updates the wizard and replaces its playlists, EPGs and links.
     */
    public static void insertFull(WizardDao_Impl dao, Playlist wizard) {
        // The wizard row is written first, using the update adapter only. If no `wizards` row has
        // this `syncId`, nothing is created, and the child rows below are still replaced.
        dao.updateWizard(wizard);
        // All three deletes key on `syncId`, so every existing child row of this wizard is removed
        // before the new lists go in. Each delete commits in its own transaction, as does each
        // later insert.
        dao.deletePlaylists(wizard.syncId);
        dao.deleteEpgs(wizard.syncId);
        dao.deleteLinks(wizard.syncId);
        // Runs after the deletes and before the child lists are read, passing the wizard's own
        // `syncId`.
        wizard.setWizardSid(wizard.syncId);
        ArrayList<ProgramSnapshotDetailed> playlists = wizard.getPlaylists();
        // A null list skips its insert, so that child table stays empty for this wizard after the
        // delete above. An empty list has the same effect.
        if (playlists != null) {
            dao.insertPlaylists(playlists);
        }
        if (wizard.getEpgs() != null) {
            dao.insertEpgs(wizard.getEpgs());
        }
        ArrayList<Channel> links = wizard.getLinks();
        if (links != null) {
            dao.insertLinks(links);
        }
    }

    @Override
    public void updateWizard(Playlist wizard) {
        // Room throws here if this blocking call is made inside a suspending transaction, instead
        // of letting it block that transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle() returns the number of rows changed. That count is dropped, so a `sid` with
            // no row goes unnoticed.
            this.__updateAdapterOfPlaylist.handle(wizard);
            // Only a call that gets here commits. If the adapter throws, endTransaction in the
            // finally block rolls the update back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long insertWizard(Playlist wizard) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // insertAndReturnId gives the SQLite rowid of the written row. With OR REPLACE, a
            // conflicting old row is removed and the new row gets its own rowid.
            long _result = this.__insertAdapterOfPlaylist.insertAndReturnId(wizard);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteWizard(long wizardId) {
        this.__db.assertNotSuspendingTransaction();
        // The cached statement is acquired and bound before the transaction opens. It is handed
        // back only after endTransaction, so no other caller can rebind it while this update runs.
        StatementWrapper _stmt = new StatementWrapper(this.__preparedStmtOfMarkWizardDeleted.acquire());
        // The value goes into `sid`, so `wizardId` is expected to be a wizard's `syncId`, not its
        // rowid.
        _stmt.statement.bindLong(1, wizardId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdate();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Unlock the shared statement if this was its cached instance
            SharedSQLiteStatement sharedStatement = this.__preparedStmtOfMarkWizardDeleted;
            sharedStatement.release(_stmt.statement);
        }
    }

    /**
     * Removes every `wizard_epgs` row whose `sid_wizard` equals `wizardId`. Matching no rows is
     * not an error.
     */
    public void deleteEpgs(long wizardId) {
        this.__db.assertNotSuspendingTransaction();
        StatementWrapper _stmt = new StatementWrapper(this.__preparedStmtOfDeleteEpgs.acquire());
        _stmt.statement.bindLong(1, wizardId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdate();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            SharedSQLiteStatement sharedStatement = this.__preparedStmtOfDeleteEpgs;
            // The release sits in finally, so the shared statement is returned even when the
            // delete throws.
            sharedStatement.release(_stmt.statement);
        }
    }

    /**
     * Same pattern as deleteEpgs, applied to `wizard_playlists`.
     */
    public void deletePlaylists(long wizardId) {
        this.__db.assertNotSuspendingTransaction();
        StatementWrapper _stmt = new StatementWrapper(this.__preparedStmtOfDeletePlaylists.acquire());
        _stmt.statement.bindLong(1, wizardId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdate();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            SharedSQLiteStatement sharedStatement = this.__preparedStmtOfDeletePlaylists;
            sharedStatement.release(_stmt.statement);
        }
    }

    /**
     * Same pattern as deleteEpgs, applied to `wizard_links`.
     */
    public void deleteLinks(long wizardId) {
        this.__db.assertNotSuspendingTransaction();
        StatementWrapper _stmt = new StatementWrapper(this.__preparedStmtOfDeleteLinks.acquire());
        _stmt.statement.bindLong(1, wizardId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdate();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            SharedSQLiteStatement sharedStatement = this.__preparedStmtOfDeleteLinks;
            sharedStatement.release(_stmt.statement);
        }
    }

    /**
     * Flags one wizard for a new load (WizardCheckerWork). Only the needupdate column is written,
     * so a load running at the same time keeps its own name, version and items.
     */
    public void setNeedUpdate(long sid) {
        this.__db.assertNotSuspendingTransaction();
        // Unlike the other writes, this statement is compiled fresh on every call, so it has to be
        // closed below instead of released.
        SupportSQLiteStatement _stmt = this.__db.compileStatement("UPDATE wizards SET needupdate = 1 WHERE sid = ?");
        _stmt.bindLong(1, sid);
        this.__db.beginTransaction();
        try {
            // A `sid` with no matching row updates zero rows and raises nothing.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // close() is declared to throw IOException. A failure there is ignored, because by
            // this point the transaction has already ended.
            try {
                _stmt.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The whole list goes in under one transaction. If any row throws, setTransactionSuccessful is
     * never reached and the rows already inserted from this list are rolled back. An empty list
     * commits without writing anything.
     */
    public void insertPlaylists(List<ProgramSnapshotDetailed> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertAdapterOfProgramSnapshotDetailed.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same all-or-nothing rule as insertPlaylists, for `wizard_epgs` rows.
     */
    public void insertEpgs(List<ProgramSnapshot> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertAdapterOfProgramSnapshot.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same all-or-nothing rule as insertPlaylists, for `wizard_links` rows.
     */
    public void insertLinks(List<Channel> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertAdapterOfChannel.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<Playlist> getAllWizards() {
        // Takes no bind arguments, hence 0. The filter drops soft-deleted rows (-1) and any row
        // with a lower `sync_time`. In SQLite's ascending order, rows with a NULL `name` come
        // first.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wizards WHERE sync_time>-1 ORDER BY name", 0);
        this.__db.assertNotSuspendingTransaction();
        // Runs outside any transaction and returns a cursor over the matching rows.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop. A missing column throws
            // here rather than reading the wrong data inside the loop.
            int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
            int _cursorIndexOfNeedUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "needupdate");
            int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            int _cursorIndexOfServerLastModifed = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
            int _cursorIndexOfServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
            int _cursorIndexOfClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
            int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
            // Sized from the row count, so an empty table returns an empty list, not null.
            List<Playlist> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                StreamSource _tmpUrlQueryConfig;
                // The StreamSource is rebuilt only if at least one of its three columns is
                // non-NULL. For example, a row with only `user_agent` set gives a StreamSource
                // with url and referrer null.
                if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer)) {
                    _tmpUrlQueryConfig = null;
                } else {
                    _tmpUrlQueryConfig = new StreamSource();
                    _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
                    _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
                }
                CacheInfo _tmpContentParams;
                // Same rule for CacheInfo: if all three columns are NULL, the object stays null.
                // Otherwise each column is read with getLong.
                if (_cursor.isNull(_cursorIndexOfServerLastModifed) && _cursor.isNull(_cursorIndexOfServerContentLength) && _cursor.isNull(_cursorIndexOfClientLastRefresh)) {
                    _tmpContentParams = null;
                } else {
                    _tmpContentParams = new CacheInfo();
                    _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfServerLastModifed);
                    _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfServerContentLength);
                    _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfClientLastRefresh);
                }
                Tags _tmpTagConfig;
                // A NULL `tags` column leaves tagConfig null, matching how the adapters write a
                // missing Tags or a null tag string.
                if (!_cursor.isNull(_cursorIndexOfTags)) {
                    _tmpTagConfig = new Tags();
                    _tmpTagConfig.tags = _cursor.getString(_cursorIndexOfTags);
                } else {
                    _tmpTagConfig = null;
                }
                ProfileRef _tmpProfileConfig;
                if (!_cursor.isNull(_cursorIndexOfProfileId)) {
                    _tmpProfileConfig = new ProfileRef();
                    _tmpProfileConfig.profileId = _cursor.getLong(_cursorIndexOfProfileId);
                } else {
                    _tmpProfileConfig = null;
                }
                // The nested objects are built first and then attached to a new Playlist, one
                // Playlist per cursor row, in the query's name order.
                Playlist _item = new Playlist();
                _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.version = _cursor.getString(_cursorIndexOfVersion);
                _item.comments = _cursor.getString(_cursorIndexOfComments);
                _item.needUpdate = _cursor.getInt(_cursorIndexOfNeedUpdate) != 0;
                _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _item.urlQueryConfig = _tmpUrlQueryConfig;
                _item.contentParams = _tmpContentParams;
                _item.tagConfig = _tmpTagConfig;
                _item.profileConfig = _tmpProfileConfig;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query object is released back to Room in finally, so
            // both happen even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
