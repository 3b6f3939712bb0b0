/*
 * Reads the EPG channels for the source id held by a ChannelDetailViewModel, maps each database
 * row into a ChannelInfo, and posts the list wrapped in an ItemList to the view model's
 * channelsLive. A preference keyed by that same id chooses between two queries: one that keeps
 * only channels that have programs in the source, and one that returns every channel of the
 * source. Both branches run their query through the DAO's database directly and map rows
 * identically, so a change to one mapping must be mirrored in the other.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;

import android.database.Cursor;

import java.util.ArrayList;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.settings.AppPreferences;

import app.db.model.ItemList;
import app.db.model.Tags;

import app.db.DatabaseHolder;
import app.db.dao.EpgChannelDao;
import app.db.dao.EpgChannelDaoImpl;

import app.db.entity.ChannelInfo;

import app.task.SingleRunTask;

import androidx.room.util.CursorUtil;

public class ChannelQueryLoader implements SingleRunTask.Callback {
    public final ChannelDetailViewModel owner;

    public ChannelQueryLoader(ChannelDetailViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public void run() {
        ArrayList<ChannelInfo> channels;
        // The preference is looked up with the view model's channelId, the same value that is
        // bound below as sid_epg.
        if (AppPreferences.isEpgViewUsed(this.owner.channelId)) {
            // only channels that have programs in this EPG source
            EpgChannelDao dao = DatabaseHolder.getInstance().getEpgChannelDao();
            long sid = this.owner.channelId;
            // The cast to the generated implementation gives access to its database field, which
            // is needed to run a query built by hand.
            EpgChannelDaoImpl daoImpl = (EpgChannelDaoImpl) dao;
            // The second argument is the number of bind slots; both placeholders take the same
            // sid, one for the outer table and one for the subquery on epg_programs, and bind
            // positions start at 1.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM epg_channels WHERE sid_epg = ? AND id_channel in (SELECT id_channel FROM epg_programs WHERE sid_epg = ?) ORDER BY name", 2);
            query.bindLong(1, sid);
            query.bindLong(2, sid);
            // Room's guard against running this blocking query inside a suspending transaction.
            daoImpl.__db.assertNotSuspendingTransaction();
            // The query is run without copying the cursor and without a cancellation signal.
            Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);

            // The finally block closes the cursor and returns the pooled query even if a column
            // lookup or a read throws.
            try {
                // Column positions are resolved once by name, and a missing column throws rather
                // than letting the loop read the wrong field.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int sidEpgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid_epg");
                int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_channel");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
                int aliasTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias_tags");
                // The list is presized to the row count.
                channels = new ArrayList<>(cursor.getCount());

                while (cursor.moveToNext()) {
                    Long sidEpg;
                    // Nullable columns are tested with isNull first, because getLong cannot return
                    // null.
                    if (cursor.isNull(sidEpgIndex)) {
                        sidEpg = null;
                    } else {
                        sidEpg = cursor.getLong(sidEpgIndex);
                    }

                    Tags tags;
                    // A Tags wrapper is built only for a non-null alias_tags string; otherwise the
                    // channel gets null tags.
                    if (!cursor.isNull(aliasTagsIndex)) {
                        tags = new Tags();
                        tags.tags = cursor.getString(aliasTagsIndex);
                    } else {
                        tags = null;
                    }

                    // For example, a row with id 7 and sid_epg 3 yields ChannelInfo(3) with epgId
                    // 7.
                    ChannelInfo channel = new ChannelInfo(sidEpg);
                    if (cursor.isNull(idIndex)) {
                        channel.epgId = null;
                    } else {
                        channel.epgId = cursor.getLong(idIndex);
                    }

                    channel.channelId = cursor.getString(channelIdIndex);
                    channel.title = cursor.getString(nameIndex);
                    channel.group = cursor.getString(iconIndex);
                    channel.tags = tags;
                    channels.add(channel);
                }
            } finally {
                cursor.close();
                query.release();
            }
        } else {
            EpgChannelDao dao = DatabaseHolder.getInstance().getEpgChannelDao();
            long sid = this.owner.channelId;
            EpgChannelDaoImpl daoImpl = (EpgChannelDaoImpl) dao;
            // In the unfiltered branch, every channel of the source is returned, with one bind
            // slot and the same ordering by name.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM epg_channels WHERE sid_epg = ? ORDER BY name", 1);
            query.bindLong(1, sid);
            daoImpl.__db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);

            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int sidEpgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid_epg");
                int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_channel");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
                int aliasTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias_tags");
                channels = new ArrayList<>(cursor.getCount());

                while (cursor.moveToNext()) {
                    Long sidEpg;
                    if (cursor.isNull(sidEpgIndex)) {
                        sidEpg = null;
                    } else {
                        sidEpg = cursor.getLong(sidEpgIndex);
                    }

                    Tags tags;
                    if (!cursor.isNull(aliasTagsIndex)) {
                        tags = new Tags();
                        tags.tags = cursor.getString(aliasTagsIndex);
                    } else {
                        tags = null;
                    }

                    ChannelInfo channel = new ChannelInfo(sidEpg);
                    if (cursor.isNull(idIndex)) {
                        channel.epgId = null;
                    } else {
                        channel.epgId = cursor.getLong(idIndex);
                    }

                    channel.channelId = cursor.getString(channelIdIndex);
                    channel.title = cursor.getString(nameIndex);
                    channel.group = cursor.getString(iconIndex);
                    channel.tags = tags;
                    channels.add(channel);
                }
            } finally {
                cursor.close();
                query.release();
            }
        }

        ChannelDetailViewModel viewModel = this.owner;
        if (viewModel.channelsLive == null) {
            viewModel.channelsLive = new MutableLiveData<>();
            SingleRunTask.start(new ChannelQueryLoader(viewModel));
        }

        // The whole list is posted as one ItemList, which replaces any earlier value that
        // observers hold.
        viewModel.channelsLive.postValue(new ItemList(channels));
    }
}
