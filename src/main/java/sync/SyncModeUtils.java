/*
 * Decides, from the stored sync switch and SyncMode, when to schedule USWork, and supplies string
 * and icon resources for each mode. Each array lines up with SyncMode's declaration order: hand,
 * startapp, changedata.
 */
package sync;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.universalsync.USWork;

import app.task.SingleRunTask;

import app.settings.AppPreferences;

import database.StatementWrapper;

import app.db.DatabaseHolder;

import app.db.dao.SyncCleanupDao;

public class SyncModeUtils {

    public static final int[] titleIds = new int[]{
            R.string.sync_mode_hand,
            R.string.sync_mode_startapp,
            R.string.sync_mode_changedata
    };

    public static final int[] descriptionIds = new int[]{
            R.string.sync_mode_hand_description,
            R.string.sync_mode_startapp_description,
            R.string.sync_mode_changedata_description
    };

    public static final int[] iconIds = new int[]{
            R.drawable.ic_preference_sync_type1,
            R.drawable.ic_preference_sync_type2,
            R.drawable.ic_preference_sync_type3
    };

    /**
     * With sync on in startapp or changedata mode it schedules USWork with 0 and stops; otherwise,
     * with sync off or in hand mode, it runs SyncCleanupDao's prepared statement in a background
     * task and also clears all sync data if sync is off.
     */
    public static void startSyncIfNeeded() {
        BaseApplication.getContext();
        if (AppPreferences.isSyncEnabled()) {
            SyncMode mode = SyncModeUtils.getSyncMode();
            if (mode == SyncMode.changedata || mode == SyncMode.startapp) {
                USWork.schedule(0);
                return;
            }
        }
        SingleRunTask.start(new SingleRunTask.Callback() {

            @Override
            public void run() {
                SyncCleanupDao dao = (SyncCleanupDao) DatabaseHolder.getInstance().getSyncCleanupDao();
                // The DAO check requires this body to run off the main thread.
                dao.database.assertNotMainThread();
                StatementWrapper statement = new StatementWrapper(dao.preparedStatement.acquire());
                // Run the prepared statement inside a transaction
                dao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    dao.database.setTransactionSuccessful();
                } finally {
                    // The transaction ends and the statement is released in the finally block, so
                    // both happen even if the update throws.
                    dao.database.endTransaction();
                    dao.preparedStatement.release(statement.statement);
                }
                // The switch is read again here, so it reflects its value when the task runs
                // rather than when it was queued.
                if (!AppPreferences.isSyncEnabled()) {
                    DatabaseHolder.getInstance()
                            .getSyncCleanupDao()
                            .clearAllSyncData();
                }
            }
        });
    }

    /**
     * Same scheduling rule as the first branch of startSyncIfNeeded, without the cleanup fallback.
     */
    public static void syncOnAppStart() {
        if (AppPreferences.isSyncEnabled()) {
            SyncMode mode = SyncModeUtils.getSyncMode();
            if (mode == SyncMode.changedata || mode == SyncMode.startapp) {
                USWork.schedule(0);
            }
        }
    }

    public static SyncMode getSyncMode() {
        BaseApplication.getContext();
        return AppPreferences.getSyncMode();
    }

    public static void syncOnDataChange() {
        if (AppPreferences.isSyncEnabled()) {
            SyncMode mode = SyncModeUtils.getSyncMode();
            // Only changedata mode reacts here, and it passes 180 where start-up passes 0.
            if (mode == SyncMode.changedata) {
                USWork.schedule(180);
            }
        }
    }

    /**
     * The name the history screen uses for syncOnDataChange.
     */
    public static void onDataChanged() {
        syncOnDataChange();
    }

    public enum SyncMode {
        hand, startapp, changedata
    }
}
