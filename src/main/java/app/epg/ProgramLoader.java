/*
 * Background job that finds, for one EPG channel and one moment, the programme that just ended,
 * the one airing and the one after. run looks up the channel's source sid and channel id, reads at
 * most three programmes that end at or after the moment, and sorts them into a ProgramWindow.
 * onComplete hands that window to the callback. If the channel row is missing, the window stays
 * null and the callback receives null.
 */
package app.epg;

import android.database.Cursor;

import java.util.ArrayList;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.db.DatabaseHolder;

import app.db.dao.EpgChannelDao;
import app.db.dao.EpgChannelDaoImpl;
import app.db.dao.EpgProgramDao;
import app.db.dao.EpgProgramDaoImpl;

import app.db.entity.ChannelInfo;
import app.db.entity.Program;

import app.db.model.Tags;

import app.callback.ResultCallback;

import app.task.BackgroundTask;

import androidx.room.util.CursorUtil;

public final class ProgramLoader implements BackgroundTask.Callback {

    public final Long                  channelId;
    public final long                  time;
    public final ResultCallback        callback;
    public ProgramWindow               window;

    public ProgramLoader(final Long channelId, final long time, final ResultCallback callback) {
        this.channelId = channelId;
        this.time = time;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        this.callback.onResult(this.window);
    }

    @Override
    public void run() {
        EpgChannelDao channelDao = DatabaseHolder.getInstance().getEpgChannelDao();
        // channelId is unboxed here, so a null id throws.
        long channelKey = this.channelId;
        ChannelInfo channel = ((EpgChannelDaoImpl) channelDao).findById(channelKey);
        if (channel != null) {
            // Round down to whole seconds
            long epgTime = (time / 1000) * 1000;
            // Subtracting 1 turns time_end > ? into time_end >= epgTime; for example, time 125678
            // gives epgTime 125000 and a bound value of 124999, so a programme ending at exactly
            // 125000 is still read.
            long startTime = epgTime - 1;
            EpgProgramDao programDao = DatabaseHolder.getInstance().getEpgProgramDao();
            long sid = channel.sid;
            String epgChannelId = channel.channelId;
            EpgProgramDaoImpl programDaoImpl = (EpgProgramDaoImpl) programDao;
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM epg_programs WHERE sid_epg=? AND id_channel=? AND time_end>? ORDER BY time_start LIMIT ? ",
                    4);
            query.bindLong(1, sid);
            // A null channel id binds NULL, and because id_channel = NULL is never true in SQL,
            // the query then returns no rows.
            if (epgChannelId == null) {
                query.bindNull(2);
            } else {
                query.bindString(2, epgChannelId);
            }
            query.bindLong(3, startTime);
            // At most three rows are read, matching the three slots of ProgramWindow.
            query.bindLong(4, 3);
            programDaoImpl.db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(programDaoImpl.db, query, false, null);
            ArrayList<Program> programmes;
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int sidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sid_epg");
                int channelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id_channel");
                int startColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time_start");
                int endColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time_end");
                int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int tagsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "category_tags");
                programmes = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Nullable columns are read through isNull, so they become null values instead
                    // of 0.
                    Long programSid = cursor.isNull(sidColumn) ? null : Long.valueOf(cursor.getLong(sidColumn));
                    Tags tags;
                    if (!cursor.isNull(tagsColumn)) {
                        tags = new Tags();
                        tags.tags = cursor.getString(tagsColumn);
                    } else {
                        tags = null;
                    }
                    Program programme = new Program(programSid);
                    if (cursor.isNull(idColumn)) {
                        programme.id = null;
                    } else {
                        programme.id = cursor.getLong(idColumn);
                    }
                    // channelName receives the id_channel column.
                    programme.channelName = cursor.getString(channelColumn);
                    if (cursor.isNull(startColumn)) {
                        programme.startTime = null;
                    } else {
                        programme.startTime = cursor.getLong(startColumn);
                    }
                    if (cursor.isNull(endColumn)) {
                        programme.endTime = null;
                    } else {
                        programme.endTime = cursor.getLong(endColumn);
                    }
                    programme.title = cursor.getString(titleColumn);
                    programme.description = cursor.getString(descriptionColumn);
                    programme.tags = tags;
                    programmes.add(programme);
                }
            } finally {
                cursor.close();
                query.release();
            }
            // The window is created only when the channel exists. Rows are sorted into slots in
            // start order, and when two rows fit the same slot the later-starting one is kept.
            this.window = new ProgramWindow();
            for (Program programme : programmes) {
                // endTime is never null here because SQL's time_end > ? drops NULL rows; given
                // that filter, previous only receives a programme ending exactly at epgTime.
                if (epgTime >= programme.endTime) {
                    this.window.previous = programme;
                } else if (programme.isAiredAt(epgTime)) {
                    this.window.current = programme;
                } else if (epgTime < programme.endTime) {
                    this.window.next = programme;
                }
            }
        }
    }
}
