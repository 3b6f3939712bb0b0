package com.seltelor.lazyiptvdeluxe.room;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import schema.DbQuery;
import schema.Snapshot;

import persistence.DatabaseConfiguration;
import persistence.EngineHandle;
import persistence.InvalidationTracker;

import database.DatabaseWrapper;

import release.handle.Closer;
import handle.OpenHelper;

import dao.DashboardDao;
import dao.DashboardDaoImpl;
import app.db.dao.EpgChannelDao;
import dao.EpgChannelDaoImpl;
import app.db.dao.EpgDao;
import dao.EpgDaoImpl;
import app.db.dao.EpgProgramDao;
import app.db.dao.EpgProgramDaoImpl;
import app.db.dao.FolderDao;
import app.db.dao.FolderDaoImpl;
import dao.NotificationDao;
import dao.NotificationDaoImpl;
import dao.PlaylistChannelDao;
import dao.PlaylistChannelDaoImpl;
import dao.PlaylistDao;
import app.db.dao.PlaylistDaoImpl;
import app.db.dao.SettingsGlobalDao;
import dao.SettingsGlobalDaoImpl;
import app.db.dao.WizardDao;
import dao.WizardDaoImpl;
import dao.WizardEpgDao;
import dao.WizardEpgDaoImpl;
import dao.WizardLinkDao;
import dao.WizardLinkDaoImpl;

/**
 * This is the concrete database. It creates and checks thirteen tables plus room_master_table, and
 * it hands out one lazily built instance per DAO type, each constructed with this database.
 */
public final class BaseDatabase_Impl extends BaseDatabase {
    /**
     * Each DAO field starts null and is set at most once, by its getter. volatile makes a fully
     * constructed instance visible to threads that read the field outside the lock.
     */
    public volatile WizardDao wizardDao;

    public volatile WizardLinkDao wizardLinkDao;

    public volatile WizardEpgDao wizardEpgDao;

    public volatile EpgChannelDao epgChannelDao;

    public volatile NotificationDao notificationDao;

    public volatile EpgProgramDao epgProgramDao;

    public volatile SettingsGlobalDao settingGlobalDao;

    public volatile DashboardDao dashboardDao;

    public volatile EpgDao epgDao;

    public volatile PlaylistDao playlistDao;

    public volatile PlaylistChannelDao playlistChannelDao;

    public volatile FolderDao folderDao;

    /**
     * A new tracker is built on each call over the fixed list of thirteen table names. It holds no
     * shadow tables and no views.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Every name listed must be a table that createAllTables makes, and all thirteen of them
        // are listed here. room_master_table is not watched. Both maps are empty because the
        // schema creates no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playlists","playlist_channels","epgs","epg_channels","epg_programs","notifications","folders","dashboard","wizards","wizard_playlists","wizard_epgs","wizard_links","settings_global");
    }

    /**
     * This method builds the schema delegate and wraps it in an open helper made by the configured
     * factory. It throws IllegalArgumentException when the configuration has no context.
     */
    @Override
    public OpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The handle drives create, open, migrate and validate through this anonymous delegate.
        // The first hash given after the delegate equals the one that createAllTables stores in
        // room_master_table, so keep the two in step.
        final EngineHandle handle = new EngineHandle(configuration, new EngineHandle.Delegate(4) {
            @Override
            public void createAllTables(Closer db) {
                final DatabaseWrapper wrapper = (DatabaseWrapper) db;
                // Every CREATE statement in this method has a matching expected Snapshot in
                // onValidateSchema. A column, type, NOT NULL flag, primary key or index that is
                // changed in one place and not the other makes validation fail for that table. IF
                // NOT EXISTS lets this run without error against a file that already holds some of
                // the tables.
                wrapper.delegate.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`sync_time` INTEGER NOT NULL, `name` TEXT, `refresh_time` INTEGER NOT NULL, `id_internalepg` INTEGER NOT NULL, `mode_view` TEXT, `mode_iconbackground` TEXT, `mode_order` TEXT, `is_radio` INTEGER NOT NULL, `is_normalizeicon` INTEGER NOT NULL, `is_shownumber` INTEGER NOT NULL, `is_allowinternalepg` INTEGER NOT NULL, `is_dashboard` INTEGER NOT NULL, `hashcode` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `server_lastmodifed` INTEGER, `server_contentlength` INTEGER, `client_lastrefresh` INTEGER, `tags` TEXT, `catchup_state` INTEGER, `mode_catchup` TEXT, `catchup_days` INTEGER, `catchup_template` TEXT, `player_mode` TEXT, `id_profile` INTEGER, PRIMARY KEY(`sid`))");
                // playlist_channels is the only table with both a NOT NULL autoincrement id and
                // four secondary indexes. Each of those indexes is declared again in
                // onValidateSchema.
                wrapper.delegate.execSQL("CREATE TABLE IF NOT EXISTS `playlist_channels` (`sync_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sid_playlist` INTEGER NOT NULL, `tvg_name` TEXT, `tvg_id` TEXT, `group_title` TEXT, `user_name` TEXT, `user_icon_url` TEXT, `user_ishide` INTEGER NOT NULL, `user_bookmark_local` INTEGER NOT NULL, `user_bookmark_global` INTEGER NOT NULL, `user_bookmark_order` INTEGER NOT NULL, `user_bookmark_list_order` INTEGER NOT NULL, `user_order` INTEGER NOT NULL, `user_use_time` INTEGER NOT NULL, `user_use_count` INTEGER NOT NULL, `user_sid_epg` INTEGER NOT NULL, `user_id_epgchannel` TEXT, `user_isdashboard` INTEGER NOT NULL, `user_catchupstate` INTEGER NOT NULL, `user_aspect` TEXT, `sid` INTEGER NOT NULL, `gid_channel` TEXT, `name` TEXT, `name_low` TEXT, `icon_url` TEXT, `catchup_state` INTEGER, `mode_catchup` TEXT, `catchup_days` INTEGER, `catchup_template` TEXT, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `player_mode` TEXT)");
                wrapper.delegate.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_channels_sid_playlist` ON `playlist_channels` (`sid_playlist`)");
                wrapper.delegate.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_channels_name_low` ON `playlist_channels` (`name_low`)");
                wrapper.delegate.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_channels_tvg_name` ON `playlist_channels` (`tvg_name`)");
                wrapper.delegate.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_channels_tvg_id` ON `playlist_channels` (`tvg_id`)");
                wrapper.delegate.execSQL("CREATE TABLE IF NOT EXISTS `epgs` (`sync_time` INTEGER NOT NULL, `name` TEXT, `enable` INTEGER NOT NULL, `mode_order` TEXT, `mode_download` TEXT, `mode_format` TEXT, `update_hours` INTEGER NOT NULL, `order_use` INTEGER NOT NULL, `is_dashboard` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `server_lastmodifed` INTEGER, `server_contentlength` INTEGER, `client_lastrefresh` INTEGER, `tags` TEXT, `id_profile` INTEGER, PRIMARY KEY(`sid`))");
                // epg_channels and epg_programs carry no sync_time or sid columns. Their rows are
                // keyed only by the autoincrement id and grouped by the sid_epg and id_channel
                // pair that both tables index.
                wrapper.delegate.execSQL("CREATE TABLE IF NOT EXISTS `epg_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_epg` INTEGER, `id_channel` TEXT, `name` TEXT, `icon` TEXT, `alias_tags` TEXT)");
                wrapper.delegate.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_channels_sid_epg_id_channel` ON `epg_channels` (`sid_epg`, `id_channel`)");
                wrapper.delegate.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_channels_id` ON `epg_channels` (`id`)");
                wrapper.delegate.execSQL("CREATE TABLE IF NOT EXISTS `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_epg` INTEGER, `id_channel` TEXT, `time_start` INTEGER, `time_end` INTEGER, `title` TEXT, `description` TEXT, `category_tags` TEXT)");
                wrapper.delegate.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_sid_epg_id_channel` ON `epg_programs` (`sid_epg`, `id_channel`)");
                wrapper.delegate.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_time_start` ON `epg_programs` (`time_start`)");
                wrapper.delegate.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_time_end` ON `epg_programs` (`time_end`)");
                // sid_playlistchannel is NOT NULL but no foreign key is declared. The schema
                // therefore does not remove or check a notification when its channel row goes
                // away.
                wrapper.delegate.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`sync_time` INTEGER NOT NULL, `sid_playlistchannel` INTEGER NOT NULL, `name_channel` TEXT, `icon_channel` TEXT, `time_start` INTEGER, `time_end` INTEGER, `title` TEXT, `description` TEXT, `type_event` TEXT, `sid` INTEGER NOT NULL, PRIMARY KEY(`sid`))");
                // parent_sid is NOT NULL but is not a foreign key, so the schema does not check
                // that the parent folder exists. A row may point at any value.
                wrapper.delegate.execSQL("CREATE TABLE IF NOT EXISTS `folders` (`sync_time` INTEGER NOT NULL, `type_record` TEXT, `name` TEXT, `parent_sid` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `id_profile` INTEGER, PRIMARY KEY(`sid`))");
                wrapper.delegate.execSQL("CREATE TABLE IF NOT EXISTS `dashboard` (`sync_time` INTEGER NOT NULL, `type_record` TEXT, `data_id` INTEGER NOT NULL, `order_user` INTEGER NOT NULL, `comment` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `id_profile` INTEGER, PRIMARY KEY(`sid`))");
                wrapper.delegate.execSQL("CREATE TABLE IF NOT EXISTS `wizards` (`sync_time` INTEGER NOT NULL, `name` TEXT, `version` TEXT, `comments` TEXT, `needupdate` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `server_lastmodifed` INTEGER, `server_contentlength` INTEGER, `client_lastrefresh` INTEGER, `tags` TEXT, `id_profile` INTEGER, PRIMARY KEY(`sid`))");
                wrapper.delegate.execSQL("CREATE TABLE IF NOT EXISTS `wizard_playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_wizard` INTEGER, `name` TEXT, `comments` TEXT, `date_added` TEXT, `refresh_hours` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `tags` TEXT, `catchup_state` INTEGER, `mode_catchup` TEXT, `catchup_days` INTEGER, `catchup_template` TEXT)");
                wrapper.delegate.execSQL("CREATE TABLE IF NOT EXISTS `wizard_epgs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_wizard` INTEGER, `name` TEXT, `comments` TEXT, `date_added` TEXT, `refresh_hours` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `tags` TEXT)");
                wrapper.delegate.execSQL("CREATE TABLE IF NOT EXISTS `wizard_links` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_wizard` INTEGER, `type_item` TEXT, `name` TEXT, `comments` TEXT, `description` TEXT, `url_ref` TEXT, `date_added` TEXT, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `tags` TEXT)");
                // In settings_global the key is sid. key_setting is nullable and carries no unique
                // index, so the schema does not stop two rows from holding the same key_setting.
                wrapper.delegate.execSQL("CREATE TABLE IF NOT EXISTS `settings_global` (`sync_time` INTEGER NOT NULL, `key_setting` TEXT, `value_string` TEXT, `value_long` INTEGER NOT NULL, `sid` INTEGER NOT NULL, PRIMARY KEY(`sid`))");
                wrapper.delegate.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here is the same literal that is passed to EngineHandle after
                // the delegate. If the schema changes, both must change together, or the stored
                // row and the expected value will disagree. The fixed id makes INSERT OR REPLACE
                // overwrite a single row instead of adding a new one each time the tables are
                // created.
                wrapper.delegate.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b9ebdb4f25a9b2dc3f83a33709f07b1')");
            }

            @Override
            public void dropAllTables(Closer db) {
                final DatabaseWrapper wrapper = (DatabaseWrapper) db;
                // No table in this schema references another by foreign key, so the drop order is
                // free. room_master_table is not dropped. The IF NOT EXISTS and INSERT OR REPLACE
                // in createAllTables then update it in place rather than failing.
                wrapper.delegate.execSQL("DROP TABLE IF EXISTS `playlists`");
                wrapper.delegate.execSQL("DROP TABLE IF EXISTS `playlist_channels`");
                wrapper.delegate.execSQL("DROP TABLE IF EXISTS `epgs`");
                wrapper.delegate.execSQL("DROP TABLE IF EXISTS `epg_channels`");
                wrapper.delegate.execSQL("DROP TABLE IF EXISTS `epg_programs`");
                wrapper.delegate.execSQL("DROP TABLE IF EXISTS `notifications`");
                wrapper.delegate.execSQL("DROP TABLE IF EXISTS `folders`");
                wrapper.delegate.execSQL("DROP TABLE IF EXISTS `dashboard`");
                wrapper.delegate.execSQL("DROP TABLE IF EXISTS `wizards`");
                wrapper.delegate.execSQL("DROP TABLE IF EXISTS `wizard_playlists`");
                wrapper.delegate.execSQL("DROP TABLE IF EXISTS `wizard_epgs`");
                wrapper.delegate.execSQL("DROP TABLE IF EXISTS `wizard_links`");
                wrapper.delegate.execSQL("DROP TABLE IF EXISTS `settings_global`");
                if (mCallbacks != null) {
                    // callbacks take no action here; each entry is only checked for null
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(Closer db) {
                if (mCallbacks != null) {
                    // callbacks take no action here; each entry is only checked for null
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onOpen(Closer db) {
                // mDatabase is assigned before the tracker is initialised and before the callbacks
                // run. Both then see this instance already stored as the current database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Unlike onCreate and dropAllTables, registered callbacks really receive
                        // onOpen here, in list order. A null entry in the list throws at this
                        // call.
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(Closer db) {
                DbQuery.dropTriggers(db);
            }

            @Override
            public void onPostMigrate(Closer db) {
            }

            // This method reads each table's actual shape from db and compares it with an expected
            // shape built from literals, in the same order as the CREATE statements. A table added
            // to createAllTables needs a block here too.
            @Override
            public EngineHandle.ValidationResult onValidateSchema(Closer db) {
                // The capacity equals the column count, 27 columns for playlists. It is only a
                // sizing hint, so a wrong number does not change the comparison.
                final HashMap<String, Snapshot.Value> _columnsplaylists = new HashMap<String, Snapshot.Value>(27);
                // In every Snapshot.Value, the third argument is true exactly where the CREATE
                // statement says NOT NULL. The fourth is 1 only for the primary-key column. Both
                // are compared against the table read from disk, so they must mirror the
                // statements in createAllTables.
                _columnsplaylists.put("sync_time", new Snapshot.Value("sync_time", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("name", new Snapshot.Value("name", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("refresh_time", new Snapshot.Value("refresh_time", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("id_internalepg", new Snapshot.Value("id_internalepg", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("mode_view", new Snapshot.Value("mode_view", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("mode_iconbackground", new Snapshot.Value("mode_iconbackground", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("mode_order", new Snapshot.Value("mode_order", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("is_radio", new Snapshot.Value("is_radio", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("is_normalizeicon", new Snapshot.Value("is_normalizeicon", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("is_shownumber", new Snapshot.Value("is_shownumber", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("is_allowinternalepg", new Snapshot.Value("is_allowinternalepg", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("is_dashboard", new Snapshot.Value("is_dashboard", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("hashcode", new Snapshot.Value("hashcode", "INTEGER", true, 0, null, 1));
                _columnsplaylists.put("sid", new Snapshot.Value("sid", "INTEGER", true, 1, null, 1));
                _columnsplaylists.put("url", new Snapshot.Value("url", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("user_agent", new Snapshot.Value("user_agent", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("referrer", new Snapshot.Value("referrer", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("server_lastmodifed", new Snapshot.Value("server_lastmodifed", "INTEGER", false, 0, null, 1));
                _columnsplaylists.put("server_contentlength", new Snapshot.Value("server_contentlength", "INTEGER", false, 0, null, 1));
                _columnsplaylists.put("client_lastrefresh", new Snapshot.Value("client_lastrefresh", "INTEGER", false, 0, null, 1));
                _columnsplaylists.put("tags", new Snapshot.Value("tags", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("catchup_state", new Snapshot.Value("catchup_state", "INTEGER", false, 0, null, 1));
                _columnsplaylists.put("mode_catchup", new Snapshot.Value("mode_catchup", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("catchup_days", new Snapshot.Value("catchup_days", "INTEGER", false, 0, null, 1));
                _columnsplaylists.put("catchup_template", new Snapshot.Value("catchup_template", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("player_mode", new Snapshot.Value("player_mode", "TEXT", false, 0, null, 1));
                _columnsplaylists.put("id_profile", new Snapshot.Value("id_profile", "INTEGER", false, 0, null, 1));
                // The expected index set is empty because no CREATE INDEX targets playlists. An
                // index added to that table in createAllTables also needs an entry here.
                final HashSet<Snapshot.Index> _indicesplaylists = new HashSet<Snapshot.Index>(0);
                final Snapshot _infoplaylists = new Snapshot("playlists", _columnsplaylists, new HashSet<>(0), _indicesplaylists);
                final Snapshot _existingplaylists = Snapshot.read(db, "playlists");
                // Checking stops at the first table that differs. Tables after it are not
                // compared, and the returned message names only that table with its expected and
                // found shapes. The result reports failure as a value rather than throwing.
                if (!_infoplaylists.equals(_existingplaylists)) {
                    return new EngineHandle.ValidationResult(false, "playlists(com.seltelor.lazyiptvdeluxe.room.entity.Playlist).\n"
                            + " Expected:\n" + _infoplaylists + "\n"
                            + " Found:\n" + _existingplaylists);
                }
                final HashMap<String, Snapshot.Value> _columnsplaylistChannels = new HashMap<String, Snapshot.Value>(34);
                _columnsplaylistChannels.put("sync_time", new Snapshot.Value("sync_time", "INTEGER", true, 0, null, 1));
                // Unlike epg_channels, playlist_channels declares id NOT NULL, so true is expected
                // here. With 1 it is marked as the key.
                _columnsplaylistChannels.put("id", new Snapshot.Value("id", "INTEGER", true, 1, null, 1));
                _columnsplaylistChannels.put("sid_playlist", new Snapshot.Value("sid_playlist", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("tvg_name", new Snapshot.Value("tvg_name", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("tvg_id", new Snapshot.Value("tvg_id", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("group_title", new Snapshot.Value("group_title", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("user_name", new Snapshot.Value("user_name", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("user_icon_url", new Snapshot.Value("user_icon_url", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("user_ishide", new Snapshot.Value("user_ishide", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_bookmark_local", new Snapshot.Value("user_bookmark_local", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_bookmark_global", new Snapshot.Value("user_bookmark_global", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_bookmark_order", new Snapshot.Value("user_bookmark_order", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_bookmark_list_order", new Snapshot.Value("user_bookmark_list_order", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_order", new Snapshot.Value("user_order", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_use_time", new Snapshot.Value("user_use_time", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_use_count", new Snapshot.Value("user_use_count", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_sid_epg", new Snapshot.Value("user_sid_epg", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_id_epgchannel", new Snapshot.Value("user_id_epgchannel", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("user_isdashboard", new Snapshot.Value("user_isdashboard", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_catchupstate", new Snapshot.Value("user_catchupstate", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("user_aspect", new Snapshot.Value("user_aspect", "TEXT", false, 0, null, 1));
                // In playlist_channels, sid is NOT NULL but is not the key (0 here). The key is
                // the autoincrement id, so the schema does not force sid values to be unique.
                _columnsplaylistChannels.put("sid", new Snapshot.Value("sid", "INTEGER", true, 0, null, 1));
                _columnsplaylistChannels.put("gid_channel", new Snapshot.Value("gid_channel", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("name", new Snapshot.Value("name", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("name_low", new Snapshot.Value("name_low", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("icon_url", new Snapshot.Value("icon_url", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("catchup_state", new Snapshot.Value("catchup_state", "INTEGER", false, 0, null, 1));
                _columnsplaylistChannels.put("mode_catchup", new Snapshot.Value("mode_catchup", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("catchup_days", new Snapshot.Value("catchup_days", "INTEGER", false, 0, null, 1));
                _columnsplaylistChannels.put("catchup_template", new Snapshot.Value("catchup_template", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("url", new Snapshot.Value("url", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("user_agent", new Snapshot.Value("user_agent", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("referrer", new Snapshot.Value("referrer", "TEXT", false, 0, null, 1));
                _columnsplaylistChannels.put("player_mode", new Snapshot.Value("player_mode", "TEXT", false, 0, null, 1));
                // These four entries must match the four CREATE INDEX statements for
                // playlist_channels by name and column list. The false on each corresponds to none
                // of those statements being UNIQUE.
                final HashSet<Snapshot.Index> _indicesplaylistChannels = new HashSet<Snapshot.Index>(4);
                _indicesplaylistChannels.add(new Snapshot.Index("index_playlist_channels_sid_playlist", false, Arrays.asList("sid_playlist")));
                _indicesplaylistChannels.add(new Snapshot.Index("index_playlist_channels_name_low", false, Arrays.asList("name_low")));
                _indicesplaylistChannels.add(new Snapshot.Index("index_playlist_channels_tvg_name", false, Arrays.asList("tvg_name")));
                _indicesplaylistChannels.add(new Snapshot.Index("index_playlist_channels_tvg_id", false, Arrays.asList("tvg_id")));
                final Snapshot _infoplaylistChannels = new Snapshot("playlist_channels", _columnsplaylistChannels, new HashSet<>(0), _indicesplaylistChannels);
                final Snapshot _existingplaylistChannels = Snapshot.read(db, "playlist_channels");
                if (!_infoplaylistChannels.equals(_existingplaylistChannels)) {
                    return new EngineHandle.ValidationResult(false, "playlist_channels(com.seltelor.lazyiptvdeluxe.room.entity.PlaylistChannel).\n"
                            + " Expected:\n" + _infoplaylistChannels + "\n"
                            + " Found:\n" + _existingplaylistChannels);
                }
                final HashMap<String, Snapshot.Value> _columnsepgs = new HashMap<String, Snapshot.Value>(18);
                _columnsepgs.put("sync_time", new Snapshot.Value("sync_time", "INTEGER", true, 0, null, 1));
                _columnsepgs.put("name", new Snapshot.Value("name", "TEXT", false, 0, null, 1));
                _columnsepgs.put("enable", new Snapshot.Value("enable", "INTEGER", true, 0, null, 1));
                _columnsepgs.put("mode_order", new Snapshot.Value("mode_order", "TEXT", false, 0, null, 1));
                _columnsepgs.put("mode_download", new Snapshot.Value("mode_download", "TEXT", false, 0, null, 1));
                _columnsepgs.put("mode_format", new Snapshot.Value("mode_format", "TEXT", false, 0, null, 1));
                _columnsepgs.put("update_hours", new Snapshot.Value("update_hours", "INTEGER", true, 0, null, 1));
                _columnsepgs.put("order_use", new Snapshot.Value("order_use", "INTEGER", true, 0, null, 1));
                _columnsepgs.put("is_dashboard", new Snapshot.Value("is_dashboard", "INTEGER", true, 0, null, 1));
                _columnsepgs.put("sid", new Snapshot.Value("sid", "INTEGER", true, 1, null, 1));
                _columnsepgs.put("url", new Snapshot.Value("url", "TEXT", false, 0, null, 1));
                _columnsepgs.put("user_agent", new Snapshot.Value("user_agent", "TEXT", false, 0, null, 1));
                _columnsepgs.put("referrer", new Snapshot.Value("referrer", "TEXT", false, 0, null, 1));
                _columnsepgs.put("server_lastmodifed", new Snapshot.Value("server_lastmodifed", "INTEGER", false, 0, null, 1));
                _columnsepgs.put("server_contentlength", new Snapshot.Value("server_contentlength", "INTEGER", false, 0, null, 1));
                _columnsepgs.put("client_lastrefresh", new Snapshot.Value("client_lastrefresh", "INTEGER", false, 0, null, 1));
                _columnsepgs.put("tags", new Snapshot.Value("tags", "TEXT", false, 0, null, 1));
                _columnsepgs.put("id_profile", new Snapshot.Value("id_profile", "INTEGER", false, 0, null, 1));
                final HashSet<Snapshot.Index> _indicesepgs = new HashSet<Snapshot.Index>(0);
                final Snapshot _infoepgs = new Snapshot("epgs", _columnsepgs, new HashSet<>(0), _indicesepgs);
                final Snapshot _existingepgs = Snapshot.read(db, "epgs");
                if (!_infoepgs.equals(_existingepgs)) {
                    return new EngineHandle.ValidationResult(false, "epgs(com.seltelor.lazyiptvdeluxe.room.entity.Epg).\n"
                            + " Expected:\n" + _infoepgs + "\n"
                            + " Found:\n" + _existingepgs);
                }
                final HashMap<String, Snapshot.Value> _columnsepgChannels = new HashMap<String, Snapshot.Value>(6);
                // Here id is expected to be nullable (false) because the epg_channels statement
                // declares it INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL. epg_programs,
                // wizard_playlists, wizard_epgs and wizard_links follow the same rule. Adding NOT
                // NULL to any of those statements needs true in the matching entry.
                _columnsepgChannels.put("id", new Snapshot.Value("id", "INTEGER", false, 1, null, 1));
                _columnsepgChannels.put("sid_epg", new Snapshot.Value("sid_epg", "INTEGER", false, 0, null, 1));
                _columnsepgChannels.put("id_channel", new Snapshot.Value("id_channel", "TEXT", false, 0, null, 1));
                _columnsepgChannels.put("name", new Snapshot.Value("name", "TEXT", false, 0, null, 1));
                _columnsepgChannels.put("icon", new Snapshot.Value("icon", "TEXT", false, 0, null, 1));
                _columnsepgChannels.put("alias_tags", new Snapshot.Value("alias_tags", "TEXT", false, 0, null, 1));
                final HashSet<Snapshot.Index> _indicesepgChannels = new HashSet<Snapshot.Index>(2);
                // The column list keeps the composite order of the index, sid_epg first and
                // id_channel second, as in its CREATE INDEX statement.
                _indicesepgChannels.add(new Snapshot.Index("index_epg_channels_sid_epg_id_channel", false, Arrays.asList("sid_epg", "id_channel")));
                _indicesepgChannels.add(new Snapshot.Index("index_epg_channels_id", false, Arrays.asList("id")));
                final Snapshot _infoepgChannels = new Snapshot("epg_channels", _columnsepgChannels, new HashSet<>(0), _indicesepgChannels);
                final Snapshot _existingepgChannels = Snapshot.read(db, "epg_channels");
                if (!_infoepgChannels.equals(_existingepgChannels)) {
                    return new EngineHandle.ValidationResult(false, "epg_channels(com.seltelor.lazyiptvdeluxe.room.entity.EpgChannel).\n"
                            + " Expected:\n" + _infoepgChannels + "\n"
                            + " Found:\n" + _existingepgChannels);
                }
                final HashMap<String, Snapshot.Value> _columnsepgPrograms = new HashMap<String, Snapshot.Value>(8);
                _columnsepgPrograms.put("id", new Snapshot.Value("id", "INTEGER", false, 1, null, 1));
                _columnsepgPrograms.put("sid_epg", new Snapshot.Value("sid_epg", "INTEGER", false, 0, null, 1));
                _columnsepgPrograms.put("id_channel", new Snapshot.Value("id_channel", "TEXT", false, 0, null, 1));
                _columnsepgPrograms.put("time_start", new Snapshot.Value("time_start", "INTEGER", false, 0, null, 1));
                _columnsepgPrograms.put("time_end", new Snapshot.Value("time_end", "INTEGER", false, 0, null, 1));
                _columnsepgPrograms.put("title", new Snapshot.Value("title", "TEXT", false, 0, null, 1));
                _columnsepgPrograms.put("description", new Snapshot.Value("description", "TEXT", false, 0, null, 1));
                _columnsepgPrograms.put("category_tags", new Snapshot.Value("category_tags", "TEXT", false, 0, null, 1));
                final HashSet<Snapshot.Index> _indicesepgPrograms = new HashSet<Snapshot.Index>(3);
                _indicesepgPrograms.add(new Snapshot.Index("index_epg_programs_sid_epg_id_channel", false, Arrays.asList("sid_epg", "id_channel")));
                _indicesepgPrograms.add(new Snapshot.Index("index_epg_programs_time_start", false, Arrays.asList("time_start")));
                _indicesepgPrograms.add(new Snapshot.Index("index_epg_programs_time_end", false, Arrays.asList("time_end")));
                final Snapshot _infoepgPrograms = new Snapshot("epg_programs", _columnsepgPrograms, new HashSet<>(0), _indicesepgPrograms);
                final Snapshot _existingepgPrograms = Snapshot.read(db, "epg_programs");
                if (!_infoepgPrograms.equals(_existingepgPrograms)) {
                    return new EngineHandle.ValidationResult(false, "epg_programs(com.seltelor.lazyiptvdeluxe.room.entity.EpgProgram).\n"
                            + " Expected:\n" + _infoepgPrograms + "\n"
                            + " Found:\n" + _existingepgPrograms);
                }
                final HashMap<String, Snapshot.Value> _columnsnotifications = new HashMap<String, Snapshot.Value>(10);
                _columnsnotifications.put("sync_time", new Snapshot.Value("sync_time", "INTEGER", true, 0, null, 1));
                _columnsnotifications.put("sid_playlistchannel", new Snapshot.Value("sid_playlistchannel", "INTEGER", true, 0, null, 1));
                _columnsnotifications.put("name_channel", new Snapshot.Value("name_channel", "TEXT", false, 0, null, 1));
                _columnsnotifications.put("icon_channel", new Snapshot.Value("icon_channel", "TEXT", false, 0, null, 1));
                _columnsnotifications.put("time_start", new Snapshot.Value("time_start", "INTEGER", false, 0, null, 1));
                _columnsnotifications.put("time_end", new Snapshot.Value("time_end", "INTEGER", false, 0, null, 1));
                _columnsnotifications.put("title", new Snapshot.Value("title", "TEXT", false, 0, null, 1));
                _columnsnotifications.put("description", new Snapshot.Value("description", "TEXT", false, 0, null, 1));
                _columnsnotifications.put("type_event", new Snapshot.Value("type_event", "TEXT", false, 0, null, 1));
                _columnsnotifications.put("sid", new Snapshot.Value("sid", "INTEGER", true, 1, null, 1));
                final HashSet<Snapshot.Index> _indicesnotifications = new HashSet<Snapshot.Index>(0);
                final Snapshot _infonotifications = new Snapshot("notifications", _columnsnotifications, new HashSet<>(0), _indicesnotifications);
                final Snapshot _existingnotifications = Snapshot.read(db, "notifications");
                if (!_infonotifications.equals(_existingnotifications)) {
                    return new EngineHandle.ValidationResult(false, "notifications(com.seltelor.lazyiptvdeluxe.room.entity.Notification).\n"
                            + " Expected:\n" + _infonotifications + "\n"
                            + " Found:\n" + _existingnotifications);
                }
                final HashMap<String, Snapshot.Value> _columnsfolders = new HashMap<String, Snapshot.Value>(6);
                _columnsfolders.put("sync_time", new Snapshot.Value("sync_time", "INTEGER", true, 0, null, 1));
                _columnsfolders.put("type_record", new Snapshot.Value("type_record", "TEXT", false, 0, null, 1));
                _columnsfolders.put("name", new Snapshot.Value("name", "TEXT", false, 0, null, 1));
                _columnsfolders.put("parent_sid", new Snapshot.Value("parent_sid", "INTEGER", true, 0, null, 1));
                _columnsfolders.put("sid", new Snapshot.Value("sid", "INTEGER", true, 1, null, 1));
                _columnsfolders.put("id_profile", new Snapshot.Value("id_profile", "INTEGER", false, 0, null, 1));
                final HashSet<Snapshot.Index> _indicesfolders = new HashSet<Snapshot.Index>(0);
                final Snapshot _infofolders = new Snapshot("folders", _columnsfolders, new HashSet<>(0), _indicesfolders);
                final Snapshot _existingfolders = Snapshot.read(db, "folders");
                if (!_infofolders.equals(_existingfolders)) {
                    return new EngineHandle.ValidationResult(false, "folders(com.seltelor.lazyiptvdeluxe.room.entity.Folder).\n"
                            + " Expected:\n" + _infofolders + "\n"
                            + " Found:\n" + _existingfolders);
                }
                final HashMap<String, Snapshot.Value> _columnsdashboard = new HashMap<String, Snapshot.Value>(7);
                _columnsdashboard.put("sync_time", new Snapshot.Value("sync_time", "INTEGER", true, 0, null, 1));
                _columnsdashboard.put("type_record", new Snapshot.Value("type_record", "TEXT", false, 0, null, 1));
                _columnsdashboard.put("data_id", new Snapshot.Value("data_id", "INTEGER", true, 0, null, 1));
                _columnsdashboard.put("order_user", new Snapshot.Value("order_user", "INTEGER", true, 0, null, 1));
                _columnsdashboard.put("comment", new Snapshot.Value("comment", "INTEGER", true, 0, null, 1));
                _columnsdashboard.put("sid", new Snapshot.Value("sid", "INTEGER", true, 1, null, 1));
                _columnsdashboard.put("id_profile", new Snapshot.Value("id_profile", "INTEGER", false, 0, null, 1));
                final HashSet<Snapshot.Index> _indicesdashboard = new HashSet<Snapshot.Index>(0);
                final Snapshot _infodashboard = new Snapshot("dashboard", _columnsdashboard, new HashSet<>(0), _indicesdashboard);
                final Snapshot _existingdashboard = Snapshot.read(db, "dashboard");
                if (!_infodashboard.equals(_existingdashboard)) {
                    return new EngineHandle.ValidationResult(false, "dashboard(com.seltelor.lazyiptvdeluxe.room.entity.Dashboard).\n"
                            + " Expected:\n" + _infodashboard + "\n"
                            + " Found:\n" + _existingdashboard);
                }
                final HashMap<String, Snapshot.Value> _columnswizards = new HashMap<String, Snapshot.Value>(14);
                _columnswizards.put("sync_time", new Snapshot.Value("sync_time", "INTEGER", true, 0, null, 1));
                _columnswizards.put("name", new Snapshot.Value("name", "TEXT", false, 0, null, 1));
                _columnswizards.put("version", new Snapshot.Value("version", "TEXT", false, 0, null, 1));
                _columnswizards.put("comments", new Snapshot.Value("comments", "TEXT", false, 0, null, 1));
                _columnswizards.put("needupdate", new Snapshot.Value("needupdate", "INTEGER", true, 0, null, 1));
                _columnswizards.put("sid", new Snapshot.Value("sid", "INTEGER", true, 1, null, 1));
                _columnswizards.put("url", new Snapshot.Value("url", "TEXT", false, 0, null, 1));
                _columnswizards.put("user_agent", new Snapshot.Value("user_agent", "TEXT", false, 0, null, 1));
                _columnswizards.put("referrer", new Snapshot.Value("referrer", "TEXT", false, 0, null, 1));
                _columnswizards.put("server_lastmodifed", new Snapshot.Value("server_lastmodifed", "INTEGER", false, 0, null, 1));
                _columnswizards.put("server_contentlength", new Snapshot.Value("server_contentlength", "INTEGER", false, 0, null, 1));
                _columnswizards.put("client_lastrefresh", new Snapshot.Value("client_lastrefresh", "INTEGER", false, 0, null, 1));
                _columnswizards.put("tags", new Snapshot.Value("tags", "TEXT", false, 0, null, 1));
                _columnswizards.put("id_profile", new Snapshot.Value("id_profile", "INTEGER", false, 0, null, 1));
                final HashSet<Snapshot.Index> _indiceswizards = new HashSet<Snapshot.Index>(0);
                final Snapshot _infowizards = new Snapshot("wizards", _columnswizards, new HashSet<>(0), _indiceswizards);
                final Snapshot _existingwizards = Snapshot.read(db, "wizards");
                if (!_infowizards.equals(_existingwizards)) {
                    return new EngineHandle.ValidationResult(false, "wizards(com.seltelor.lazyiptvdeluxe.room.entity.Wizard).\n"
                            + " Expected:\n" + _infowizards + "\n"
                            + " Found:\n" + _existingwizards);
                }
                final HashMap<String, Snapshot.Value> _columnswizardPlaylists = new HashMap<String, Snapshot.Value>(14);
                _columnswizardPlaylists.put("id", new Snapshot.Value("id", "INTEGER", false, 1, null, 1));
                _columnswizardPlaylists.put("sid_wizard", new Snapshot.Value("sid_wizard", "INTEGER", false, 0, null, 1));
                _columnswizardPlaylists.put("name", new Snapshot.Value("name", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("comments", new Snapshot.Value("comments", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("date_added", new Snapshot.Value("date_added", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("refresh_hours", new Snapshot.Value("refresh_hours", "INTEGER", true, 0, null, 1));
                _columnswizardPlaylists.put("url", new Snapshot.Value("url", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("user_agent", new Snapshot.Value("user_agent", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("referrer", new Snapshot.Value("referrer", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("tags", new Snapshot.Value("tags", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("catchup_state", new Snapshot.Value("catchup_state", "INTEGER", false, 0, null, 1));
                _columnswizardPlaylists.put("mode_catchup", new Snapshot.Value("mode_catchup", "TEXT", false, 0, null, 1));
                _columnswizardPlaylists.put("catchup_days", new Snapshot.Value("catchup_days", "INTEGER", false, 0, null, 1));
                _columnswizardPlaylists.put("catchup_template", new Snapshot.Value("catchup_template", "TEXT", false, 0, null, 1));
                final HashSet<Snapshot.Index> _indiceswizardPlaylists = new HashSet<Snapshot.Index>(0);
                final Snapshot _infowizardPlaylists = new Snapshot("wizard_playlists", _columnswizardPlaylists, new HashSet<>(0), _indiceswizardPlaylists);
                final Snapshot _existingwizardPlaylists = Snapshot.read(db, "wizard_playlists");
                if (!_infowizardPlaylists.equals(_existingwizardPlaylists)) {
                    return new EngineHandle.ValidationResult(false, "wizard_playlists(com.seltelor.lazyiptvdeluxe.room.entity.WizardPlaylist).\n"
                            + " Expected:\n" + _infowizardPlaylists + "\n"
                            + " Found:\n" + _existingwizardPlaylists);
                }
                final HashMap<String, Snapshot.Value> _columnswizardEpgs = new HashMap<String, Snapshot.Value>(10);
                _columnswizardEpgs.put("id", new Snapshot.Value("id", "INTEGER", false, 1, null, 1));
                _columnswizardEpgs.put("sid_wizard", new Snapshot.Value("sid_wizard", "INTEGER", false, 0, null, 1));
                _columnswizardEpgs.put("name", new Snapshot.Value("name", "TEXT", false, 0, null, 1));
                _columnswizardEpgs.put("comments", new Snapshot.Value("comments", "TEXT", false, 0, null, 1));
                _columnswizardEpgs.put("date_added", new Snapshot.Value("date_added", "TEXT", false, 0, null, 1));
                _columnswizardEpgs.put("refresh_hours", new Snapshot.Value("refresh_hours", "INTEGER", true, 0, null, 1));
                _columnswizardEpgs.put("url", new Snapshot.Value("url", "TEXT", false, 0, null, 1));
                _columnswizardEpgs.put("user_agent", new Snapshot.Value("user_agent", "TEXT", false, 0, null, 1));
                _columnswizardEpgs.put("referrer", new Snapshot.Value("referrer", "TEXT", false, 0, null, 1));
                _columnswizardEpgs.put("tags", new Snapshot.Value("tags", "TEXT", false, 0, null, 1));
                final HashSet<Snapshot.Index> _indiceswizardEpgs = new HashSet<Snapshot.Index>(0);
                final Snapshot _infowizardEpgs = new Snapshot("wizard_epgs", _columnswizardEpgs, new HashSet<>(0), _indiceswizardEpgs);
                final Snapshot _existingwizardEpgs = Snapshot.read(db, "wizard_epgs");
                if (!_infowizardEpgs.equals(_existingwizardEpgs)) {
                    return new EngineHandle.ValidationResult(false, "wizard_epgs(com.seltelor.lazyiptvdeluxe.room.entity.WizardEpg).\n"
                            + " Expected:\n" + _infowizardEpgs + "\n"
                            + " Found:\n" + _existingwizardEpgs);
                }
                final HashMap<String, Snapshot.Value> _columnswizardLinks = new HashMap<String, Snapshot.Value>(12);
                _columnswizardLinks.put("id", new Snapshot.Value("id", "INTEGER", false, 1, null, 1));
                _columnswizardLinks.put("sid_wizard", new Snapshot.Value("sid_wizard", "INTEGER", false, 0, null, 1));
                _columnswizardLinks.put("type_item", new Snapshot.Value("type_item", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("name", new Snapshot.Value("name", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("comments", new Snapshot.Value("comments", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("description", new Snapshot.Value("description", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("url_ref", new Snapshot.Value("url_ref", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("date_added", new Snapshot.Value("date_added", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("url", new Snapshot.Value("url", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("user_agent", new Snapshot.Value("user_agent", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("referrer", new Snapshot.Value("referrer", "TEXT", false, 0, null, 1));
                _columnswizardLinks.put("tags", new Snapshot.Value("tags", "TEXT", false, 0, null, 1));
                final HashSet<Snapshot.Index> _indiceswizardLinks = new HashSet<Snapshot.Index>(0);
                final Snapshot _infowizardLinks = new Snapshot("wizard_links", _columnswizardLinks, new HashSet<>(0), _indiceswizardLinks);
                final Snapshot _existingwizardLinks = Snapshot.read(db, "wizard_links");
                if (!_infowizardLinks.equals(_existingwizardLinks)) {
                    return new EngineHandle.ValidationResult(false, "wizard_links(com.seltelor.lazyiptvdeluxe.room.entity.WizardLink).\n"
                            + " Expected:\n" + _infowizardLinks + "\n"
                            + " Found:\n" + _existingwizardLinks);
                }
                final HashMap<String, Snapshot.Value> _columnssettingsGlobal = new HashMap<String, Snapshot.Value>(5);
                _columnssettingsGlobal.put("sync_time", new Snapshot.Value("sync_time", "INTEGER", true, 0, null, 1));
                _columnssettingsGlobal.put("key_setting", new Snapshot.Value("key_setting", "TEXT", false, 0, null, 1));
                _columnssettingsGlobal.put("value_string", new Snapshot.Value("value_string", "TEXT", false, 0, null, 1));
                _columnssettingsGlobal.put("value_long", new Snapshot.Value("value_long", "INTEGER", true, 0, null, 1));
                _columnssettingsGlobal.put("sid", new Snapshot.Value("sid", "INTEGER", true, 1, null, 1));
                final HashSet<Snapshot.Index> _indicessettingsGlobal = new HashSet<Snapshot.Index>(0);
                final Snapshot _infosettingsGlobal = new Snapshot("settings_global", _columnssettingsGlobal, new HashSet<>(0), _indicessettingsGlobal);
                final Snapshot _existingsettingsGlobal = Snapshot.read(db, "settings_global");
                if (!_infosettingsGlobal.equals(_existingsettingsGlobal)) {
                    return new EngineHandle.ValidationResult(false, "settings_global(com.seltelor.lazyiptvdeluxe.room.entity.SettingGlobal).\n"
                            + " Expected:\n" + _infosettingsGlobal + "\n"
                            + " Found:\n" + _existingsettingsGlobal);
                }
                // This is reached only when all thirteen tables matched. room_master_table itself
                // is never compared.
                return new EngineHandle.ValidationResult(true, null);
            }
        }, "3b9ebdb4f25a9b2dc3f83a33709f07b1", "0fa8c9deb307e3a1f940d321ff911d64");
        final Context context = configuration.context;
        final String name = configuration.name;
        // context is required, but name is passed on unchecked. The check comes after the handle
        // is built, so a null context fails only after that work is done.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final OpenHelper.Configuration _sqliteConfig = new OpenHelper.Configuration(context, name, handle, false);
        // The concrete open helper comes from the factory held in the configuration. The caller
        // chooses it, not this class.
        final OpenHelper _helper = configuration.factory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Double-checked locking. The unlocked read of the volatile field serves every call after the
     * first. The second null test under the lock stops two racing threads from each creating a
     * DAO. Every getter locks on this, so first-time creation of one DAO briefly blocks first-time
     * creation of any other.
     */
    @Override
    public PlaylistChannelDao getPlaylistChannelDao() {
        if (playlistChannelDao != null) {
            return playlistChannelDao;
        } else {
            synchronized(this) {
                if(playlistChannelDao == null) {
                    playlistChannelDao = new PlaylistChannelDaoImpl(this);
                }
                return playlistChannelDao;
            }
        }
    }

    /**
     * The same lazy pattern applies: at most one PlaylistDaoImpl is ever stored. Callers always
     * get that stored instance, never a fresh one after the first.
     */
    @Override
    public PlaylistDao getPlaylistDao() {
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

    @Override
    public EpgDao getEpgDao() {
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
     * The field is named settingGlobalDao while its type is SettingsGlobalDao. It follows the same
     * lazy single-instance rule as the other getters.
     */
    @Override
    public SettingsGlobalDao getSettingGlobalDao() {
        if (settingGlobalDao != null) {
            return settingGlobalDao;
        } else {
            synchronized(this) {
                if(settingGlobalDao == null) {
                    settingGlobalDao = new SettingsGlobalDaoImpl(this);
                }
                return settingGlobalDao;
            }
        }
    }

    @Override
    public WizardDao getWizardDao() {
        if (wizardDao != null) {
            return wizardDao;
        } else {
            synchronized(this) {
                if(wizardDao == null) {
                    wizardDao = new WizardDaoImpl(this);
                }
                return wizardDao;
            }
        }
    }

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
