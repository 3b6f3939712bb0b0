/*
 * Searches EPG programs whose title or description contains the query text and posts the matches,
 * with their channel name and icon, to the view model's channelsSource LiveData. owner.epgId picks
 * the scope: 0 searches every EPG source, and any other value searches only the source with that
 * sid_epg. Both branches run the same hand-built Room query and cursor mapping and differ only in
 * that extra condition and the placeholder positions. One preference caps how many rows come back,
 * and another decides whether programs that have already ended are left out.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;

import android.database.Cursor;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.util.ArrayList;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.db.model.Tags;

import app.db.DatabaseHolder;

import app.db.dao.EpgProgramDaoImpl;

import app.db.entity.ExtendedProgram;

import app.task.SingleRunTask;

import app.settings.AppPreferences;

import androidx.room.util.CursorUtil;

public class SearchProgramsTask implements SingleRunTask.Callback {
    /**
     * Joined straight into the LIKE patterns, so a % or _ in it acts as a wildcard.
     */
    public final String query;
    /**
     * Supplies epgId, which selects the branch, and receives the result in channelsSource.
     */
    public final ChannelListViewModel owner;
    public SearchProgramsTask(ChannelListViewModel owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void run() {
        // when set, only programs that have not ended yet are found
        long timeNow;
        // Example: with a timestamp of 1000, a program ending at 1000 is dropped and one ending at
        // 1001 is kept; with timeNow 0, every program whose time_end is above 0 passes.
        if (AppPreferences.isSearchFutureShown()) {
            timeNow = BaseApplication.getTimestamp();
        } else {
            timeNow = 0L;
        }
        ArrayList<ExtendedProgram> data;
        if (owner.epgId == 0) {
            // all
            EpgProgramDaoImpl dao = (EpgProgramDaoImpl) DatabaseHolder.getInstance().getEpgProgramDao();
            // Defaults to 1000 rows; ORDER BY time_start is applied before LIMIT, so the
            // earliest-starting matches are the ones kept.
            int limit = AppPreferences.getInt("searchprogram_limit", 1000);
            // Each program is joined to its channel row on both sid_epg and id_channel, and the
            // channel's name and icon come back as epg_channelname and epg_channelicon.
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT ep.*, ec.name epg_channelname, ec.icon epg_channelicon FROM epg_programs ep, epg_channels ec WHERE ep.sid_epg=ec.sid_epg AND ep.id_channel=ec.id_channel AND (lower(ep.title) like '%' || ? || '%' OR lower(ep.description) like '%' || ? || '%') AND ep.time_end>? ORDER BY ep.time_start LIMIT ?",
                    4);
            // A null query matches nothing: '%' joined with NULL gives NULL, so both LIKE tests
            // fail for every row.
            if (query == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, query);
            }
            // The same text fills the second placeholder, the one tested against the description.
            if (query == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, query);
            }
            // Positions 3 and 4 hold timeNow and the limit; the count of 4 given to acquire must
            // equal the number of placeholders.
            statement.bindLong(3, timeNow);
            statement.bindLong(4, limit);
            dao.db.assertNotSuspendingTransaction();
            // false reads the cursor directly without copying it, and null means no cancellation
            // signal; the finally block closes it.
            Cursor cursor = DBUtil.query(dao.db, statement, false, null);
            try {
                // Indexes are resolved once by name; ep.* supplies the program columns, and the
                // two aliases supply the channel ones.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int sidEpgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid_epg");
                int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_channel");
                int timeStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_start");
                int timeEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_end");
                int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int categoryTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_tags");
                int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epg_channelname");
                int channelIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epg_channelicon");
                // An empty result gives an empty list, which is still posted.
                data = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // sid_epg, id, start and end keep a null column as null instead of turning it
                    // into a number.
                    Long sidEpg = cursor.isNull(sidEpgIndex) ? null : Long.valueOf(cursor.getLong(sidEpgIndex));
                    Tags categoryTags;
                    if (!cursor.isNull(categoryTagsIndex)) {
                        categoryTags = new Tags();
                        categoryTags.tags = cursor.getString(categoryTagsIndex);
                    } else {
                        categoryTags = null;
                    }
                    // The nullable sid_epg goes to the constructor, and the other fields are set
                    // afterwards.
                    ExtendedProgram program = new ExtendedProgram(sidEpg);
                    if (cursor.isNull(idIndex)) {
                        program.id = null;
                    } else {
                        program.id = cursor.getLong(idIndex);
                    }
                    program.channelName = cursor.getString(channelIdIndex);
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
                    program.rawTitle = cursor.getString(channelNameIndex);
                    program.rawDescription = cursor.getString(channelIconIndex);
                    program.tags = categoryTags;
                    data.add(program);
                }
            } finally {
                // Runs even if a column lookup throws, returning the statement to Room's pool.
                cursor.close();
                statement.release();
            }
        } else {
            // single
            EpgProgramDaoImpl dao = (EpgProgramDaoImpl) DatabaseHolder.getInstance().getEpgProgramDao();
            long epgId = owner.epgId;
            int limit = AppPreferences.getInt("searchprogram_limit", 1000);
            // Same query as the other branch plus ec.sid_epg = ?, which keeps only channels, and
            // so programs, of the chosen EPG source.
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT ep.*, ec.name epg_channelname, ec.icon epg_channelicon FROM epg_programs ep, epg_channels ec WHERE ec.sid_epg = ? AND ep.sid_epg=ec.sid_epg AND ep.id_channel=ec.id_channel AND (lower(ep.title) like '%' || ? || '%' OR lower(ep.description) like '%' || ? || '%')  AND ep.time_end>? ORDER BY ep.time_start LIMIT ?",
                    5);
            // Placeholder order here is 1 the EPG id, 2 and 3 the query, 4 timeNow and 5 the
            // limit, matching the count of 5.
            statement.bindLong(1, epgId);
            if (query == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, query);
            }
            if (query == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, query);
            }
            statement.bindLong(4, timeNow);
            statement.bindLong(5, limit);
            dao.db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(dao.db, statement, false, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int sidEpgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid_epg");
                int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_channel");
                int timeStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_start");
                int timeEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_end");
                int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int categoryTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_tags");
                int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epg_channelname");
                int channelIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epg_channelicon");
                data = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Long sidEpg = cursor.isNull(sidEpgIndex) ? null : Long.valueOf(cursor.getLong(sidEpgIndex));
                    Tags categoryTags;
                    if (!cursor.isNull(categoryTagsIndex)) {
                        categoryTags = new Tags();
                        categoryTags.tags = cursor.getString(categoryTagsIndex);
                    } else {
                        categoryTags = null;
                    }
                    ExtendedProgram program = new ExtendedProgram(sidEpg);
                    if (cursor.isNull(idIndex)) {
                        program.id = null;
                    } else {
                        program.id = cursor.getLong(idIndex);
                    }
                    program.channelName = cursor.getString(channelIdIndex);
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
                    program.rawTitle = cursor.getString(channelNameIndex);
                    program.rawDescription = cursor.getString(channelIconIndex);
                    program.tags = categoryTags;
                    data.add(program);
                }
            } finally {
                cursor.close();
                statement.release();
            }
        }
        // channelsSource is created here if the owner has none yet, so the post below has a
        // target.
        if (owner.channelsSource == null) {
            owner.channelsSource = new MutableLiveData<>();
        }
        // postValue hands the list to observers on the main thread; if several posts arrive before
        // it runs, observers see only the last.
        owner.channelsSource.postValue(data);
    }
}
