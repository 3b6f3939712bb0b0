package app.epg;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.epg.EpgParserWork;

import java.util.List;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.db.entity.EpgSource;

import app.task.SingleRunTask;

import app.util3.AndroidUtils;

/**
 * EPG update scheduler. Every request runs EpgUpdateCallback with its mode on a background
 * thread: 1 = update the sources that are due (app start), 2 = soft update of all sources,
 * 3 = full update of all sources, 4 = only purge expired programmes. Parser work goes into the
 * one unique chain "EpgComplexWork", so sources are parsed one after another.
 */
public class EpgPrefs {

    public static final String UNIQUE_WORK = "EpgComplexWork";

    public static void scheduleUpdate(int mode) {
        SingleRunTask.start(new EpgUpdateCallback(mode));
    }

    public static void startParsing(int mode) {
        scheduleUpdate(mode);
    }

    public static void requestUpdate(int mode) {
        scheduleUpdate(mode);
    }

    public static void requestRefresh(int mode) {
        scheduleUpdate(mode);
    }

    public static void setSyncMode(int mode) {
        scheduleUpdate(mode);
    }

    public static void setUpdateState(int mode) {
        scheduleUpdate(mode);
    }

    /**
     * True while any EPG parser work waits or runs.
     */
    public static boolean isParsing() {
        return AndroidUtils.findStatusOf("EpgParseWork", WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING,
                WorkInfo.State.BLOCKED) != null;
    }

    public static boolean isRunning() {
        return isParsing();
    }

    /**
     * Cancels every EPG parser work, queued or running.
     */
    public static void stopParsing() {
        WorkManager.getInstance(BaseApplication.getContext()).cancelAllWorkByTag("EpgParseWork");
    }

    /**
     * Drops finished work, so a new chain is not appended to a cancelled or failed one.
     */
    public static void reset() {
        WorkManager.getInstance(BaseApplication.getContext()).pruneWork();
    }

    /**
     * One parser work per enabled source, soft or full.
     */
    public static void scheduleSources(List<EpgSource> sources, boolean soft) {
        if (!isRunning()) reset();
        WorkManager wm = WorkManager.getInstance(BaseApplication.getContext());
        for (EpgSource source : sources) {
            if (source.enabled) {
                wm.enqueueUniqueWork(UNIQUE_WORK, ExistingWorkPolicy.APPEND, EpgParserWork.enqueue(source.syncId, soft));
            }
        }
    }
}
