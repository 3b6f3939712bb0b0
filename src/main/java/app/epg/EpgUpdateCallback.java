/*
 * Runs an EPG maintenance pass chosen by mode, first deleting expired catch-up programs and
 * reloading all EPG sources. Mode 1 queues a parse work request for each enabled source whose data
 * is stale, unless EpgPrefs reports a run already in progress. Modes 2 and 3 hand the sources to
 * EpgPrefs.scheduleSources with true or false. Any other mode does nothing more.
 */
package app.epg;

import android.database.Cursor;
import android.util.Pair;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.epg.EpgParserWork;

import java.util.List;

import androidx.room.RoomDatabase;

import app.db.DatabaseHolder;
import app.db.dao.CatchupDao;
import app.db.dao.EpgDao;
import app.db.entity.EpgSource;

import app.task.SingleRunTask;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import androidx.sqlite.db.SimpleSQLiteQuery;



public final class EpgUpdateCallback implements SingleRunTask.Callback {
    //region Fields
    public final int mode;

    /**
     * Sources loaded by the latest run, replaced on each run.
     */
    public List<EpgSource> channels;
    //endregion

    //region Constructor
    public EpgUpdateCallback(int mode) {
        this.mode = mode;
    }
    //endregion

    //region Callback methods
    @Override
    public void run() {
        // Runs first for every mode, including values that match no case.
        DatabaseHolder.getInstance().getCatchupDao().deleteExpired();
        channels = DatabaseHolder.getInstance().getSourceDao().getAll();
        switch (mode) {
            case 1:
                // Skipped entirely while EpgPrefs reports a run; otherwise its state is reset
                // before queuing.
                if (!EpgPrefs.isRunning()) {
                    EpgPrefs.reset();
                    WorkManager wm = WorkManager.getInstance(BaseApplication.getContext());
                    for (EpgSource channel : channels) {
                        // Disabled sources are never queued.
                        if (!channel.enabled) {
                            continue;
                        }
                        boolean needSync = false;
                        long now = BaseApplication.getTimestamp();
                        // updateHours of 0 or less turns off the age check. With updateHours 6, a
                        // sync is needed once more than 21,600,000 ms have passed since the last refresh.
                        if (channel.updateHours > 0 && now - channel.contentParams.clientLastRefresh > channel.updateHours * 3600000L) {
                            needSync = true;
                        } else {
                            // Date range of the programs already stored for this source
                            CatchupDao catchupDao = DatabaseHolder.getInstance().getCatchupDao();
                            // Earliest and latest program start stored for this source's syncId.
                            SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT min(time_start), max(time_start) FROM epg_programs WHERE sid_epg="
                                    .concat(Long.toString(channel.syncId)));
                            // The catch-up DAO must be an EpgDao to reach its RoomDatabase; any
                            // other implementation fails this cast.
                            RoomDatabase database = ((EpgDao) catchupDao).database;
                            Pair<Long, Long> dates = null;
                            Cursor cursor = database.query(query);
                            if (cursor.moveToFirst()) {
                                long minStart = cursor.getLong(0);
                                long maxStart = cursor.getLong(1);
                                dates = Pair.create(minStart, maxStart);
                            }
                            cursor.close();
                            // No row, or a current time past the latest stored start, needs a
                            // sync: with a latest start of 5000 and now 5001 the source is queued.
                            if (dates == null || now > dates.second) {
                                needSync = true;
                            }
                        }
                        if (needSync) {
                            OneTimeWorkRequest request = EpgParserWork.enqueue(channel.syncId, true);
                            // Every source uses the unique name "EpgComplexWork" with APPEND, so
                            // requests run one after another behind any work already queued.
                            wm.enqueueUniqueWork("EpgComplexWork", ExistingWorkPolicy.APPEND, request);
                        }
                    }
                }
                break;
            case 2:
                // Mode 2 passes true and mode 3 passes false; mode 3 is the last case, so it needs
                // no break.
                EpgPrefs.scheduleSources(channels, true);
                break;
            case 3:
                EpgPrefs.scheduleSources(channels, false);
        }

    }
}
