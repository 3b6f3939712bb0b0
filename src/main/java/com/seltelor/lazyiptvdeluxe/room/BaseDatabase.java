/*
 * Room database whose abstract DAO getters are implemented by the generated BaseDatabase_Impl. Two
 * DAOs are built here on first use, with double-checked locking on the database object. Every
 * accessor after them only forwards to one of these getters, so the aliases of one target return
 * the same DAO. clearAllTables empties the tables in TABLES in a single transaction, then
 * checkpoints the write-ahead log and vacuums the file.
 */
package com.seltelor.lazyiptvdeluxe.room;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;


import app.db.dao.BaseDao;
import app.db.dao.CatchupDao;
import app.db.dao.ChannelDao;
import app.db.dao.DashboardDao;
import app.db.dao.EpgChannelDao;
import app.db.dao.EpgDao;
import app.db.dao.EpgProgramDao;
import app.db.dao.FolderDao;
import app.db.dao.NotificationDao;
import app.db.dao.SettingsGlobalDao;
import app.db.dao.SyncCleanupDao;
import app.db.dao.SyncedEntityDao;
import app.db.dao.WizardDao;

import dao.WizardEpgDao;
import dao.WizardLinkDao;

/**
 * The Room database base.db (schema version 4). BaseDatabase_Impl builds the schema and the DAOs
 * of the thirteen tables; the EPG clean-up DAO and the sync clean-up DAO, which span several
 * tables, are built here. The other accessors are the names the callers use for the same DAOs.
 */
public abstract class BaseDatabase extends RoomDatabase {

    /**
     * clearAllTables deletes from exactly these names, so a table missing from this list keeps its
     * rows.
     */
    public static final String[] TABLES = {"playlists", "playlist_channels", "epgs", "epg_channels",
            "epg_programs", "notifications", "folders", "dashboard", "wizards", "wizard_playlists",
            "wizard_epgs", "wizard_links", "settings_global"};

    /**
     * volatile, so a thread that sees the field set also sees the fully built object.
     */
    private volatile CatchupDao catchupDao;

    private volatile SyncCleanupDao syncCleanupDao;

    /** playlist_channels */
    public abstract BaseDao getPlaylistChannelDao();

    /** playlists */
    public abstract SyncedEntityDao getPlaylistDao();

    /** epgs */
    public abstract ChannelDao getEpgDao();

    public abstract FolderDao getFolderDao();

    public abstract DashboardDao getDashboardDao();

    public abstract WizardLinkDao getWizardLinkDao();

    public abstract EpgChannelDao getEpgChannelDao();

    public abstract EpgProgramDao getEpgProgramDao();

    public abstract NotificationDao getNotificationDao();

    public abstract SettingsGlobalDao getSettingGlobalDao();

    /** wizards with their playlists, EPGs and links */
    public abstract WizardDao getWizardDao();

    public abstract WizardEpgDao getWizardEpgDao();

    /** epg_channels and epg_programs by source, expiry and the catch-up window */
    public CatchupDao getCatchupDao() {
        // The first check avoids taking the lock once the DAO exists; the second, under the lock,
        // stops two threads that both saw null from building two instances.
        if (catchupDao == null) {
            synchronized (this) {
                if (catchupDao == null) {
                    // EpgDao serves as the CatchupDao.
                    catchupDao = new EpgDao(this);
                }
            }
        }
        return catchupDao;
    }

    /** purge of rows marked deleted and the sync stamp of all synced tables */
    public SyncCleanupDao getSyncCleanupDao() {
        if (syncCleanupDao == null) {
            synchronized (this) {
                if (syncCleanupDao == null) {
                    syncCleanupDao = new SyncCleanupDao(this);
                }
            }
        }
        return syncCleanupDao;
    }

    /**
     * The accessors from here down add no state; each returns whatever its target getter returns.
     */
    public BaseDao channelDao() {
        return getPlaylistChannelDao();
    }

    public ChannelDao getChannelDao() {
        return getEpgDao();
    }

    public ChannelDao epgDao() {
        return getEpgDao();
    }

    public ChannelDao getEpgSourceDao() {
        return getEpgDao();
    }

    public ChannelDao getSourceDao() {
        return getEpgDao();
    }

    public ChannelDao getDao() {
        return getEpgDao();
    }

    public SyncedEntityDao playlistDao() {
        return getPlaylistDao();
    }

    public SyncedEntityDao getSyncedEntityDao() {
        return getPlaylistDao();
    }

    public SyncedEntityDao getSettingsDao() {
        return getPlaylistDao();
    }

    public SyncedEntityDao getChannelSettingsDao() {
        return getPlaylistDao();
    }

    public SyncedEntityDao getItemsPageDao() {
        return getPlaylistDao();
    }

    public SyncedEntityDao getEpgLinkDao() {
        return getPlaylistDao();
    }

    public CatchupDao catchupDao() {
        return getCatchupDao();
    }

    public SyncCleanupDao syncCleanupDao() {
        return getSyncCleanupDao();
    }

    public FolderDao folderDao() {
        return getFolderDao();
    }

    public EpgProgramDao programDao() {
        return getEpgProgramDao();
    }

    public NotificationDao notificationDao() {
        return getNotificationDao();
    }

    public SettingsGlobalDao settingDao() {
        return getSettingGlobalDao();
    }

    public SettingsGlobalDao getSettingDao() {
        return getSettingGlobalDao();
    }

    @Override
    public void clearAllTables() {
        // Room's check that the call is not on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Either every DELETE commits or none does; an exception skips
            // setTransactionSuccessful, and endTransaction rolls the deletes back.
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs after the transaction ends, so the checkpoint copies the committed deletes from
            // the write-ahead log into the main file; the cursor is closed at once.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an enclosing
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
