/*
 * Describes the SQLite schema behind BaseDatabase and hands out one data-access object for each
 * kind of record. createOpenHelper wraps a RoomOpenHelper.Delegate whose methods create, drop and
 * validate thirteen tables and pass create and open events to registered callbacks. The helper it
 * returns comes from the factory in the supplied DatabaseConfiguration. createInvalidationTracker
 * names the same thirteen tables, so each table appears in three places (createAllTables,
 * onValidateSchema and the tracker list) that must be changed together. Each getter builds its DAO
 * on first use with this database as argument and caches it in a volatile field, locking on this
 * instance so that concurrent first calls share one object.
 */
package com.seltelor.lazyiptvdeluxe.room;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;


import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.dao.DashboardDao;
import app.db.dao.DashboardDaoImpl;
import app.db.dao.EpgChannelDao;
import app.db.dao.EpgChannelDaoImpl;
import app.db.dao.ChannelDao;
import app.db.dao.EpgDaoImpl;
import app.db.dao.EpgProgramDao;
import app.db.dao.EpgProgramDaoImpl;
import app.db.dao.FolderDao;
import app.db.dao.FolderDaoImpl;
import app.db.dao.NotificationDao;
import app.db.dao.NotificationDaoImpl;
import app.db.dao.BaseDao;
import app.db.dao.ChannelDaoImpl;
import app.db.dao.SyncedEntityDao;
import app.db.dao.PlaylistDaoImpl;
import app.db.dao.SettingsGlobalDao;
import app.db.dao.WizardDao;
import app.db.dao.WizardDao_Impl;
import dao.WizardEpgDao;
import dao.WizardEpgDaoImpl;
import dao.WizardLinkDao;
import dao.WizardLinkDaoImpl;

/**
 * BaseDatabase declares the DAO getters and the two factory methods that this class fills in. The
 * delegate below also uses the inherited fields mCallbacks and mDatabase.
 */
public final class BaseDatabase_Impl extends BaseDatabase {
    /**
     * Cached DAO instances, one per getter, each null until its getter first runs. volatile makes
     * a reference written inside a getter's synchronized block visible to the unlocked null check
     * that other threads do first.
     */
    public volatile WizardDao wizardDao;

    /**
     * Holds the WizardLinkDaoImpl that getWizardLinkDao builds on its first call.
     */
    public volatile WizardLinkDao wizardLinkDao;

    /**
     * Holds the WizardEpgDaoImpl that getWizardEpgDao builds on its first call.
     */
    public volatile WizardEpgDao wizardEpgDao;

    /**
     * Holds the EpgChannelDaoImpl that getEpgChannelDao builds on its first call.
     */
    public volatile EpgChannelDao epgChannelDao;

    /**
     * Holds the NotificationDaoImpl that getNotificationDao builds on its first call.
     */
    public volatile NotificationDao notificationDao;

    /**
     * Holds the EpgProgramDaoImpl that getEpgProgramDao builds on its first call.
     */
    public volatile EpgProgramDao epgProgramDao;

    /**
     * getSettingGlobalDao fills this field with a SettingsGlobalDao constructed directly from this
     * database, not with a separate implementation class.
     */
    public volatile SettingsGlobalDao settingGlobalDao;

    /**
     * Holds the DashboardDaoImpl that getDashboardDao builds on its first call.
     */
    public volatile DashboardDao dashboardDao;

    /**
     * Declared as ChannelDao, but getEpgDao stores an EpgDaoImpl here. Go by the getter, not by
     * the declared type, when tracing which class serves calls through this field.
     */
    public volatile ChannelDao epgDao;

    /**
     * Declared as SyncedEntityDao. getPlaylistDao stores a PlaylistDaoImpl here.
     */
    public volatile SyncedEntityDao playlistDao;

    /**
     * Declared as BaseDao. getPlaylistChannelDao stores a ChannelDaoImpl here.
     */
    public volatile BaseDao playlistChannelDao;

    /**
     * Holds the FolderDaoImpl that getFolderDao builds on its first call.
     */
    public volatile FolderDao folderDao;

    /**
     * Builds the tracker that records which tables changed, so that observers of those tables can
     * be told. It is given this database, two empty maps and the list of table names to watch.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The schema declares no full-text tables, so no table has shadow tables to map back to it
        // and the map stays empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // The schema declares no views, so there is no view whose underlying tables need listing.
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These thirteen names must match the tables built in createAllTables. A table created
        // there but left out of this list would not have its changes reported to observers of that
        // table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playlists","playlist_channels","epgs","epg_channels","epg_programs","notifications","folders","dashboard","wizards","wizard_playlists","wizard_epgs","wizard_links","settings_global");
    }

    /**
     * The Delegate carries the schema version and the table logic, and RoomOpenHelper wraps it as
     * the SQLite open callback. The factory taken from the configuration then builds the concrete
     * helper around that callback.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 4 is the schema version of this code. When an existing file records a different version,
        // RoomOpenHelper handles the step through migrations from the configuration or, where the
        // configuration allows it, through dropAllTables followed by createAllTables.
        final RoomOpenHelper handle = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            // Runs the DDL in order and writes the identity row last. If any statement throws, the
            // later statements and the identity insert are not reached.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every CREATE statement in this method has a matching expected TableInfo in
                // onValidateSchema. A column, type, NOT NULL flag, primary key or index that is
                // changed in one place and not the other makes validation fail for that table. IF
                // NOT EXISTS lets this run without error against a file that already holds some of
                // the tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`sync_time` INTEGER NOT NULL, `name` TEXT, `refresh_time` INTEGER NOT NULL, `id_internalepg` INTEGER NOT NULL, `mode_view` TEXT, `mode_iconbackground` TEXT, `mode_order` TEXT, `is_radio` INTEGER NOT NULL, `is_normalizeicon` INTEGER NOT NULL, `is_shownumber` INTEGER NOT NULL, `is_allowinternalepg` INTEGER NOT NULL, `is_dashboard` INTEGER NOT NULL, `hashcode` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `server_lastmodifed` INTEGER, `server_contentlength` INTEGER, `client_lastrefresh` INTEGER, `tags` TEXT, `catchup_state` INTEGER, `mode_catchup` TEXT, `catchup_days` INTEGER, `catchup_template` TEXT, `player_mode` TEXT, `id_profile` INTEGER, PRIMARY KEY(`sid`))");
                // playlist_channels is keyed by an AUTOINCREMENT id rather than by sid. Here sid
                // is an ordinary NOT NULL column, which is why its validation entry has
                // primary-key position 0 while id has 1.
                db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_channels` (`sync_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sid_playlist` INTEGER NOT NULL, `tvg_name` TEXT, `tvg_id` TEXT, `group_title` TEXT, `user_name` TEXT, `user_icon_url` TEXT, `user_ishide` INTEGER NOT NULL, `user_bookmark_local` INTEGER NOT NULL, `user_bookmark_global` INTEGER NOT NULL, `user_bookmark_order` INTEGER NOT NULL, `user_bookmark_list_order` INTEGER NOT NULL, `user_order` INTEGER NOT NULL, `user_use_time` INTEGER NOT NULL, `user_use_count` INTEGER NOT NULL, `user_sid_epg` INTEGER NOT NULL, `user_id_epgchannel` TEXT, `user_isdashboard` INTEGER NOT NULL, `user_catchupstate` INTEGER NOT NULL, `user_aspect` TEXT, `sid` INTEGER NOT NULL, `gid_channel` TEXT, `name` TEXT, `name_low` TEXT, `icon_url` TEXT, `catchup_state` INTEGER, `mode_catchup` TEXT, `catchup_days` INTEGER, `catchup_template` TEXT, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `player_mode` TEXT)");
                // The four indices on playlist_channels are non-unique and single-column. Each has
                // a TableInfo.Index twin with the same column list in onValidateSchema. An index
                // that exists on disk but not in that set, or the reverse, makes validation of
                // this table fail.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_channels_sid_playlist` ON `playlist_channels` (`sid_playlist`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_channels_name_low` ON `playlist_channels` (`name_low`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_channels_tvg_name` ON `playlist_channels` (`tvg_name`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_channels_tvg_id` ON `playlist_channels` (`tvg_id`)");
                // epgs shares with playlists and wizards the group of columns from url through
                // tags, and also id_profile. A change to that group has to be made in each table's
                // CREATE statement and in each validation map separately.
                db.execSQL("CREATE TABLE IF NOT EXISTS `epgs` (`sync_time` INTEGER NOT NULL, `name` TEXT, `enable` INTEGER NOT NULL, `mode_order` TEXT, `mode_download` TEXT, `mode_format` TEXT, `update_hours` INTEGER NOT NULL, `order_use` INTEGER NOT NULL, `is_dashboard` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `server_lastmodifed` INTEGER, `server_contentlength` INTEGER, `client_lastrefresh` INTEGER, `tags` TEXT, `id_profile` INTEGER, PRIMARY KEY(`sid`))");
                // Neither epg_channels nor epg_programs declares any NOT NULL column, not even its
                // AUTOINCREMENT id. As a result, every expected column of these two tables passes
                // false for notNull.
                db.execSQL("CREATE TABLE IF NOT EXISTS `epg_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_epg` INTEGER, `id_channel` TEXT, `name` TEXT, `icon` TEXT, `alias_tags` TEXT)");
                // Composite index: the column order sid_epg then id_channel is part of what
                // validation compares. Swapping the columns here without swapping them in the
                // expected index would fail the check.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_channels_sid_epg_id_channel` ON `epg_channels` (`sid_epg`, `id_channel`)");
                // This index covers id, the table's primary key. Its validation entry is
                // index_epg_channels_id, built with the same single column.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_channels_id` ON `epg_channels` (`id`)");
                // epg_programs keeps its own sid_epg and id_channel columns rather than a key into
                // epg_channels. No foreign key connects the two tables, here or in validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_epg` INTEGER, `id_channel` TEXT, `time_start` INTEGER, `time_end` INTEGER, `title` TEXT, `description` TEXT, `category_tags` TEXT)");
                // epg_programs gets three indices: one composite (sid_epg, id_channel) and one on
                // each time bound. All three reappear with the same column lists in
                // onValidateSchema.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_sid_epg_id_channel` ON `epg_programs` (`sid_epg`, `id_channel`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_time_start` ON `epg_programs` (`time_start`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_time_end` ON `epg_programs` (`time_end`)");
                // notifications, folders, dashboard, wizards and settings_global all use sid as
                // their declared primary key, matching the pattern of playlists and epgs.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`sync_time` INTEGER NOT NULL, `sid_playlistchannel` INTEGER NOT NULL, `name_channel` TEXT, `icon_channel` TEXT, `time_start` INTEGER, `time_end` INTEGER, `title` TEXT, `description` TEXT, `type_event` TEXT, `sid` INTEGER NOT NULL, PRIMARY KEY(`sid`))");
                // parent_sid is NOT NULL, and the statement gives it no DEFAULT, so every insert
                // into folders has to supply a value for it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `folders` (`sync_time` INTEGER NOT NULL, `type_record` TEXT, `name` TEXT, `parent_sid` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `id_profile` INTEGER, PRIMARY KEY(`sid`))");
                // In dashboard, comment is declared INTEGER NOT NULL. Its validation entry
                // therefore uses type INTEGER and notNull true, not TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `dashboard` (`sync_time` INTEGER NOT NULL, `type_record` TEXT, `data_id` INTEGER NOT NULL, `order_user` INTEGER NOT NULL, `comment` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `id_profile` INTEGER, PRIMARY KEY(`sid`))");
                // wizards carries the same download columns as playlists and epgs, plus needupdate
                // as its only NOT NULL field besides sync_time and sid.
                db.execSQL("CREATE TABLE IF NOT EXISTS `wizards` (`sync_time` INTEGER NOT NULL, `name` TEXT, `version` TEXT, `comments` TEXT, `needupdate` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `server_lastmodifed` INTEGER, `server_contentlength` INTEGER, `client_lastrefresh` INTEGER, `tags` TEXT, `id_profile` INTEGER, PRIMARY KEY(`sid`))");
                // wizard_playlists, wizard_epgs and wizard_links key on an AUTOINCREMENT id, with
                // a nullable sid_wizard column that has no index. refresh_hours is the only NOT
                // NULL column in the first two tables; wizard_links has none.
                db.execSQL("CREATE TABLE IF NOT EXISTS `wizard_playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_wizard` INTEGER, `name` TEXT, `comments` TEXT, `date_added` TEXT, `refresh_hours` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `tags` TEXT, `catchup_state` INTEGER, `mode_catchup` TEXT, `catchup_days` INTEGER, `catchup_template` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `wizard_epgs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_wizard` INTEGER, `name` TEXT, `comments` TEXT, `date_added` TEXT, `refresh_hours` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `tags` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `wizard_links` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_wizard` INTEGER, `type_item` TEXT, `name` TEXT, `comments` TEXT, `description` TEXT, `url_ref` TEXT, `date_added` TEXT, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `tags` TEXT)");
                // In settings_global, value_long is NOT NULL while key_setting and value_string
                // may be null. The validation map mirrors this split.
                db.execSQL("CREATE TABLE IF NOT EXISTS `settings_global` (`sync_time` INTEGER NOT NULL, `key_setting` TEXT, `value_string` TEXT, `value_long` INTEGER NOT NULL, `sid` INTEGER NOT NULL, PRIMARY KEY(`sid`))");
                // This bookkeeping table is kept apart from the thirteen entity tables.
                // dropAllTables does not drop it, the invalidation tracker does not watch it and
                // onValidateSchema does not check it.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id with OR REPLACE keeps a single row no matter how often this runs.
                // The quoted hash must be identical to the first hash string passed to
                // RoomOpenHelper at the end of this delegate, because Room compares the stored
                // value with it when opening an existing file.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b9ebdb4f25a9b2dc3f83a33709f07b1')");
            }

            // Removes the thirteen entity tables and leaves room_master_table in place. IF EXISTS
            // lets each drop succeed when its table is already absent, so a partly built file can
            // still be cleared.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `playlists`");
                db.execSQL("DROP TABLE IF EXISTS `playlist_channels`");
                db.execSQL("DROP TABLE IF EXISTS `epgs`");
                db.execSQL("DROP TABLE IF EXISTS `epg_channels`");
                db.execSQL("DROP TABLE IF EXISTS `epg_programs`");
                db.execSQL("DROP TABLE IF EXISTS `notifications`");
                db.execSQL("DROP TABLE IF EXISTS `folders`");
                db.execSQL("DROP TABLE IF EXISTS `dashboard`");
                db.execSQL("DROP TABLE IF EXISTS `wizards`");
                db.execSQL("DROP TABLE IF EXISTS `wizard_playlists`");
                db.execSQL("DROP TABLE IF EXISTS `wizard_epgs`");
                db.execSQL("DROP TABLE IF EXISTS `wizard_links`");
                db.execSQL("DROP TABLE IF EXISTS `settings_global`");
                // mCallbacks is null when no callbacks were registered. Each of the three loops in
                // this delegate tests for that before taking the list size.
                if (mCallbacks != null) {
                    // callbacks take no action here; each entry is only checked for null
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            // RoomOpenHelper calls this for a newly created file. Unlike onOpen, it neither sets
            // mDatabase nor initialises the invalidation tracker.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    // registered callbacks receive onCreate here, in list order
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Called when a connection to the file is opened. It binds this database object to
            // that connection before anything else uses it.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set first, so callbacks that reach the database through this object
                // during onOpen find the connection just opened.
                mDatabase = db;
                // Initialises change tracking on this connection for the tables named in
                // createInvalidationTracker. It comes before the callback loop, so tracking is
                // already in place when the callbacks run.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // As in onCreate and unlike dropAllTables, registered callbacks really receive
                        // onOpen here, in list order. A null entry in the list throws at this
                        // call.
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Runs before any migration steps.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes the sync triggers kept for full-text tables. With no full-text tables in
                // this schema, it finds nothing unless the file already holds such triggers.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Does nothing after migrations, so triggers removed in onPreMigrate are not recreated
            // here.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // For each table in a fixed order, builds the expected TableInfo, reads the real one
            // with TableInfo.read and compares the two, returning a failed result at the first
            // mismatch. Example: if the file's playlists table lacks player_mode, the read info
            // has 26 columns against 27 expected, equals is false, and the result names playlists
            // and its Playlist entity. playlist_channels and every later table are then never read
            // in that pass.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The initial capacity 27 equals the number of columns put below. It only sizes
                // the map and does not limit how many entries it holds.
                final HashMap<String, TableInfo.Column> _columnsplaylists = new HashMap<String, TableInfo.Column>(27);
                // In every TableInfo.Column, the third argument is true exactly where the CREATE
                // statement says NOT NULL. The fourth is 1 only for the primary-key column. Both
                // are compared against the table read from disk, so they must mirror the
                // statements in createAllTables.
                _columnsplaylists.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("refresh_time", new TableInfo.Column("refresh_time", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("id_internalepg", new TableInfo.Column("id_internalepg", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("mode_view", new TableInfo.Column("mode_view", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("mode_iconbackground", new TableInfo.Column("mode_iconbackground", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("mode_order", new TableInfo.Column("mode_order", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("is_radio", new TableInfo.Column("is_radio", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("is_normalizeicon", new TableInfo.Column("is_normalizeicon", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("is_shownumber", new TableInfo.Column("is_shownumber", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("is_allowinternalepg", new TableInfo.Column("is_allowinternalepg", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("is_dashboard", new TableInfo.Column("is_dashboard", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("hashcode", new TableInfo.Column("hashcode", "INTEGER", true, 0, null, 1));
                // sid is the only playlists column with primary-key position 1, matching PRIMARY
                // KEY(`sid`) in the CREATE statement.
                _columnsplaylists.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, 1));
                _columnsplaylists.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("server_lastmodifed", new TableInfo.Column("server_lastmodifed", "INTEGER", false, 0, null, 1));
                _columnsplaylists.put("server_contentlength", new TableInfo.Column("server_contentlength", "INTEGER", false, 0, null, 1));
                _columnsplaylists.put("client_lastrefresh", new TableInfo.Column("client_lastrefresh", "INTEGER", false, 0, null, 1));
                _columnsplaylists.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("catchup_state", new TableInfo.Column("catchup_state", "INTEGER", false, 0, null, 1));
                _columnsplaylists.put("mode_catchup", new TableInfo.Column("mode_catchup", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("catchup_days", new TableInfo.Column("catchup_days", "INTEGER", false, 0, null, 1));
                _columnsplaylists.put("catchup_template", new TableInfo.Column("catchup_template", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("player_mode", new TableInfo.Column("player_mode", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("id_profile", new TableInfo.Column("id_profile", "INTEGER", false, 0, null, 1));
                // playlists declares no indices, so an empty set is expected. An index found on
                // this table on disk with no entry here makes the comparison fail.
                final HashSet<TableInfo.Index> _indicesplaylists = new HashSet<TableInfo.Index>(0);
                // No table declares foreign keys, so each expected TableInfo receives an empty
                // foreign-key set.
                final TableInfo _infoplaylists = new TableInfo("playlists", _columnsplaylists, new HashSet<>(0), _indicesplaylists);
                // TableInfo.read describes the live table from the open connection. If the table
                // does not exist, the description has no columns, and the comparison below fails.
                final TableInfo _existingplaylists = TableInfo.read(db, "playlists");
                // equals covers the table's columns, foreign keys and indices together, so a
                // difference in any one of them returns a failure here.
                if (!_infoplaylists.equals(_existingplaylists)) {
                    // The message gives the table name, the entity class in parentheses, and then
                    // the expected and found descriptions. RoomOpenHelper reports this text when
                    // it rejects the file.
                    return new RoomOpenHelper.ValidationResult(false, "playlists(com.seltelor.lazyiptvdeluxe.room.entity.Playlist).\n"
                            + " Expected:\n" + _infoplaylists + "\n"
                            + " Found:\n" + _existingplaylists);
                }
                // playlist_channels is the widest table at 34 columns, and this capacity matches
                // that count.
                final HashMap<String, TableInfo.Column> _columnsplaylistChannels = new HashMap<String, TableInfo.Column>(34);
                _columnsplaylistChannels.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, 1));
                // id carries primary-key position 1 and notNull true, since its declaration
                // includes NOT NULL. This differs from the id columns of the epg and wizard
                // tables.
                _columnsplaylistChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsplaylistChannels.put("sid_playlist", new TableInfo.Column("sid_playlist", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("tvg_name", new TableInfo.Column("tvg_name", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("tvg_id", new TableInfo.Column("tvg_id", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("group_title", new TableInfo.Column("group_title", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("user_icon_url", new TableInfo.Column("user_icon_url", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("user_ishide", new TableInfo.Column("user_ishide", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_bookmark_local", new TableInfo.Column("user_bookmark_local", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_bookmark_global", new TableInfo.Column("user_bookmark_global", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_bookmark_order", new TableInfo.Column("user_bookmark_order", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_bookmark_list_order", new TableInfo.Column("user_bookmark_list_order", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_order", new TableInfo.Column("user_order", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_use_time", new TableInfo.Column("user_use_time", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_use_count", new TableInfo.Column("user_use_count", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_sid_epg", new TableInfo.Column("user_sid_epg", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_id_epgchannel", new TableInfo.Column("user_id_epgchannel", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("user_isdashboard", new TableInfo.Column("user_isdashboard", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_catchupstate", new TableInfo.Column("user_catchupstate", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_aspect", new TableInfo.Column("user_aspect", "TEXT", false, 0, null, 1));
                // sid is not a key in this table: position 0 and notNull true, as in the CREATE
                // statement.
                _columnsplaylistChannels.put("sid", new TableInfo.Column("sid", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("gid_channel", new TableInfo.Column("gid_channel", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("name_low", new TableInfo.Column("name_low", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("catchup_state", new TableInfo.Column("catchup_state", "INTEGER", false, 0, null, 1));
                _columnsplaylistChannels.put("mode_catchup", new TableInfo.Column("mode_catchup", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("catchup_days", new TableInfo.Column("catchup_days", "INTEGER", false, 0, null, 1));
                _columnsplaylistChannels.put("catchup_template", new TableInfo.Column("catchup_template", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("player_mode", new TableInfo.Column("player_mode", "TEXT", false, 0, null, 1));
                // The capacity 4 matches the four CREATE INDEX statements for this table.
                final HashSet<TableInfo.Index> _indicesplaylistChannels = new HashSet<TableInfo.Index>(4);
                // false marks the index as non-unique, matching a plain CREATE INDEX rather than
                // CREATE UNIQUE INDEX.
                _indicesplaylistChannels.add(new TableInfo.Index("index_playlist_channels_sid_playlist", false, Arrays.asList("sid_playlist")));
                _indicesplaylistChannels.add(new TableInfo.Index("index_playlist_channels_name_low", false, Arrays.asList("name_low")));
                _indicesplaylistChannels.add(new TableInfo.Index("index_playlist_channels_tvg_name", false, Arrays.asList("tvg_name")));
                _indicesplaylistChannels.add(new TableInfo.Index("index_playlist_channels_tvg_id", false, Arrays.asList("tvg_id")));
                final TableInfo _infoplaylistChannels = new TableInfo("playlist_channels", _columnsplaylistChannels, new HashSet<>(0), _indicesplaylistChannels);
                final TableInfo _existingplaylistChannels = TableInfo.read(db, "playlist_channels");
                if (!_infoplaylistChannels.equals(_existingplaylistChannels)) {
                    return new RoomOpenHelper.ValidationResult(false, "playlist_channels(com.seltelor.lazyiptvdeluxe.room.entity.PlaylistChannel).\n"
                            + " Expected:\n" + _infoplaylistChannels + "\n"
                            + " Found:\n" + _existingplaylistChannels);
                }
                // The 18 expected epgs columns match its CREATE statement, with sid as the primary
                // key at position 1.
                final HashMap<String, TableInfo.Column> _columnsepgs = new HashMap<String, TableInfo.Column>(18);
                _columnsepgs.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, 1));
                _columnsepgs.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsepgs.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, 1));
                _columnsepgs.put("mode_order", new TableInfo.Column("mode_order", "TEXT", false, 0, null, 1));
                _columnsepgs.put("mode_download", new TableInfo.Column("mode_download", "TEXT", false, 0, null, 1));
                _columnsepgs.put("mode_format", new TableInfo.Column("mode_format", "TEXT", false, 0, null, 1));
                _columnsepgs.put("update_hours", new TableInfo.Column("update_hours", "INTEGER", true, 0, null, 1));
                _columnsepgs.put("order_use", new TableInfo.Column("order_use", "INTEGER", true, 0, null, 1));
                _columnsepgs.put("is_dashboard", new TableInfo.Column("is_dashboard", "INTEGER", true, 0, null, 1));
                // As in playlists, sid is both NOT NULL and the single primary-key column of epgs.
                _columnsepgs.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, 1));
                _columnsepgs.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsepgs.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, 1));
                _columnsepgs.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, 1));
                _columnsepgs.put("server_lastmodifed", new TableInfo.Column("server_lastmodifed", "INTEGER", false, 0, null, 1));
                _columnsepgs.put("server_contentlength", new TableInfo.Column("server_contentlength", "INTEGER", false, 0, null, 1));
                _columnsepgs.put("client_lastrefresh", new TableInfo.Column("client_lastrefresh", "INTEGER", false, 0, null, 1));
                _columnsepgs.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                _columnsepgs.put("id_profile", new TableInfo.Column("id_profile", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.Index> _indicesepgs = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoepgs = new TableInfo("epgs", _columnsepgs, new HashSet<>(0), _indicesepgs);
                final TableInfo _existingepgs = TableInfo.read(db, "epgs");
                if (!_infoepgs.equals(_existingepgs)) {
                    return new RoomOpenHelper.ValidationResult(false, "epgs(com.seltelor.lazyiptvdeluxe.room.entity.Epg).\n"
                            + " Expected:\n" + _infoepgs + "\n"
                            + " Found:\n" + _existingepgs);
                }
                // The 6 expected columns of epg_channels match its CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsepgChannels = new HashMap<String, TableInfo.Column>(6);
                // id is expected nullable yet at primary-key position 1, because INTEGER PRIMARY
                // KEY AUTOINCREMENT here has no NOT NULL. Adding NOT NULL to only one side would
                // fail validation.
                _columnsepgChannels.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsepgChannels.put("sid_epg", new TableInfo.Column("sid_epg", "INTEGER", false, 0, null, 1));
                _columnsepgChannels.put("id_channel", new TableInfo.Column("id_channel", "TEXT", false, 0, null, 1));
                _columnsepgChannels.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsepgChannels.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
                _columnsepgChannels.put("alias_tags", new TableInfo.Column("alias_tags", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.Index> _indicesepgChannels = new HashSet<TableInfo.Index>(2);
                // Columns are given as an ordered list. sid_epg must stay first and id_channel
                // second to equal the index read from disk.
                _indicesepgChannels.add(new TableInfo.Index("index_epg_channels_sid_epg_id_channel", false, Arrays.asList("sid_epg", "id_channel")));
                _indicesepgChannels.add(new TableInfo.Index("index_epg_channels_id", false, Arrays.asList("id")));
                final TableInfo _infoepgChannels = new TableInfo("epg_channels", _columnsepgChannels, new HashSet<>(0), _indicesepgChannels);
                final TableInfo _existingepgChannels = TableInfo.read(db, "epg_channels");
                if (!_infoepgChannels.equals(_existingepgChannels)) {
                    return new RoomOpenHelper.ValidationResult(false, "epg_channels(com.seltelor.lazyiptvdeluxe.room.entity.EpgChannel).\n"
                            + " Expected:\n" + _infoepgChannels + "\n"
                            + " Found:\n" + _existingepgChannels);
                }
                // The 8 expected columns of epg_programs match its CREATE statement; every column,
                // id included, is nullable.
                final HashMap<String, TableInfo.Column> _columnsepgPrograms = new HashMap<String, TableInfo.Column>(8);
                _columnsepgPrograms.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsepgPrograms.put("sid_epg", new TableInfo.Column("sid_epg", "INTEGER", false, 0, null, 1));
                _columnsepgPrograms.put("id_channel", new TableInfo.Column("id_channel", "TEXT", false, 0, null, 1));
                _columnsepgPrograms.put("time_start", new TableInfo.Column("time_start", "INTEGER", false, 0, null, 1));
                _columnsepgPrograms.put("time_end", new TableInfo.Column("time_end", "INTEGER", false, 0, null, 1));
                _columnsepgPrograms.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsepgPrograms.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsepgPrograms.put("category_tags", new TableInfo.Column("category_tags", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.Index> _indicesepgPrograms = new HashSet<TableInfo.Index>(3);
                // The composite index keeps the same column order as the CREATE INDEX statement.
                // The two time indices follow, each with a single column.
                _indicesepgPrograms.add(new TableInfo.Index("index_epg_programs_sid_epg_id_channel", false, Arrays.asList("sid_epg", "id_channel")));
                _indicesepgPrograms.add(new TableInfo.Index("index_epg_programs_time_start", false, Arrays.asList("time_start")));
                _indicesepgPrograms.add(new TableInfo.Index("index_epg_programs_time_end", false, Arrays.asList("time_end")));
                final TableInfo _infoepgPrograms = new TableInfo("epg_programs", _columnsepgPrograms, new HashSet<>(0), _indicesepgPrograms);
                final TableInfo _existingepgPrograms = TableInfo.read(db, "epg_programs");
                if (!_infoepgPrograms.equals(_existingepgPrograms)) {
                    return new RoomOpenHelper.ValidationResult(false, "epg_programs(com.seltelor.lazyiptvdeluxe.room.entity.EpgProgram).\n"
                            + " Expected:\n" + _infoepgPrograms + "\n"
                            + " Found:\n" + _existingepgPrograms);
                }
                // The 10 expected columns of notifications match its CREATE statement; sync_time,
                // sid_playlistchannel and sid are its NOT NULL columns.
                final HashMap<String, TableInfo.Column> _columnsnotifications = new HashMap<String, TableInfo.Column>(10);
                _columnsnotifications.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, 1));
                _columnsnotifications.put("sid_playlistchannel", new TableInfo.Column("sid_playlistchannel", "INTEGER", true, 0, null, 1));
                _columnsnotifications.put("name_channel", new TableInfo.Column("name_channel", "TEXT", false, 0, null, 1));
                _columnsnotifications.put("icon_channel", new TableInfo.Column("icon_channel", "TEXT", false, 0, null, 1));
                _columnsnotifications.put("time_start", new TableInfo.Column("time_start", "INTEGER", false, 0, null, 1));
                _columnsnotifications.put("time_end", new TableInfo.Column("time_end", "INTEGER", false, 0, null, 1));
                _columnsnotifications.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsnotifications.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsnotifications.put("type_event", new TableInfo.Column("type_event", "TEXT", false, 0, null, 1));
                // sid is the primary key of notifications at position 1. sid_playlistchannel is an
                // ordinary column with no index or foreign key behind it.
                _columnsnotifications.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.Index> _indicesnotifications = new HashSet<TableInfo.Index>(0);
                final TableInfo _infonotifications = new TableInfo("notifications", _columnsnotifications, new HashSet<>(0), _indicesnotifications);
                final TableInfo _existingnotifications = TableInfo.read(db, "notifications");
                if (!_infonotifications.equals(_existingnotifications)) {
                    return new RoomOpenHelper.ValidationResult(false, "notifications(com.seltelor.lazyiptvdeluxe.room.entity.Notification).\n"
                            + " Expected:\n" + _infonotifications + "\n"
                            + " Found:\n" + _existingnotifications);
                }
                // The 6 expected columns of folders match its CREATE statement; parent_sid is NOT
                // NULL here as well.
                final HashMap<String, TableInfo.Column> _columnsfolders = new HashMap<String, TableInfo.Column>(6);
                _columnsfolders.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, 1));
                _columnsfolders.put("type_record", new TableInfo.Column("type_record", "TEXT", false, 0, null, 1));
                _columnsfolders.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsfolders.put("parent_sid", new TableInfo.Column("parent_sid", "INTEGER", true, 0, null, 1));
                _columnsfolders.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, 1));
                _columnsfolders.put("id_profile", new TableInfo.Column("id_profile", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.Index> _indicesfolders = new HashSet<TableInfo.Index>(0);
                final TableInfo _infofolders = new TableInfo("folders", _columnsfolders, new HashSet<>(0), _indicesfolders);
                final TableInfo _existingfolders = TableInfo.read(db, "folders");
                if (!_infofolders.equals(_existingfolders)) {
                    return new RoomOpenHelper.ValidationResult(false, "folders(com.seltelor.lazyiptvdeluxe.room.entity.Folder).\n"
                            + " Expected:\n" + _infofolders + "\n"
                            + " Found:\n" + _existingfolders);
                }
                // The 7 expected columns of dashboard match its CREATE statement; data_id,
                // order_user and comment are all NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsdashboard = new HashMap<String, TableInfo.Column>(7);
                _columnsdashboard.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, 1));
                _columnsdashboard.put("type_record", new TableInfo.Column("type_record", "TEXT", false, 0, null, 1));
                _columnsdashboard.put("data_id", new TableInfo.Column("data_id", "INTEGER", true, 0, null, 1));
                _columnsdashboard.put("order_user", new TableInfo.Column("order_user", "INTEGER", true, 0, null, 1));
                // comment is expected to be INTEGER with notNull true, exactly as declared in
                // createAllTables.
                _columnsdashboard.put("comment", new TableInfo.Column("comment", "INTEGER", true, 0, null, 1));
                _columnsdashboard.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, 1));
                _columnsdashboard.put("id_profile", new TableInfo.Column("id_profile", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.Index> _indicesdashboard = new HashSet<TableInfo.Index>(0);
                final TableInfo _infodashboard = new TableInfo("dashboard", _columnsdashboard, new HashSet<>(0), _indicesdashboard);
                final TableInfo _existingdashboard = TableInfo.read(db, "dashboard");
                if (!_infodashboard.equals(_existingdashboard)) {
                    return new RoomOpenHelper.ValidationResult(false, "dashboard(com.seltelor.lazyiptvdeluxe.room.entity.Dashboard).\n"
                            + " Expected:\n" + _infodashboard + "\n"
                            + " Found:\n" + _existingdashboard);
                }
                // The 14 expected columns of wizards match its CREATE statement, including the
                // shared download group ending in tags and id_profile.
                final HashMap<String, TableInfo.Column> _columnswizards = new HashMap<String, TableInfo.Column>(14);
                _columnswizards.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, 1));
                _columnswizards.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnswizards.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
                _columnswizards.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, 1));
                _columnswizards.put("needupdate", new TableInfo.Column("needupdate", "INTEGER", true, 0, null, 1));
                _columnswizards.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, 1));
                _columnswizards.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnswizards.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, 1));
                _columnswizards.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, 1));
                _columnswizards.put("server_lastmodifed", new TableInfo.Column("server_lastmodifed", "INTEGER", false, 0, null, 1));
                _columnswizards.put("server_contentlength", new TableInfo.Column("server_contentlength", "INTEGER", false, 0, null, 1));
                _columnswizards.put("client_lastrefresh", new TableInfo.Column("client_lastrefresh", "INTEGER", false, 0, null, 1));
                _columnswizards.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                _columnswizards.put("id_profile", new TableInfo.Column("id_profile", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.Index> _indiceswizards = new HashSet<TableInfo.Index>(0);
                final TableInfo _infowizards = new TableInfo("wizards", _columnswizards, new HashSet<>(0), _indiceswizards);
                final TableInfo _existingwizards = TableInfo.read(db, "wizards");
                if (!_infowizards.equals(_existingwizards)) {
                    return new RoomOpenHelper.ValidationResult(false, "wizards(com.seltelor.lazyiptvdeluxe.room.entity.Wizard).\n"
                            + " Expected:\n" + _infowizards + "\n"
                            + " Found:\n" + _existingwizards);
                }
                // The 14 expected columns of wizard_playlists match its CREATE statement,
                // including its own catchup columns.
                final HashMap<String, TableInfo.Column> _columnswizardPlaylists = new HashMap<String, TableInfo.Column>(14);
                // As in the other AUTOINCREMENT tables without NOT NULL on id, id is nullable with
                // primary-key position 1.
                _columnswizardPlaylists.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnswizardPlaylists.put("sid_wizard", new TableInfo.Column("sid_wizard", "INTEGER", false, 0, null, 1));
                _columnswizardPlaylists.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("date_added", new TableInfo.Column("date_added", "TEXT", false, 0, null, 1));
                // refresh_hours is the only NOT NULL column of wizard_playlists, so it is the only
                // entry here with notNull true.
                _columnswizardPlaylists.put("refresh_hours", new TableInfo.Column("refresh_hours", "INTEGER", true, 0, null, 1));
                _columnswizardPlaylists.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("catchup_state", new TableInfo.Column("catchup_state", "INTEGER", false, 0, null, 1));
                _columnswizardPlaylists.put("mode_catchup", new TableInfo.Column("mode_catchup", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("catchup_days", new TableInfo.Column("catchup_days", "INTEGER", false, 0, null, 1));
                _columnswizardPlaylists.put("catchup_template", new TableInfo.Column("catchup_template", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.Index> _indiceswizardPlaylists = new HashSet<TableInfo.Index>(0);
                final TableInfo _infowizardPlaylists = new TableInfo("wizard_playlists", _columnswizardPlaylists, new HashSet<>(0), _indiceswizardPlaylists);
                final TableInfo _existingwizardPlaylists = TableInfo.read(db, "wizard_playlists");
                if (!_infowizardPlaylists.equals(_existingwizardPlaylists)) {
                    return new RoomOpenHelper.ValidationResult(false, "wizard_playlists(com.seltelor.lazyiptvdeluxe.room.entity.WizardPlaylist).\n"
                            + " Expected:\n" + _infowizardPlaylists + "\n"
                            + " Found:\n" + _existingwizardPlaylists);
                }
                // The 10 expected columns of wizard_epgs match its CREATE statement; refresh_hours
                // again is the only NOT NULL one.
                final HashMap<String, TableInfo.Column> _columnswizardEpgs = new HashMap<String, TableInfo.Column>(10);
                _columnswizardEpgs.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnswizardEpgs.put("sid_wizard", new TableInfo.Column("sid_wizard", "INTEGER", false, 0, null, 1));
                _columnswizardEpgs.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnswizardEpgs.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, 1));
                _columnswizardEpgs.put("date_added", new TableInfo.Column("date_added", "TEXT", false, 0, null, 1));
                _columnswizardEpgs.put("refresh_hours", new TableInfo.Column("refresh_hours", "INTEGER", true, 0, null, 1));
                _columnswizardEpgs.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnswizardEpgs.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, 1));
                _columnswizardEpgs.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, 1));
                _columnswizardEpgs.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.Index> _indiceswizardEpgs = new HashSet<TableInfo.Index>(0);
                final TableInfo _infowizardEpgs = new TableInfo("wizard_epgs", _columnswizardEpgs, new HashSet<>(0), _indiceswizardEpgs);
                final TableInfo _existingwizardEpgs = TableInfo.read(db, "wizard_epgs");
                if (!_infowizardEpgs.equals(_existingwizardEpgs)) {
                    return new RoomOpenHelper.ValidationResult(false, "wizard_epgs(com.seltelor.lazyiptvdeluxe.room.entity.WizardEpg).\n"
                            + " Expected:\n" + _infowizardEpgs + "\n"
                            + " Found:\n" + _existingwizardEpgs);
                }
                // The 12 expected columns of wizard_links match its CREATE statement. None is NOT
                // NULL, so every entry passes false for notNull.
                final HashMap<String, TableInfo.Column> _columnswizardLinks = new HashMap<String, TableInfo.Column>(12);
                _columnswizardLinks.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnswizardLinks.put("sid_wizard", new TableInfo.Column("sid_wizard", "INTEGER", false, 0, null, 1));
                _columnswizardLinks.put("type_item", new TableInfo.Column("type_item", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("url_ref", new TableInfo.Column("url_ref", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("date_added", new TableInfo.Column("date_added", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.Index> _indiceswizardLinks = new HashSet<TableInfo.Index>(0);
                final TableInfo _infowizardLinks = new TableInfo("wizard_links", _columnswizardLinks, new HashSet<>(0), _indiceswizardLinks);
                final TableInfo _existingwizardLinks = TableInfo.read(db, "wizard_links");
                if (!_infowizardLinks.equals(_existingwizardLinks)) {
                    return new RoomOpenHelper.ValidationResult(false, "wizard_links(com.seltelor.lazyiptvdeluxe.room.entity.WizardLink).\n"
                            + " Expected:\n" + _infowizardLinks + "\n"
                            + " Found:\n" + _existingwizardLinks);
                }
                // The 5 expected columns of settings_global match its CREATE statement.
                final HashMap<String, TableInfo.Column> _columnssettingsGlobal = new HashMap<String, TableInfo.Column>(5);
                _columnssettingsGlobal.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, 1));
                _columnssettingsGlobal.put("key_setting", new TableInfo.Column("key_setting", "TEXT", false, 0, null, 1));
                _columnssettingsGlobal.put("value_string", new TableInfo.Column("value_string", "TEXT", false, 0, null, 1));
                // value_long is the only NOT NULL value column; value_string and key_setting are
                // expected nullable.
                _columnssettingsGlobal.put("value_long", new TableInfo.Column("value_long", "INTEGER", true, 0, null, 1));
                _columnssettingsGlobal.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.Index> _indicessettingsGlobal = new HashSet<TableInfo.Index>(0);
                final TableInfo _infosettingsGlobal = new TableInfo("settings_global", _columnssettingsGlobal, new HashSet<>(0), _indicessettingsGlobal);
                final TableInfo _existingsettingsGlobal = TableInfo.read(db, "settings_global");
                if (!_infosettingsGlobal.equals(_existingsettingsGlobal)) {
                    return new RoomOpenHelper.ValidationResult(false, "settings_global(com.seltelor.lazyiptvdeluxe.room.entity.SettingGlobal).\n"
                            + " Expected:\n" + _infosettingsGlobal + "\n"
                            + " Found:\n" + _existingsettingsGlobal);
                }
                // Reached only when all thirteen comparisons matched. A valid result carries no
                // message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3b9ebdb4f25a9b2dc3f83a33709f07b1", "0fa8c9deb307e3a1f940d321ff911d64");
        // Context and name come straight from the configuration. The name is passed to the builder
        // unchanged, even when it is null.
        final Context context = configuration.context;
        final String name = configuration.name;
        // Checked before the builder is used, so a configuration without a context fails here with
        // this message and no helper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // handle becomes the SQLite callback, so create, upgrade and open events from the helper
        // go through RoomOpenHelper to the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(handle).build();
        // The factory in the configuration decides which SupportSQLiteOpenHelper implementation is
        // returned. This method itself never asks the helper for a database.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Creates the DAO once. The first null test skips locking when the field is already set. The
     * second test, inside synchronized(this), stops two threads that both saw null from each
     * building an instance. Example: threads A and B call at once, A takes the lock and creates
     * the ChannelDaoImpl, then B takes it, sees a non-null field and returns A's object.
     */
    @Override
    public BaseDao getPlaylistChannelDao() {
        if (playlistChannelDao != null) {
            return playlistChannelDao;
        } else {
            // The lock is this database object, shared by all twelve getters, so first calls to
            // different getters wait for one another while any of them is constructing its DAO.
            synchronized(this) {
                if(playlistChannelDao == null) {
                    playlistChannelDao = new ChannelDaoImpl(this);
                }
                // Returning from inside the lock hands back the instance that is now in the field,
                // whichever thread created it.
                return playlistChannelDao;
            }
        }
    }

    /**
     * Uses the same double-checked creation as getPlaylistChannelDao. It builds a PlaylistDaoImpl
     * from this database and returns it as a SyncedEntityDao.
     */
    @Override
    public SyncedEntityDao getPlaylistDao() {
        if (playlistDao != null) {
            return playlistDao;
        } else {
            synchronized(this) {
                if(playlistDao == null) {
                    playlistDao = new PlaylistDaoImpl(this);
                }
                return playlistDao;
            }
        }
    }

    /**
     * Uses the same double-checked creation. Although the return type is ChannelDao, the object
     * built and cached is an EpgDaoImpl.
     */
    @Override
    public ChannelDao getEpgDao() {
        if (epgDao != null) {
            return epgDao;
        } else {
            synchronized(this) {
                if(epgDao == null) {
                    epgDao = new EpgDaoImpl(this);
                }
                return epgDao;
            }
        }
    }

    /**
     * Uses the same double-checked creation and returns one FolderDaoImpl per database instance,
     * built with this database as its only constructor argument.
     */
    @Override
    public FolderDao getFolderDao() {
        if (folderDao != null) {
            return folderDao;
        } else {
            synchronized(this) {
                if(folderDao == null) {
                    folderDao = new FolderDaoImpl(this);
                }
                return folderDao;
            }
        }
    }

    /**
     * Uses the same double-checked creation. The DashboardDaoImpl is built once, and later calls
     * take the unlocked path.
     */
    @Override
    public DashboardDao getDashboardDao() {
        if (dashboardDao != null) {
            return dashboardDao;
        } else {
            synchronized(this) {
                if(dashboardDao == null) {
                    dashboardDao = new DashboardDaoImpl(this);
                }
                return dashboardDao;
            }
        }
    }

    /**
     * Uses the same double-checked creation and returns one WizardLinkDaoImpl per database
     * instance.
     */
    @Override
    public WizardLinkDao getWizardLinkDao() {
        if (wizardLinkDao != null) {
            return wizardLinkDao;
        } else {
            synchronized(this) {
                if(wizardLinkDao == null) {
                    wizardLinkDao = new WizardLinkDaoImpl(this);
                }
                return wizardLinkDao;
            }
        }
    }

    /**
     * Uses the same double-checked creation and returns one EpgChannelDaoImpl per database
     * instance.
     */
    @Override
    public EpgChannelDao getEpgChannelDao() {
        if (epgChannelDao != null) {
            return epgChannelDao;
        } else {
            synchronized(this) {
                if(epgChannelDao == null) {
                    epgChannelDao = new EpgChannelDaoImpl(this);
                }
                return epgChannelDao;
            }
        }
    }

    /**
     * Uses the same double-checked creation and returns one EpgProgramDaoImpl per database
     * instance.
     */
    @Override
    public EpgProgramDao getEpgProgramDao() {
        if (epgProgramDao != null) {
            return epgProgramDao;
        } else {
            synchronized(this) {
                if(epgProgramDao == null) {
                    epgProgramDao = new EpgProgramDaoImpl(this);
                }
                return epgProgramDao;
            }
        }
    }

    /**
     * Uses the same double-checked creation and returns one NotificationDaoImpl per database
     * instance.
     */
    @Override
    public NotificationDao getNotificationDao() {
        if (notificationDao != null) {
            return notificationDao;
        } else {
            synchronized(this) {
                if(notificationDao == null) {
                    notificationDao = new NotificationDaoImpl(this);
                }
                return notificationDao;
            }
        }
    }

    /**
     * Uses the same double-checked creation. The cached object is a SettingsGlobalDao built
     * directly with this database as its argument.
     */
    @Override
    public SettingsGlobalDao getSettingGlobalDao() {
        if (settingGlobalDao != null) {
            return settingGlobalDao;
        } else {
            synchronized(this) {
                if(settingGlobalDao == null) {
                    settingGlobalDao = new SettingsGlobalDao(this);
                }
                return settingGlobalDao;
            }
        }
    }

    /**
     * Uses the same double-checked creation and builds a WizardDao_Impl on the first call.
     */
    @Override
    public WizardDao getWizardDao() {
        if (wizardDao != null) {
            return wizardDao;
        } else {
            synchronized(this) {
                if(wizardDao == null) {
                    wizardDao = new WizardDao_Impl(this);
                }
                return wizardDao;
            }
        }
    }

    /**
     * Uses the same double-checked creation and returns one WizardEpgDaoImpl per database
     * instance.
     */
    @Override
    public WizardEpgDao getWizardEpgDao() {
        if (wizardEpgDao != null) {
            return wizardEpgDao;
        } else {
            synchronized(this) {
                if(wizardEpgDao == null) {
                    wizardEpgDao = new WizardEpgDaoImpl(this);
                }
                return wizardEpgDao;
            }
        }
    }
}
