/*
 * Holds a refresh runnable that queries program rows for filter and timeWindow at the current
 * time, keeps the rows of each channel whose first row is on air now, and posts them as a
 * ProgramMap. Keys are the raw uid_channel values, with no fan-out through provider ids. Channel
 * runs are told apart by the id_channel string rather than by uid. The scheduler is created in the
 * constructor, while filter starts null and timeWindow comes from preferences.
 */
package app.epg;

import androidx.lifecycle.MutableLiveData;

import android.database.Cursor;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import app.util.TextUtils2;

import app.settings.AppPreferences;

import app.db.model.UrlHolder;

import app.db.DatabaseHolder;

import app.db.entity.Program;

import app.core3.LoadTimer;

public class EpgSnapshotLoader {
    public ScheduledExecutorService scheduler;
    public ScheduledFuture refreshFuture;
    public int intervalMinutes;
    public Runnable refreshTask;
    /**
     * Starts null and is passed to the query unchanged.
     */
    public UrlHolder filter;
    /**
     * Read from getEpgLimitLines and passed as the query's second argument.
     */
    public int timeWindow;

    public MutableLiveData<ProgramMap> liveData;
    public LoadTimer lock;

    public EpgSnapshotLoader() {
        this.intervalMinutes = AppPreferences.getEpgRefreshTime();
        this.refreshTask = new Runnable() {
            public void run() {
                // The current time serves both as the query argument and as the on-air reference
                // below.
                long now = BaseApplication.getTimestamp();
                Cursor cursor = DatabaseHolder.getInstance().getCatchupDao().queryEpgForChannels(filter, timeWindow, now);

                String extra = "empty";
                ProgramMap programs = null;
                if (cursor != null) {
                    programs = new ProgramMap();

                    int colUidChannel = cursor.getColumnIndex("uid_channel");
                    int colSid = cursor.getColumnIndex("id");
                    int colSidEpg = cursor.getColumnIndex("sid_epg");
                    int colIdChannel = cursor.getColumnIndex("id_channel");
                    int colTimeStart = cursor.getColumnIndex("time_start");
                    int colTimeEnd = cursor.getColumnIndex("time_end");
                    int colTitle = cursor.getColumnIndex("title");
                    int colCategoryTags = cursor.getColumnIndex("category_tags");

                    // Starts empty so a first row with a non-empty id_channel always takes the
                    // on-air check.
                    String lastChannelId = "";
                    boolean isActiveChannel = false;

                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Long uid = cursor.getLong(colUidChannel);
                        long timeStart = cursor.getLong(colTimeStart);
                        long timeEnd = cursor.getLong(colTimeEnd);
                        String currentChannelId = cursor.getString(colIdChannel);

                        // Only the programs of a channel whose first row is running now are taken
                        if (!currentChannelId.equals(lastChannelId)) {
                            // Strict bounds: with now 1000, a first row from 900 to 1100 activates
                            // the channel, while one ending exactly at 1000 does not.
                            isActiveChannel = now > timeStart && now < timeEnd;
                            lastChannelId = currentChannelId;
                        }
                        if (isActiveChannel) {
                            Program item = new Program(cursor.getLong(colSid));
                            item.id = cursor.getLong(colSidEpg);
                            item.channelName = currentChannelId;
                            item.startTime = timeStart;
                            item.endTime = timeEnd;
                            item.title = cursor.getString(colTitle);
                            item.tags.tags = cursor.getString(colCategoryTags);
                            // Keyed directly by the row's uid_channel value, with a new Program
                            // for each row.
                            programs.add(uid, item);
                        }
                        cursor.moveToNext();
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }

                // Posts null when the query returned no cursor.
                liveData.postValue(programs);

                if (programs != null) {
                    extra = String.valueOf(programs.size());
                }
                TextUtils2.newStringBuilderOf("End runnable, size: ").append(extra).toString();
            }
        };
        // Single-threaded, so runs submitted to it never overlap.
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.filter = null;
        this.liveData = new MutableLiveData<>();
        this.lock = new LoadTimer("~~SNAPSHOT");
        this.timeWindow = AppPreferences.getEpgLimitLines();
    }
}
