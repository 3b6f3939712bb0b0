/*
 * Keeps a periodically refreshed map from playlist channel uid to the programs of channels whose
 * first returned row is running now, and publishes it through liveData. A snapshot matcher is
 * first built in the background, either from the playlist (loadSnapshotAsync) or from the channels
 * stored for updateTime (EpgRefreshTask). Publishing a matcher cancels any pending refresh and
 * restarts refreshTask on a single-thread scheduler. Each refresh run queries program rows for the
 * snapshot's provider ids and fans each row out to every channel mapped to it. The constructor
 * also starts loading the notification sids that containsProgram checks against.
 */
package app.epg;

import androidx.lifecycle.MutableLiveData;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.util.TextUtils2;

import app.settings.AppPreferences;

import app.db.model.Playlist;
import app.db.model.UrlHolder;

import app.db.DatabaseHolder;

import app.db.dao.CatchupDao;

import app.db.entity.ProgramNotification;
import app.db.entity.PlaylistChannel;
import app.db.entity.Program;

import app.core3.LoadTimer;

public class EpgCacheManager {
    /**
     * Created lazily by schedulePeriodicRefresh and cleared by stop(), so the next schedule builds
     * a fresh one.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Handle of the current periodic run; loadSnapshotAsync, getPrograms and EpgRefreshTask cancel
     * it before rescheduling.
     */
    public ScheduledFuture refreshFuture;
    /**
     * Delay in minutes between the end of one refresh run and the start of the next, read once
     * from preferences at construction.
     */
    public int refreshInterval;
    public Runnable refreshTask;
    public Playlist playlist;

    /**
     * Filled in by IdsLoadTask; stays null until that background load finishes, and
     * containsProgram returns false meanwhile.
     */
    public HashSet<Long> allowedIds;
    /**
     * Written by background tasks and read once at the start of each refresh run, so a replacement
     * takes effect on the next run.
     */
    public EpgMatcher snapshot;
    public MutableLiveData<ProgramMap> liveData;
    /**
     * The values other than -1 and 0 are passed as the playlist id whose channels EpgRefreshTask
     * loads.
     */
    public long updateTime;
    /**
     * Starts at -1 and is handed to the EpgMatcher that EpgRefreshTask builds.
     */
    public long lastTime;
    public int updateCount;
    public LoadTimer snapshotLock;

    public EpgCacheManager() {
        this.refreshInterval = AppPreferences.getEpgRefreshTime();
        this.refreshTask = new Runnable() {
            public void run() {
                // Copied to a local so the whole run uses one matcher even if a background task
                // swaps snapshot meanwhile; with no snapshot the run does nothing and posts
                // nothing.
                EpgMatcher matcher = snapshot;
                if (matcher != null) {
                    updateCount++;

                    long now = BaseApplication.getTimestamp();
                    CatchupDao catchupDao = DatabaseHolder.getInstance().getCatchupDao();
                    // The id filter is built once from the provider ids of the snapshot
                    if (matcher.idFilter == null) {
                        // Ids are joined with commas and a null id still gets its separator, so
                        // values 3, null, 8 give "3,,8".
                        Collection<Long> providerIds = matcher.providerIds.values();
                        StringBuilder builder = new StringBuilder();
                        for (Long providerId : providerIds) {
                            if (builder.length() > 0) {
                                builder.append(",");
                            }
                            if (providerId != null) {
                                builder.append(providerId.toString());
                            }
                        }
                        String ids = builder.toString();
                        matcher.idFilter = new UrlHolder(ids);
                    }
                    // The filter, the matcher's cacheVersion and the current time go to the query;
                    // the returned rows decide everything below.
                    Cursor cursor = catchupDao.queryEpgForChannels(matcher.idFilter, matcher.cacheVersion, now);

                    String extra = "empty";
                    ProgramMap programs = null;
                    if (cursor != null) {
                        programs = new ProgramMap(matcher.channelIcons);

                        int colUidChannel = cursor.getColumnIndex("uid_channel");
                        int colSid = cursor.getColumnIndex("id");
                        int colSidEpg = cursor.getColumnIndex("sid_epg");
                        int colIdChannel = cursor.getColumnIndex("id_channel");
                        int colTimeStart = cursor.getColumnIndex("time_start");
                        int colTimeEnd = cursor.getColumnIndex("time_end");
                        int colTitle = cursor.getColumnIndex("title");
                        int colCategoryTags = cursor.getColumnIndex("category_tags");

                        // Activity is decided per run of equal uids: the first row of each new uid
                        // sets isActiveChannel and later rows of that uid reuse it.
                        Long lastChannelUid = 0L;
                        boolean isActiveChannel = false;

                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            Long uid = cursor.getLong(colUidChannel);
                            // All channels that are mapped to this provider uid
                            ArrayList<Long> allIds = new ArrayList<>();
                            // Reverse lookup over providerIds: with entries 5→42 and 7→42, a row
                            // with uid 42 goes to channels 5 and 7; a uid no channel maps to gives
                            // an empty list, so the row is dropped.
                            for (Map.Entry<Long, Long> entry : matcher.providerIds.entrySet()) {
                                if (entry.getValue().equals(uid)) {
                                    allIds.add(entry.getKey());
                                }
                            }

                            long timeStart = cursor.getLong(colTimeStart);
                            long timeEnd = cursor.getLong(colTimeEnd);
                            if (uid != null) {
                                if (!uid.equals(lastChannelUid)) {
                                    // Bounds are strict: with now 1000, a first row spanning 900
                                    // to 1100 makes the channel active, while one starting exactly
                                    // at 1000 does not.
                                    isActiveChannel = now > timeStart && now < timeEnd;
                                    lastChannelUid = uid;
                                }
                                if (isActiveChannel) {
                                    Program item = new Program(cursor.getLong(colSid));
                                    item.id = cursor.getLong(colSidEpg);
                                    item.channelName = cursor.getString(colIdChannel);
                                    item.startTime = timeStart;
                                    item.endTime = timeEnd;
                                    item.title = cursor.getString(colTitle);
                                    item.tags.tags = cursor.getString(colCategoryTags);
                                    // The same Program instance is added under each mapped
                                    // channel, so those lists share it.
                                    for (Long channelId : allIds) {
                                        programs.add(channelId, item);
                                    }
                                } else {
                                    String skipped = uid + " - skipped (not in time period)";
                                }
                            }
                            cursor.moveToNext();
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Posts null when the query gave no cursor, which getProgram then treats as no
                    // data.
                    liveData.postValue(programs);
                    if (programs != null) {
                        extra = String.valueOf(programs.size());
                    }
                    TextUtils2.newStringBuilderOf("** End runnable, size: ").append(extra).toString();
                }
            }
        };
        this.scheduler = null;
        this.snapshot = null;
        this.liveData = new MutableLiveData<>();
        this.lastTime = -1;
        this.updateCount = 0;
        this.snapshotLock = new LoadTimer("~~SNAPSHOT");

        // Loads allowedIds off the calling thread on a pool created for this one task.
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.submit(new IdsLoadTask(this));
    }

    //region Public part
    public void loadSnapshotAsync() {
        // With no playlist or an empty one nothing happens, and the current snapshot and schedule
        // stay as they are.
        if (playlist != null && !playlist.isEmpty()) {
            ExecutorService executor = Executors.newCachedThreadPool();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // В фоновом режиме перезаписываем снимок БД на актуальную версию
                    CatchupDao catchupDao = DatabaseHolder.getInstance().getCatchupDao();
                    // Built with -1, whereas EpgRefreshTask passes lastTime.
                    EpgMatcher snapshot = new EpgMatcher(-1L);
                    "~~SNAPSHOT".toUpperCase();
                    BaseApplication.getTimestamp().longValue();
                    snapshot.updateChannels(playlist);
                    // Published before rescheduling so the immediate first run of the new schedule
                    // uses it.
                    EpgCacheManager.this.snapshot = snapshot;

                    // Without this cancel, schedulePeriodicRefresh would add a second periodic
                    // task beside the old one on the same scheduler.
                    if ((refreshFuture != null) && !refreshFuture.isDone()) {
                        refreshFuture.cancel(true);
                    }
                    schedulePeriodicRefresh();
                }
            });
        }
    }

    // -1: build the snapshot from the playlist, 0: nothing to load, otherwise load the channels by updateTime
    public void refresh() {
        if (updateTime != -1) {
            if (updateTime != 0) {
                ExecutorService executor = Executors.newCachedThreadPool();
                executor.submit(new EpgRefreshTask(this));
            }
        } else {
            loadSnapshotAsync();
        }
    }

    public boolean containsProgram(PlaylistChannel channel, Program program) {
        // Matches by the sid that ProgramNotification.computeSid derives from the channel config
        // name and the program start time; false on a null argument or before allowedIds is
        // loaded.
        return channel != null && program != null && allowedIds != null && allowedIds.contains(ProgramNotification.computeSid(channel.channelConfig.name, program.startTime));
    }

    /**
     * Does not cancel refreshFuture itself, so callers must do that first.
     */
    public void schedulePeriodicRefresh() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // An initial delay of 0 runs refreshTask at once, then again refreshInterval minutes after
        // each run ends.
        refreshFuture = scheduler.scheduleWithFixedDelay(refreshTask, 0, refreshInterval, TimeUnit.MINUTES);
    }

    public void stop() {
        if (scheduler != null) {
            // shutdownNow interrupts a running refresh; clearing the field below makes the next
            // schedulePeriodicRefresh create a new scheduler.
            scheduler.shutdownNow();
        }
        scheduler = null;
    }

    /** The screen went to the background: the same as stop(). */
    public void pause() {
        stop();
    }

    /** The screen is in the foreground again: restarts the schedule once a snapshot exists. */
    public void resume() {
        getPrograms();
    }

    public LiveData<ProgramMap> getPrograms() {
        // Each call with a snapshot restarts the schedule and so triggers an immediate refresh,
        // which resume() relies on; without a snapshot it only returns the LiveData.
        if (snapshot != null) {
            if ((refreshFuture != null) && !refreshFuture.isDone()) {
                refreshFuture.cancel(true);
            }
            schedulePeriodicRefresh();
        }
        return liveData;
    }

    public Program getProgram(long uid) {
        // Reads the value already delivered to liveData, so a value just posted from the refresh
        // thread may not be visible yet.
        ProgramMap map = liveData.getValue();
        if (map != null) {
            ArrayList<Program> arrayList = map.get(uid);
            if (arrayList != null && arrayList.size() > 0) {
                return arrayList.get(0);
            }
        }
        return null;
    }
    public Long getChannelId(long uid) {
        // Provider id mapped to the playlist channel uid, or null when there is no snapshot or no
        // mapping.
        return snapshot != null ? snapshot.providerIds.get(uid) : null;
    }
}
