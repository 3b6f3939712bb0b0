package app.db.dao;

import java.util.concurrent.atomic.AtomicBoolean;

import persistence.Database;
import persistence.SharedStatement;

import app.settings.AppPreferences;

import database.StatementWrapper;

import app.parentcontrol.ParentControl;

/**
 * Removes rows whose sync_time is -1 and stamps sync_time on every row of the synced tables. Each
 * SharedStatement is one reusable compiled statement per query.
 */
public final class SyncCleanupDao extends TransactionalDao {
    public final Database database;
    public final SharedStatement deletePlaylistsStatement;
    public final SharedStatement deleteFoldersStatement;
    public final SharedStatement deleteDashboardStatement;
    public final SharedStatement deleteEpgProgramsStatement;
    public final SharedStatement deleteEpgsStatement;
    public final SharedStatement deleteWizardsStatement;
    public final SharedStatement deleteNotificationsStatement;
    public final SharedStatement deleteSettingsGlobalStatement;
    public final SharedStatement updatePlaylistsSyncStatement;
    public final SharedStatement updatePlaylistChannelsSyncStatement;
    public final SharedStatement updateFoldersSyncStatement;
    public final SharedStatement updateDashboardSyncStatement;
    public final SharedStatement updateEpgsSyncStatement;
    public final SharedStatement updateWizardsSyncStatement;
    public final SharedStatement updateNotificationsSyncStatement;
    public final SharedStatement updateSettingsGlobalSyncStatement;

    public SyncCleanupDao(Database database) {
        this.database = database;
        deletePlaylistsStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                // A sync_time of -1 marks a row for removal. Every delete here removes only rows
                // with that mark.
                return "DELETE FROM playlists WHERE sync_time=-1";
            }
        };
        new AtomicBoolean(false);
        deleteFoldersStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM folders WHERE sync_time=-1";
            }
        };
        deleteDashboardStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM dashboard WHERE sync_time=-1";
            }
        };
        deleteEpgProgramsStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                // Programs are found through epgs rows marked -1 joined on epgs.sid =
                // epg_programs.sid_epg. This must run before those epgs rows are deleted, or the
                // subquery matches nothing.
                return "DELETE FROM epg_programs WHERE id IN (SELECT ep.id FROM epgs e, epg_programs ep WHERE e.sync_time=-1 AND e.sid=ep.sid_epg)";
            }
        };
        deleteEpgsStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM epgs WHERE sync_time=-1";
            }
        };
        deleteWizardsStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM wizards WHERE sync_time=-1";
            }
        };
        deleteNotificationsStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM notifications WHERE sync_time=-1";
            }
        };
        deleteSettingsGlobalStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM settings_global WHERE sync_time=-1";
            }
        };
        updatePlaylistsSyncStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row in the table gets the new sync_time,
                // including any still marked -1.
                return "UPDATE playlists SET sync_time=?";
            }
        };
        updatePlaylistChannelsSyncStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE playlist_channels SET sync_time=?";
            }
        };
        updateFoldersSyncStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE folders SET sync_time=?";
            }
        };
        updateDashboardSyncStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE dashboard SET sync_time=?";
            }
        };
        updateEpgsSyncStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE epgs SET sync_time=?";
            }
        };
        updateWizardsSyncStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE wizards SET sync_time=?";
            }
        };
        updateNotificationsSyncStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE notifications SET sync_time=?";
            }
        };
        updateSettingsGlobalSyncStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE settings_global SET sync_time=?";
            }
        };
    }

    /**
     * Does nothing unless sync is enabled. Rows marked -1 are deleted first. Stamping first would
     * overwrite the -1 mark and those rows would survive. Each table is then stamped in its own
     * transaction, so a failure partway leaves the earlier tables stamped and the later ones
     * untouched. playlist_channels is stamped here but has no delete statement in this class.
     */
    public static void updateAllSyncTime(SyncCleanupDao dao, long syncTime) {
        if (AppPreferences.isSyncEnabled()) {
            dao.runInTransaction();
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper dashboard = dao.updateDashboardSyncStatement.acquire();
            dashboard.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                dashboard.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                // hand the shared statement back for reuse
                SharedStatement shared = dao.updateDashboardSyncStatement;
                // Only the shared instance has its lock flag cleared. A statement that is not the
                // shared one is left as it is.
                if (dashboard == shared.statement) {
                    shared.lock.set(false);
                }
            }
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper playlists = dao.updatePlaylistsSyncStatement.acquire();
            playlists.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                playlists.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedStatement shared = dao.updatePlaylistsSyncStatement;
                if (playlists == shared.statement) {
                    shared.lock.set(false);
                }
            }
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper playlistChannels = dao.updatePlaylistChannelsSyncStatement.acquire();
            playlistChannels.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                playlistChannels.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedStatement shared = dao.updatePlaylistChannelsSyncStatement;
                if (playlistChannels == shared.statement) {
                    shared.lock.set(false);
                }
            }
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper epgs = dao.updateEpgsSyncStatement.acquire();
            epgs.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                epgs.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedStatement shared = dao.updateEpgsSyncStatement;
                if (epgs == shared.statement) {
                    shared.lock.set(false);
                }
            }
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper folders = dao.updateFoldersSyncStatement.acquire();
            folders.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                folders.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedStatement shared = dao.updateFoldersSyncStatement;
                if (folders == shared.statement) {
                    shared.lock.set(false);
                }
            }
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper wizards = dao.updateWizardsSyncStatement.acquire();
            wizards.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                wizards.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedStatement shared = dao.updateWizardsSyncStatement;
                if (wizards == shared.statement) {
                    shared.lock.set(false);
                }
            }
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper notifications = dao.updateNotificationsSyncStatement.acquire();
            notifications.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                notifications.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedStatement shared = dao.updateNotificationsSyncStatement;
                if (notifications == shared.statement) {
                    shared.lock.set(false);
                }
            }
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper settingsGlobal = dao.updateSettingsGlobalSyncStatement.acquire();
            settingsGlobal.delegate.bindLong(1, syncTime);
            dao.database.beginTransaction();
            try {
                settingsGlobal.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedStatement shared = dao.updateSettingsGlobalSyncStatement;
                if (settingsGlobal == shared.statement) {
                    shared.lock.set(false);
                }
            }
            // The cached value is dropped before update() runs, so update() starts with no cached
            // value.
            ParentControl.cache = null;
            ParentControl.update();
        }
    }

    /**
     * Deletes rows marked -1, one table at a time, each in its own transaction. When called from
     * runInTransaction, these transactions nest inside the outer one.
     */
    public static void deleteUnsynced(SyncCleanupDao dao) {
        dao.database.assertNotSuspendingTransaction();
        StatementWrapper playlists = dao.deletePlaylistsStatement.acquire();
        dao.database.beginTransaction();
        try {
            playlists.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deletePlaylistsStatement.release(playlists);
            throw e;
        }
        // On success the lock flag is cleared only if this is the shared statement, the same rule
        // used in updateAllSyncTime.
        dao.database.endTransaction();
        SharedStatement playlistsShared = dao.deletePlaylistsStatement;
        if (playlists == playlistsShared.statement) {
            playlistsShared.lock.set(false);
        }
        dao.database.assertNotSuspendingTransaction();
        StatementWrapper epgs = dao.deleteEpgsStatement.acquire();
        dao.database.beginTransaction();
        try {
            epgs.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteEpgsStatement.release(epgs);
            throw e;
        }
        dao.database.endTransaction();
        SharedStatement epgsShared = dao.deleteEpgsStatement;
        if (epgs == epgsShared.statement) {
            epgsShared.lock.set(false);
        }
        dao.database.assertNotSuspendingTransaction();
        StatementWrapper folders = dao.deleteFoldersStatement.acquire();
        dao.database.beginTransaction();
        try {
            folders.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteFoldersStatement.release(folders);
            throw e;
        }
        dao.database.endTransaction();
        SharedStatement foldersShared = dao.deleteFoldersStatement;
        if (folders == foldersShared.statement) {
            foldersShared.lock.set(false);
        }
        dao.database.assertNotSuspendingTransaction();
        StatementWrapper dashboard = dao.deleteDashboardStatement.acquire();
        dao.database.beginTransaction();
        try {
            dashboard.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteDashboardStatement.release(dashboard);
            throw e;
        }
        dao.database.endTransaction();
        SharedStatement dashboardShared = dao.deleteDashboardStatement;
        if (dashboard == dashboardShared.statement) {
            dashboardShared.lock.set(false);
        }
        dao.database.assertNotSuspendingTransaction();
        StatementWrapper wizards = dao.deleteWizardsStatement.acquire();
        dao.database.beginTransaction();
        try {
            wizards.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteWizardsStatement.release(wizards);
            throw e;
        }
        dao.database.endTransaction();
        SharedStatement wizardsShared = dao.deleteWizardsStatement;
        if (wizards == wizardsShared.statement) {
            wizardsShared.lock.set(false);
        }
        dao.database.assertNotSuspendingTransaction();
        StatementWrapper notifications = dao.deleteNotificationsStatement.acquire();
        dao.database.beginTransaction();
        try {
            notifications.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteNotificationsStatement.release(notifications);
            throw e;
        }
        dao.database.endTransaction();
        SharedStatement notificationsShared = dao.deleteNotificationsStatement;
        if (notifications == notificationsShared.statement) {
            notificationsShared.lock.set(false);
        }
        dao.database.assertNotSuspendingTransaction();
        StatementWrapper settingsGlobal = dao.deleteSettingsGlobalStatement.acquire();
        dao.database.beginTransaction();
        try {
            settingsGlobal.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteSettingsGlobalStatement.release(settingsGlobal);
            throw e;
        }
        dao.database.endTransaction();
        SharedStatement settingsGlobalShared = dao.deleteSettingsGlobalStatement;
        if (settingsGlobal == settingsGlobalShared.statement) {
            settingsGlobalShared.lock.set(false);
        }
    }

    /**
     * One outer transaction around all the deletions. If an exception escapes,
     * setTransactionSuccessful is skipped and none of the deletions commit.
     */
    @Override
    public void runInTransaction() {
        database.beginTransaction();
        try {
            deleteUnsynced(this);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
