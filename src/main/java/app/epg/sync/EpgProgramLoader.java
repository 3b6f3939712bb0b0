/*
 * Loads one channel's EPG programs and hands them, with the channel and its EPG source, to a
 * callback. It finds the channel by id, reads its epg_programs rows in start-time order through a
 * hand-bound Room query, and maps each row to a Program. When no rows come back and a catchup
 * window is given, it builds placeholder catchup slots up to now plus one live slot. The static
 * method can be called directly, or the task form runs it with the arguments stored at
 * construction.
 */
package app.epg.sync;

import android.database.Cursor;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.settings.AppPreferences;

import app.db.model.EpgDayList;
import app.db.model.Tags;

import app.db.DatabaseHolder;

import app.db.dao.EpgProgramDaoImpl;

import app.db.entity.ChannelInfo;
import app.db.entity.EpgSource;
import app.db.entity.Program;

import app.core2.ArgsTask;

import app.core3.DateUtils2;

import androidx.room.util.CursorUtil;

public class EpgProgramLoader extends ArgsTask {

    public Long channelId;
    public long catchupAvailable;
    public ProgramsCallback callback;


    public interface ProgramsCallback {
        /**
         * Called at the end of each load on the thread that ran it; epgSource and channelInfo are
         * null when the channel id is null or has no channel row.
         */
        void onProgramsLoaded(EpgSource epgSource, ChannelInfo channelInfo, EpgDayList days);
    }

    public EpgProgramLoader(Long channelId, long catchupAvailable, ProgramsCallback callback) {
        super();
        this.channelId = channelId;
        this.catchupAvailable = catchupAvailable;
        this.callback = callback;
    }

    /**
     * A null id, or one with no channel row, skips the query and goes straight to the placeholder
     * step, so the callback gets an empty or placeholder list.
     */
    public static void loadPrograms(Long channelId, long catchupAvailable, ProgramsCallback callback) {
        List<Program> allPrograms = null;
        EpgSource epgSource = null;
        ChannelInfo channel = null;
        if (channelId != null) {
            channel = DatabaseHolder.getInstance().getEpgChannelDao().findById(channelId);
        }
        if (channel != null) {
            EpgProgramDaoImpl programDao = (EpgProgramDaoImpl) DatabaseHolder.getInstance().getEpgProgramDao();
            long epgSid = channel.sid;
            String channelCode = channel.channelId;
            // Rows must match both the channel's source sid and its channel code, so the same code
            // under another source is not picked up.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT * FROM epg_programs WHERE sid_epg=? AND id_channel=? ORDER BY time_start", 2);
            query.bindLong(1, epgSid);
            // A null code is bound as NULL, and SQL equality with NULL never matches, so a channel
            // without a code gets no rows.
            if (channelCode == null) {
                query.bindNull(2);
            } else {
                query.bindString(2, channelCode);
            }
            // Room's guard against running inside a suspending transaction; the query then runs
            // synchronously on the calling thread.
            programDao.database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(programDao.database, query, false, null);
            try {
                // Column positions are looked up once by name; a missing column throws instead of
                // reading the wrong field.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid_epg");
                int channelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_channel");
                int timeStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_start");
                int timeEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_end");
                int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_tags");
                // Sized to the row count; with no rows it stays empty rather than null, and the
                // fallback below treats both alike.
                allPrograms = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Long programSid = cursor.isNull(sidIndex) ? null : Long.valueOf(cursor.getLong(sidIndex));
                    Tags tags;
                    // A null category_tags column leaves the program's tags null rather than an
                    // empty Tags.
                    if (!cursor.isNull(tagsIndex)) {
                        tags = new Tags();
                        tags.tags = cursor.getString(tagsIndex);
                    } else {
                        tags = null;
                    }
                    Program program = new Program(programSid);
                    // Nullable numeric columns are checked with isNull so a missing value stays
                    // null in the boxed field.
                    if (cursor.isNull(idIndex)) {
                        program.id = null;
                    } else {
                        program.id = cursor.getLong(idIndex);
                    }
                    program.channelName = cursor.getString(channelIndex);
                    if (cursor.isNull(timeStartIndex)) {
                        program.startTime = null;
                    } else {
                        program.startTime = cursor.getLong(timeStartIndex);
                    }
                    if (cursor.isNull(timeEndIndex)) {
                        program.endTime = null;
                    } else {
                        program.endTime = cursor.getLong(timeEndIndex);
                    }
                    program.title = cursor.getString(titleIndex);
                    program.description = cursor.getString(descriptionIndex);
                    program.tags = tags;
                    allPrograms.add(program);
                }
            } finally {
                // Runs even if mapping throws; release hands the pooled query back to Room.
                cursor.close();
                query.release();
            }
            // Looked up only when the channel exists, by the channel's sid.
            epgSource = DatabaseHolder.getInstance().getChannelDao().findById(channel.sid);
        }
        if (allPrograms == null || allPrograms.size() == 0) {
            long timestampNow = BaseApplication.getTimestamp();
            allPrograms = new ArrayList<>();
            if (catchupAvailable > 0) {
                // No EPG data: fill the catchup window with placeholder programs
                long timeStartAvailable = DateUtils2.truncateToHour(timestampNow - catchupAvailable);
                // The preference value is multiplied by 60000, turning minutes into milliseconds.
                long fakePeriod = AppPreferences.getCatchupFakePeriod() * 60000L;

                long currentTime = timeStartAvailable;
                // Example: with a 60-minute period, a start of 10:00 and now at 11:30 give slots
                // 10:00–11:00 and 11:00–11:30; the last is clipped to now, so the loop stops
                // exactly at now.
                while (currentTime < timestampNow) {
                    long nextTime = currentTime + fakePeriod;
                    if (nextTime > timestampNow) {
                        nextTime = timestampNow;
                    }
                    allPrograms.add(Program.createCatchup(currentTime, nextTime));
                    currentTime = nextTime;
                }

                // Added after the loop from now to one period later with the live label; in the
                // example it spans 11:30–12:30.
                allPrograms.add(Program.createFromResource(currentTime, currentTime + fakePeriod, R.string.live));
            }
        }
        // With no catchup window the list stays empty, and an EpgDayList is still built and passed
        // on.
        callback.onProgramsLoaded(epgSource, channel, new EpgDayList(allPrograms));
    }

    @Override
    public void run() {
        // Passes the catchup window given at construction, so an empty result can get placeholders.
        loadPrograms(channelId, catchupAvailable, callback);
    }

}
