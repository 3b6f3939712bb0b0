/*
 * Loads EPG channels joined with the name of their EPG source and publishes them to an EpgState,
 * then publishes the list of EPG sources. The state's sid picks the query: 0 loads channels from
 * every source, and any other value loads only channels whose sid_epg equals it. Each row becomes
 * an ItemHolder labelled with the source name and holding a ChannelInfo built from the channel
 * columns. The mapping code is the same in both branches. Results go out through postValue, so
 * run() may execute on a background thread.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.db.model.Tags;

import app.db.DatabaseHolder;

import app.db.dao.EpgChannelDao;
import app.db.dao.EpgChannelDaoImpl;

import app.db.entity.EpgSource;
import app.db.entity.ItemHolder;
import app.db.entity.ChannelInfo;

import app.task.SingleRunTask;

import androidx.room.util.CursorUtil;

public class EpgChannelLoader implements SingleRunTask.Callback {
    /**
     * Shared with the UI: run() reads sid and fills channels and groups.
     */
    public final EpgState state;

    public EpgChannelLoader(EpgState state) {
        this.state = state;
    }

    @Override
    public void run() {
        List<ItemHolder> list;
        // Example: sid = 0 runs the unfiltered query; sid = 3 runs the second query with 3 bound
        // to its placeholder.
        if (this.state.sid == 0L) {
            EpgChannelDaoImpl dao = (EpgChannelDaoImpl) DatabaseHolder.getInstance().getEpgChannelDao();
            // The join drops channels whose sid_epg matches no epgs row. Aliasing e.name as
            // epg_name keeps it apart from ec.name, and rows are sorted by channel name.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT e.name as epg_name, ec.* FROM epg_channels ec, epgs e WHERE ec.sid_epg=e.sid ORDER BY ec.name",
                    0);
            dao.database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(dao.database, query, false, null);
            try {
                // Each lookup throws if the column is absent from the result, so renaming a column
                // in the query or table fails here rather than yielding wrong data.
                int epgNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epg_name");
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int sidEpgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid_epg");
                int idChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_channel");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
                int aliasTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias_tags");
                // Sized to the row count, because every row adds exactly one holder.
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    ChannelInfo channelInfo;
                    // a row with every channel column null carries no channel
                    if (cursor.isNull(idIndex) && cursor.isNull(sidEpgIndex) && cursor.isNull(idChannelIndex)
                            && cursor.isNull(nameIndex) && cursor.isNull(iconIndex) && cursor.isNull(aliasTagsIndex)) {
                        // The holder is still added with a null item, so list positions keep
                        // matching cursor rows.
                        channelInfo = null;
                    } else {
                        // A null sid_epg stays a null Long instead of becoming 0.
                        Long sidEpg = cursor.isNull(sidEpgIndex) ? null : Long.valueOf(cursor.getLong(sidEpgIndex));
                        Tags tags;
                        // Tags is created only when alias_tags has a value; otherwise the channel
                        // gets null tags, not an empty Tags.
                        if (!cursor.isNull(aliasTagsIndex)) {
                            tags = new Tags();
                            tags.tags = cursor.getString(aliasTagsIndex);
                        } else {
                            tags = null;
                        }
                        channelInfo = new ChannelInfo(sidEpg);
                        if (cursor.isNull(idIndex)) {
                            channelInfo.epgId = null;
                        } else {
                            channelInfo.epgId = cursor.getLong(idIndex);
                        }
                        channelInfo.channelId = cursor.getString(idChannelIndex);
                        channelInfo.title = cursor.getString(nameIndex);
                        channelInfo.group = cursor.getString(iconIndex);
                        channelInfo.tags = tags;
                    }
                    ItemHolder holder = new ItemHolder();
                    holder.label = cursor.getString(epgNameIndex);
                    holder.item = channelInfo;
                    list.add(holder);
                }
            } finally {
                // Runs on success or exception. It closes the cursor, then returns the query
                // object to Room's pool through release().
                cursor.close();
                query.release();
            }

        } else {
            EpgChannelDao channelDao = DatabaseHolder.getInstance().getEpgChannelDao();
            long sid = this.state.sid;
            EpgChannelDaoImpl dao = (EpgChannelDaoImpl) channelDao;
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT e.name as epg_name, ec.* FROM epg_channels ec, epgs e WHERE ec.sid_epg=e.sid AND ec.sid_epg = ? ORDER BY ec.name",
                    1);
            // Placeholders are numbered from 1; the 1 passed to acquire above is the number of
            // arguments.
            query.bindLong(1, sid);
            dao.database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(dao.database, query, false, null);
            try {
                int epgNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epg_name");
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int sidEpgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid_epg");
                int idChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_channel");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
                int aliasTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias_tags");
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    ChannelInfo channelInfo;
                    // a row with every channel column null carries no channel
                    if (cursor.isNull(idIndex) && cursor.isNull(sidEpgIndex) && cursor.isNull(idChannelIndex)
                            && cursor.isNull(nameIndex) && cursor.isNull(iconIndex) && cursor.isNull(aliasTagsIndex)) {
                        channelInfo = null;
                    } else {
                        Long sidEpg = cursor.isNull(sidEpgIndex) ? null : Long.valueOf(cursor.getLong(sidEpgIndex));
                        Tags tags;
                        if (!cursor.isNull(aliasTagsIndex)) {
                            tags = new Tags();
                            tags.tags = cursor.getString(aliasTagsIndex);
                        } else {
                            tags = null;
                        }
                        channelInfo = new ChannelInfo(sidEpg);
                        if (cursor.isNull(idIndex)) {
                            channelInfo.epgId = null;
                        } else {
                            channelInfo.epgId = cursor.getLong(idIndex);
                        }
                        channelInfo.channelId = cursor.getString(idChannelIndex);
                        channelInfo.title = cursor.getString(nameIndex);
                        channelInfo.group = cursor.getString(iconIndex);
                        channelInfo.tags = tags;
                    }
                    ItemHolder holder = new ItemHolder();
                    holder.label = cursor.getString(epgNameIndex);
                    holder.item = channelInfo;
                    list.add(holder);
                }
            } finally {
                cursor.close();
                query.release();
            }
        }

        // Created here on first use; before any run() completes, channels may be null.
        if (this.state.channels == null) {
            this.state.channels = new MutableLiveData<>();
        }
        // postValue hands the list to the main thread; if several posts happen before delivery,
        // observers see only the last one.
        this.state.channels.postValue(list);

        // Sources are read and posted after the channels, so observers can receive the channel
        // list before the groups list.
        List<EpgSource> sources = DatabaseHolder.getInstance().getEpgSourceDao().getAll();
        this.state.getGroups().postValue(sources);
    }
}
