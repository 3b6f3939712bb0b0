/*
 * Keeps the sync_time column of the synced tables in step: a value of -1 marks a row for removal,
 * and updateAllSyncTime overwrites the column with one time value on every row. The constructor
 * builds one SharedSQLiteStatement per table for deleting marked rows and one per table for
 * stamping a time. deleteUnsynced runs the deletes table by table, and runInTransaction wraps them
 * in one outer transaction. updateAllSyncTime, only when AppPreferences reports sync enabled, runs
 * that cleanup, stamps every table and then saves new parental-control settings. Each statement
 * use follows the same steps: acquire, bind, begin, execute, mark successful, end, release.
 */
package app.db.dao;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.settings.AppPreferences;

import database.StatementWrapper;

import app.parentcontrol.ParentControl;
import app.parentcontrol.ParentControlSettings;

/**
 * runInTransaction, required by TransactionalDao, is implemented below as the batched delete.
 */
public final class SyncCleanupDao extends TransactionalDao {
    /**
     * Every statement, check and transaction below goes through this one database, and db holds
     * the same reference.
     */
    public final RoomDatabase database;
    /** The same database under the name the sync worker uses. */
    public final RoomDatabase db;
    /**
     * There are seven delete statements, one per table, each removing the rows whose sync_time is
     * -1.
     */
    public final SharedSQLiteStatement deletePlaylistsStatement;
    public final SharedSQLiteStatement deleteFoldersStatement;
    public final SharedSQLiteStatement deleteDashboardStatement;
    /**
     * Deletes programs whose parent epgs row is marked: for an epgs row with sid 7 and sync_time
     * -1, every epg_programs row with sid_epg 7 goes. The join needs the parent rows to be
     * present, so it finds nothing once deleteEpgsStatement has run.
     */
    public final SharedSQLiteStatement deleteEpgProgramsStatement;
    public final SharedSQLiteStatement deleteEpgsStatement;
    public final SharedSQLiteStatement deleteWizardsStatement;
    public final SharedSQLiteStatement deleteNotificationsStatement;
    public final SharedSQLiteStatement deleteSettingsGlobalStatement;
    /** The statement SyncModeUtils.startSyncIfNeeded runs: deleteEpgProgramsStatement. */
    public final SharedSQLiteStatement preparedStatement;
    /**
     * There are eight update statements with no WHERE clause, and each sets sync_time on every row
     * of one table to the single bound parameter.
     */
    public final SharedSQLiteStatement updatePlaylistsSyncStatement;
    public final SharedSQLiteStatement updatePlaylistChannelsSyncStatement;
    public final SharedSQLiteStatement updateFoldersSyncStatement;
    public final SharedSQLiteStatement updateDashboardSyncStatement;
    public final SharedSQLiteStatement updateEpgsSyncStatement;
    public final SharedSQLiteStatement updateWizardsSyncStatement;
    public final SharedSQLiteStatement updateNotificationsSyncStatement;
    public final SharedSQLiteStatement updateSettingsGlobalSyncStatement;

    /**
     * Only creates the statement objects; Room compiles each SQL string when acquire is first
     * called and hands back the same compiled statement while it is not already in use.
     */
    public SyncCleanupDao(RoomDatabase database) {
        this.database = database;
        this.db = database;
        // The anonymous subclasses only supply the SQL; binding and execution happen where each
        // statement is acquired.
        deletePlaylistsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM playlists WHERE sync_time=-1";
            }
        };
        new AtomicBoolean(false);
        deleteFoldersStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM folders WHERE sync_time=-1";
            }
        };
        deleteDashboardStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM dashboard WHERE sync_time=-1";
            }
        };
        deleteEpgProgramsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM epg_programs WHERE id IN (SELECT ep.id FROM epgs e, epg_programs ep WHERE e.sync_time=-1 AND e.sid=ep.sid_epg)";
            }
        };
        // preparedStatement refers to this same object, so acquiring through either name shares
        // one compiled statement.
        preparedStatement = deleteEpgProgramsStatement;
        deleteEpgsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM epgs WHERE sync_time=-1";
            }
        };
        deleteWizardsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM wizards WHERE sync_time=-1";
            }
        };
        deleteNotificationsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM notifications WHERE sync_time=-1";
            }
        };
        deleteSettingsGlobalStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // settings_global rows reach -1 through markNotificationUnsyncedStatement in
                // SettingsGlobalDao.
                return "DELETE FROM settings_global WHERE sync_time=-1";
            }
        };
        updatePlaylistsSyncStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Because there is no WHERE, a row still at -1 would be overwritten by the new
                // time and lose its delete marker, which is why updateAllSyncTime deletes marked
                // rows first.
                return "UPDATE playlists SET sync_time=?";
            }
        };
        updatePlaylistChannelsSyncStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE playlist_channels SET sync_time=?";
            }
        };
        updateFoldersSyncStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE folders SET sync_time=?";
            }
        };
        updateDashboardSyncStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE dashboard SET sync_time=?";
            }
        };
        updateEpgsSyncStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE epgs SET sync_time=?";
            }
        };
        updateWizardsSyncStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE wizards SET sync_time=?";
            }
        };
        updateNotificationsSyncStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE notifications SET sync_time=?";
            }
        };
        updateSettingsGlobalSyncStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE settings_global SET sync_time=?";
            }
        };
    }

    /**
     * When AppPreferences reports sync disabled, nothing happens. Otherwise marked rows are
     * deleted, then syncTime is stamped on eight tables in the order dashboard, playlists,
     * playlist_channels, epgs, folders, wizards, notifications, settings_global. With syncTime
     * 1000, every remaining row of those tables ends with sync_time 1000. Each table gets its own
     * transaction, so if one update throws, the tables before it keep the new time and the rest
     * keep the old one.
     */
    public static void updateAllSyncTime(SyncCleanupDao dao, long syncTime) {
        if (AppPreferences.isSyncEnabled()) {
            // The deletes run first, while the -1 markers are still in place, because the stamping
            // below would replace them.
            dao.runInTransaction();
            // Throws when the thread is inside a suspending Room transaction, and the same check
            // comes before every table.
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper dashboard = new StatementWrapper(dao.updateDashboardSyncStatement.acquire());
            // sync_time=? is the only placeholder, so index 1 takes the time.
            dashboard.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                // The returned count of changed rows is not used.
                dashboard.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                // Commits only if setTransactionSuccessful was reached; after an exception, this
                // table's update is rolled back.
                dao.database.endTransaction();
                // hand the shared statement back for reuse
                SharedSQLiteStatement shared = dao.updateDashboardSyncStatement;
                // Released inside finally so the statement goes back to its SharedSQLiteStatement
                // even on failure; while it stays acquired, later acquire calls would compile a
                // new statement each time.
                shared.release(dashboard.statement);
            }
            dao.database.assertNotSuspendingTransaction();
            // The same acquire, bind, transaction and release steps as for dashboard are repeated
            // for each table in the order given above.
            StatementWrapper playlists = new StatementWrapper(dao.updatePlaylistsSyncStatement.acquire());
            playlists.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                playlists.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedSQLiteStatement shared = dao.updatePlaylistsSyncStatement;
                shared.release(playlists.statement);
            }
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper playlistChannels = new StatementWrapper(dao.updatePlaylistChannelsSyncStatement.acquire());
            playlistChannels.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                playlistChannels.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedSQLiteStatement shared = dao.updatePlaylistChannelsSyncStatement;
                shared.release(playlistChannels.statement);
            }
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper epgs = new StatementWrapper(dao.updateEpgsSyncStatement.acquire());
            epgs.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                epgs.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedSQLiteStatement shared = dao.updateEpgsSyncStatement;
                shared.release(epgs.statement);
            }
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper folders = new StatementWrapper(dao.updateFoldersSyncStatement.acquire());
            folders.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                folders.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedSQLiteStatement shared = dao.updateFoldersSyncStatement;
                shared.release(folders.statement);
            }
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper wizards = new StatementWrapper(dao.updateWizardsSyncStatement.acquire());
            wizards.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                wizards.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedSQLiteStatement shared = dao.updateWizardsSyncStatement;
                shared.release(wizards.statement);
            }
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper notifications = new StatementWrapper(dao.updateNotificationsSyncStatement.acquire());
            notifications.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                notifications.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedSQLiteStatement shared = dao.updateNotificationsSyncStatement;
                shared.release(notifications.statement);
            }
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper settingsGlobal = new StatementWrapper(dao.updateSettingsGlobalSyncStatement.acquire());
            settingsGlobal.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                settingsGlobal.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedSQLiteStatement shared = dao.updateSettingsGlobalSyncStatement;
                shared.release(settingsGlobal.statement);
            }
            // The parental-control settings are replaced by fresh ones, loaded again from
            // settings_global, which the sync may have changed.
            ParentControlSettings settings = new ParentControlSettings();
            // This runs only on the sync-enabled path, after all eight tables are stamped, and is
            // skipped if any update threw.
            ParentControl.save(settings);
        }
    }

    /**
     * The name the sync worker uses for updateAllSyncTime.
     */
    public static void cleanup(SyncCleanupDao dao, long syncTime) {
        // Passes the call through unchanged, so the sync preference check applies here too.
        updateAllSyncTime(dao, syncTime);
    }

    /**
     * Deletes marked rows from seven tables in the order playlists, epgs, folders, dashboard,
     * wizards, notifications, settings_global, each in its own begin/end pair. Called on its own,
     * each table commits separately; called from runInTransaction, the pairs nest inside one outer
     * transaction.
     */
    public static void deleteUnsynced(SyncCleanupDao dao) {
        // There is no sync preference check here, so the deletes run whenever this method is
        // called.
        dao.database.assertNotSuspendingTransaction();
        StatementWrapper playlists = new StatementWrapper(dao.deletePlaylistsStatement.acquire());
        dao.database.beginTransaction();
        try {
            playlists.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deletePlaylistsStatement.release(playlists.statement);
            throw e;
        }
        // The success path ends the transaction and releases the statement after the try, because
        // the catch only covers the failing case.
        dao.database.endTransaction();
        SharedSQLiteStatement playlistsShared = dao.deletePlaylistsStatement;
        playlistsShared.release(playlists.statement);
        dao.database.assertNotSuspendingTransaction();
        StatementWrapper epgs = new StatementWrapper(dao.deleteEpgsStatement.acquire());
        dao.database.beginTransaction();
        try {
            epgs.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteEpgsStatement.release(epgs.statement);
            throw e;
        }
        dao.database.endTransaction();
        SharedSQLiteStatement epgsShared = dao.deleteEpgsStatement;
        epgsShared.release(epgs.statement);
        dao.database.assertNotSuspendingTransaction();
        StatementWrapper folders = new StatementWrapper(dao.deleteFoldersStatement.acquire());
        dao.database.beginTransaction();
        try {
            folders.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteFoldersStatement.release(folders.statement);
            throw e;
        }
        dao.database.endTransaction();
        SharedSQLiteStatement foldersShared = dao.deleteFoldersStatement;
        foldersShared.release(folders.statement);
        dao.database.assertNotSuspendingTransaction();
        StatementWrapper dashboard = new StatementWrapper(dao.deleteDashboardStatement.acquire());
        dao.database.beginTransaction();
        try {
            dashboard.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteDashboardStatement.release(dashboard.statement);
            throw e;
        }
        dao.database.endTransaction();
        SharedSQLiteStatement dashboardShared = dao.deleteDashboardStatement;
        dashboardShared.release(dashboard.statement);
        dao.database.assertNotSuspendingTransaction();
        StatementWrapper wizards = new StatementWrapper(dao.deleteWizardsStatement.acquire());
        dao.database.beginTransaction();
        try {
            wizards.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteWizardsStatement.release(wizards.statement);
            throw e;
        }
        dao.database.endTransaction();
        SharedSQLiteStatement wizardsShared = dao.deleteWizardsStatement;
        wizardsShared.release(wizards.statement);
        dao.database.assertNotSuspendingTransaction();
        StatementWrapper notifications = new StatementWrapper(dao.deleteNotificationsStatement.acquire());
        dao.database.beginTransaction();
        try {
            notifications.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteNotificationsStatement.release(notifications.statement);
            throw e;
        }
        dao.database.endTransaction();
        SharedSQLiteStatement notificationsShared = dao.deleteNotificationsStatement;
        notificationsShared.release(notifications.statement);
        dao.database.assertNotSuspendingTransaction();
        StatementWrapper settingsGlobal = new StatementWrapper(dao.deleteSettingsGlobalStatement.acquire());
        dao.database.beginTransaction();
        try {
            settingsGlobal.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteSettingsGlobalStatement.release(settingsGlobal.statement);
            throw e;
        }
        dao.database.endTransaction();
        SharedSQLiteStatement settingsGlobalShared = dao.deleteSettingsGlobalStatement;
        // After the last release, every delete statement is free again for the next call.
        settingsGlobalShared.release(settingsGlobal.statement);
    }

    @Override
    public void runInTransaction() {
        // The outer transaction turns the seven inner ones into nested ones, so nothing is
        // committed until this outer endTransaction. If any delete throws, the exception skips
        // setTransactionSuccessful, and the deletes of earlier tables are rolled back too.
        database.beginTransaction();
        try {
            deleteUnsynced(this);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes the rows marked deleted from every synced table, for when sync is off.
     */
    public void clearAllSyncData() {
        // Unlike updateAllSyncTime, this deletes whatever the sync preference says and stamps no
        // time.
        runInTransaction();
    }
}
