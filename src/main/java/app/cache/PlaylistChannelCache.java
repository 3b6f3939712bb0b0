/*
 * Syncs the playlist_channels table with the playlist_channels array of a JSON payload. loadLocal
 * reads database rows and rebuilds each channel's nested groups. loadRemote keeps only JSON
 * channels whose playlist sid appears in the payload's playlists array. computeChanges runs both
 * loads and then mergeRows, which chooses one copy per row and stamps it with the new sync time.
 * The insertRow, updateRow and deleteRow hooks write results back through the channel DAO's insert
 * adapter and shared statements, each in its own transaction. The syncSids set and the dirty flag
 * are filled as side effects of loadRemote and mergeRows.
 */
package app.cache;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashSet;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.catchup.CatchupConfig;

import androidx.room.util.DBUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;


import app.db.model.ChannelInfo;
import app.db.model.PlayerSettings;
import app.db.model.StreamSource;

import app.db.DatabaseHolder;

import app.db.dao.BaseDao;
import app.db.dao.ChannelDaoImpl;

import app.db.entity.PlaylistChannel;

import app.db.base.SyncEntity;
import app.db.base.SyncMap;
import app.db.base.SyncTable;

import androidx.sqlite.db.SupportSQLiteStatement;
import database.StatementWrapper;

import sync.ChangeType;

import androidx.room.util.CursorUtil;

public class PlaylistChannelCache extends SyncTable {
    /**
     * Parsed sync payload; when it is null, loadRemote returns an empty map.
     */
    public JsonObject source;
    /**
     * Playlist sids collected by loadRemote. The set is only ever added to, so sids seen in
     * earlier calls on the same instance still admit channels.
     */
    public HashSet<Long> syncSids;
    public PlaylistChannelCache(JsonObject source, long lastSync) {
        super("playlist_channels", lastSync);
        this.source = source;
        syncSids = new HashSet<Long>();
    }

    @Override
    public SyncMap loadLocal() {
        SyncMap rows = new SyncMap();
        ChannelDaoImpl dao = (ChannelDaoImpl) DatabaseHolder.getInstance().channelDao();
        // The SQL keeps rows whose sync_time is 0 or more; the loop after the cursor narrows them
        // further.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlist_channels WHERE sync_time>-1", 0);
        // Room rejects this call on the main thread, so loadLocal must run on a background thread.
        dao.db.assertNotMainThread();
        Cursor cursor = DBUtil.query(dao.db, query, false, null);
        ArrayList<PlaylistChannel> channels;

        try {
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int playlistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid_playlist");
            int tvgNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvg_name");
            int tvgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvg_id");
            int groupTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_title");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
            int iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_icon_url");
            int hiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_ishide");
            int localBookmarkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_bookmark_local");
            int globalBookmarkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_bookmark_global");
            int bookmarkOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_bookmark_order");
            int bookmarkListOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_bookmark_list_order");
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_order");
            int useTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_use_time");
            int useCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_use_count");
            int epgSidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_sid_epg");
            int epgChannelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id_epgchannel");
            int dashboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_isdashboard");
            int catchupStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_catchupstate");
            int aspectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_aspect");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            int channelGidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gid_channel");
            int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int channelNameLowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_low");
            int channelIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_url");
            int catchupStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_state");
            int catchupModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_catchup");
            int catchupDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_days");
            int catchupTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_template");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            int playerModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player_mode");
            channels = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                ChannelInfo channelInfo;
                // The channel group is null only when all four of its columns are null; a single
                // non-null column is enough to build it, with the other fields left null.
                if (cursor.isNull(channelGidIndex) && cursor.isNull(channelNameIndex)
                        && cursor.isNull(channelNameLowIndex) && cursor.isNull(channelIconUrlIndex)) {
                    channelInfo = null;
                } else {
                    channelInfo = new ChannelInfo();
                    channelInfo.gidChannel = cursor.getString(channelGidIndex);
                    channelInfo.name = cursor.getString(channelNameIndex);
                    channelInfo.nameLow = cursor.getString(channelNameLowIndex);
                    channelInfo.iconUrl = cursor.getString(channelIconUrlIndex);
                }

                CatchupConfig catchup;
                // Catchup follows the same rule: it is null only when all four catchup columns are
                // null.
                if (cursor.isNull(catchupStatusIndex) && cursor.isNull(catchupModeIndex)
                        && cursor.isNull(catchupDaysIndex) && cursor.isNull(catchupTemplateIndex)) {
                    catchup = null;
                } else {
                    catchup = new CatchupConfig();
                    catchup.catchupState = cursor.getInt(catchupStatusIndex);
                    catchup.catchupMode = cursor.getString(catchupModeIndex);
                    catchup.catchupDays = cursor.getInt(catchupDaysIndex);
                    catchup.catchupTemplate = cursor.getString(catchupTemplateIndex);
                }

                StreamSource stream;
                // A stream source is built as soon as any one of url, user_agent or referrer is
                // non-null.
                if (cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)) {
                    stream = null;
                } else {
                    stream = new StreamSource();
                    stream.url = cursor.getString(urlIndex);
                    stream.userAgent = cursor.getString(userAgentIndex);
                    stream.referrer = cursor.getString(referrerIndex);
                }

                PlayerSettings playerSettings;
                // Player settings exist only when player_mode is non-null.
                if (!cursor.isNull(playerModeIndex)) {
                    playerSettings = new PlayerSettings();
                    playerSettings.mode = cursor.getString(playerModeIndex);
                } else {
                    playerSettings = null;
                }

                PlaylistChannel channel = new PlaylistChannel();
                channel.syncTime = cursor.getLong(syncTimeIndex);
                channel.channelId = cursor.getLong(idIndex);
                channel.playlistId = cursor.getLong(playlistIdIndex);
                channel.tvgName = cursor.getString(tvgNameIndex);
                channel.tvgId = cursor.getString(tvgIdIndex);
                channel.groupTitle = cursor.getString(groupTitleIndex);
                channel.name = cursor.getString(nameIndex);
                channel.iconUrl = cursor.getString(iconUrlIndex);
                // Integer flag columns become booleans, and any non-zero value reads as true.
                channel.hidden = cursor.getInt(hiddenIndex) != 0;
                channel.localBookmark = cursor.getInt(localBookmarkIndex) != 0;
                channel.globalBookmark = cursor.getLong(globalBookmarkIndex);
                channel.bookmarkOrder = cursor.getInt(bookmarkOrderIndex);
                channel.bookmarkListOrder = cursor.getInt(bookmarkListOrderIndex);
                channel.order = cursor.getInt(orderIndex);
                channel.useTime = cursor.getLong(useTimeIndex);
                channel.useCount = cursor.getInt(useCountIndex);
                channel.epgSid = cursor.getLong(epgSidIndex);
                channel.epgChannelId = cursor.getString(epgChannelIdIndex);
                channel.dashboard = cursor.getInt(dashboardIndex) != 0;
                channel.catchupState = cursor.getInt(catchupStateIndex);
                channel.aspect = cursor.getString(aspectIndex);
                cursor.getLong(sidIndex);
                channel.channelConfig = channelInfo;
                channel.catchupConfig = catchup;
                channel.urlQueryConfig = stream;
                channel.playerModeConfig = playerSettings;
                channels.add(channel);
            }
        } finally {
            // Closing and releasing in finally returns the pooled query even when reading a row
            // throws.
            cursor.close();
            query.release();
        }

        for(PlaylistChannel channel: channels) {
            // A row with syncTime 0 is kept even when isSyncable says no; any other row is kept
            // only when isSyncable is true. Keys come from getId(), as in loadRemote.
            if(channel.syncTime == 0 || channel.isSyncable()) {
                rows.put(channel.getId(), channel);
            }
        }

        return rows;
    }

    @Override
    public SyncMap loadRemote() {
        SyncMap rows = new SyncMap();

        try {
            if (source != null) {
                Gson deserializer;

                JsonObject tablesNode =  source.getAsJsonObject("tables");

                // The playlists pass must run before the channel pass, because a channel is kept
                // only if its sid_playlist value was recorded here.
                if(tablesNode != null && tablesNode.has("playlists")) {
                    for(JsonElement playlistEntry: tablesNode.getAsJsonArray("playlists")) {
                        // If an entry has no sync_sid, get returns null and getAsLong throws. The
                        // outer catch then ends loading, and an empty map is returned because no
                        // channels have been read yet.
                        JsonElement syncSidNode = playlistEntry.getAsJsonObject().get("sync_sid");
                        Long syncSid = syncSidNode.getAsLong();
                        if(syncSid != null) {
                            syncSids.add(syncSid);
                        }
                    }
                }

                if (tablesNode != null && tablesNode.has(tableName)) {
                    for (JsonElement entry : tablesNode.getAsJsonArray(tableName)) {
                        PlaylistChannel channel = null;

                        // Each channel entry is parsed on its own, so a malformed entry is logged
                        // and skipped while the rest still load.
                        try {
                            deserializer = new Gson();
                            channel = deserializer.fromJson(entry, PlaylistChannel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (channel != null) {
                            // For example, if the playlists array holds sids 7 and 9, a channel
                            // whose playlistId is 8 is dropped.
                            if(syncSids.contains(channel.playlistId))
                                rows.put(channel.getId(), channel);
                        }
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
        return rows;
    }

    @Override
    public void insertRow(SyncEntity entity) {
        BaseDao dao = DatabaseHolder.getInstance().channelDao();
        PlaylistChannel channel = (PlaylistChannel) entity;
        ChannelDaoImpl daoImpl = (ChannelDaoImpl) dao;
        // The insert runs in its own transaction. endTransaction in finally rolls it back if the
        // adapter throws before setTransactionSuccessful.
        daoImpl.db.assertNotMainThread();
        daoImpl.db.beginTransaction();
        try {
            daoImpl.channelInsertAdapter.insert(channel);
            daoImpl.db.setTransactionSuccessful();
        } finally {
            daoImpl.db.endTransaction();
        }
    }

    @Override
    public SyncMap computeChanges(long syncTime) {
        // dirty is cleared on every call and is set again only inside mergeRows.
        dirty = false;

        // Database rows go into remoteRows and JSON rows into localRows, so in mergeRows a
        // remoteRow is a database row and a localRow is a JSON row.
        remoteRows = loadLocal();
        localRows  = loadRemote();

        // The result is stored on the instance in changedRows as well as being returned.
        changedRows = mergeRows(syncTime);

        return changedRows;
    }

    @Override
    public SyncMap mergeRows(long syncTime) {
        SyncMap changedRows = new SyncMap();

        // In the first pass each database row decides its own outcome. The second pass adds JSON
        // rows that have not been chosen yet.
        for(long rowId: remoteRows.keySet()) {
            boolean localRowExists = false;

            SyncEntity remoteRow = remoteRows.get(rowId);

            // A database row rejected by isSyncable contributes nothing. If its status is
            // inserted, the JSON row with the same id is removed too, so the second pass cannot
            // add it back.
            if(!remoteRow.isSyncable()) {
                if(remoteRow.getSyncStatus() == ChangeType.inserted) {
                    localRows.remove(remoteRow.getId());
                    dirty = true;
                }
                continue;
            }

            SyncEntity targetRow = null;

            // Statuses are told apart by their position in ChangeType
            switch (remoteRow.getSyncStatus().ordinal()) {
                // For the status with ordinal 0, the database row is taken as it is, with no
                // comparison against JSON.
                case 0:
                    targetRow = remoteRow;
                    dirty = true;
                break;
                case 2:
                    SyncEntity localRow = null;

                    // localRowExists first means only that the JSON map holds any rows; further
                    // down it is reused with another meaning.
                    localRowExists = (localRows != null && localRows.size() > 0);
                    if (localRowExists) {
                        localRow = localRows.get(rowId);
                    }

                    if (localRow != null) {
                        // Ties favour the JSON copy. With JSON syncTime 500, a database syncTime
                        // of 500 or 400 keeps the JSON row and leaves dirty alone, while 600 keeps
                        // the database row and sets dirty.
                        if(localRow.syncTime >= remoteRow.syncTime) {
                            // Local more recent
                            targetRow = localRow;
                        }else {
                            targetRow = remoteRow;
                            dirty = true;
                        }
                    } else {
                        // Here localRowExists means a previous sync has happened (lastSync above
                        // 0). Before any sync, the database row is taken and dirty is set.
                        localRowExists = lastSync > 0;

                        if (!localRowExists) {
                            targetRow = remoteRow;
                            dirty = true;
                        } else {
                            if(localRows.containsKey(remoteRow.getId())) {
                                localRows.remove(remoteRow.getId());
                                dirty = true;
                            }

                            // Already synced once and missing locally: skip the row
                            targetRow = null;
                        }
                    }

                break;
            }

            // Any status other than ordinals 0 and 2 leaves targetRow null, so that row adds
            // nothing in this pass. A chosen copy is stamped with the new syncTime before it is
            // stored.
            if(targetRow != null) {
                targetRow.syncTime = syncTime;
                changedRows.put(targetRow.getId(), targetRow);
            }
        }


        // When isLocalEmpty reports false, each JSON row not already chosen under the same id is
        // stamped and added. This is the only way JSON-only rows reach the result.
        if(!isLocalEmpty()) {
            for (long rowId : localRows.keySet()) {
                SyncEntity localRow = localRows.get(rowId);

                if(changedRows.containsKey(rowId)) continue;

                localRow.syncTime = syncTime;
                changedRows.put(rowId, localRow);
            }

            // If no earlier step set dirty, a difference in row counts still does: 3 JSON rows
            // against 5 database rows sets it, while 4 against 4 leaves it false.
            if(!dirty) {
                dirty = localRows.size() != remoteRows.size();
            }
        }

        return changedRows;
    }

    @Override
    public void updateRow(SyncEntity entity) {
        BaseDao dao = DatabaseHolder.getInstance().channelDao();
        PlaylistChannel channel = (PlaylistChannel) entity;

        long id = channel.getId();
        String name = channel.name;
        String iconUrl = channel.iconUrl;
        // Boolean fields are bound as 1 or 0 to match the integer flag columns that loadLocal
        // reads back.
        int hidden = channel.hidden ? 1 : 0;
        int localBookmark = channel.localBookmark ? 1 : 0;
        long globalBookmark = channel.globalBookmark;
        int bookmarkOrder = channel.bookmarkOrder;
        int bookmarkListOrder = channel.bookmarkListOrder;
        long useTime = channel.useTime;
        int useCount = channel.useCount;
        int order = channel.order;
        long epgSid = channel.epgSid;
        String epgChannelId = channel.epgChannelId;
        int dashboard = channel.dashboard ? 1 : 0;
        int catchupState = channel.catchupState;

        ChannelDaoImpl daoImpl = (ChannelDaoImpl) dao;
        daoImpl.db.assertNotMainThread();
        // The shared statement acquired here must be released in finally so Room can hand it out
        // again. Values are bound by position, with the row id last at index 16.
        StatementWrapper statement = new StatementWrapper(daoImpl.updateUserStatement.acquire());
        statement.delegate.bindLong(1, hidden);
        // Each nullable string is bound with bindNull when it is absent and with bindString
        // otherwise; iconUrl and epgChannelId follow the same pattern.
        if (name == null) {
            statement.delegate.bindNull(2);
        } else {
            statement.delegate.bindString(2, name);
        }
        long orderValue = order;
        statement.delegate.bindLong(3, orderValue);
        if (iconUrl == null) {
            statement.delegate.bindNull(4);
        } else {
            statement.delegate.bindString(4, iconUrl);
        }
        statement.delegate.bindLong(5, localBookmark);
        statement.delegate.bindLong(6, globalBookmark);
        statement.delegate.bindLong(7, bookmarkOrder);
        statement.delegate.bindLong(8, bookmarkListOrder);
        statement.delegate.bindLong(9, orderValue);
        statement.delegate.bindLong(10, useTime);
        statement.delegate.bindLong(11, useCount);
        statement.delegate.bindLong(12, epgSid);
        statement.delegate.bindLong(13, dashboard);
        if (epgChannelId == null) {
            statement.delegate.bindNull(14);
        } else {
            statement.delegate.bindString(14, epgChannelId);
        }
        statement.delegate.bindLong(15, catchupState);
        statement.delegate.bindLong(16, id);

        // The update runs in its own transaction; if executeUpdateDelete throws, endTransaction in
        // finally rolls it back.
        daoImpl.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            daoImpl.db.setTransactionSuccessful();
        } finally {
            daoImpl.db.endTransaction();
            SharedSQLiteStatement sharedStatement = daoImpl.updateUserStatement;
            // Releasing the underlying statement returns it to the shared pool whether or not the
            // update succeeded.
            sharedStatement.release(statement.statement);
        }
    }

    @Override
    public void deleteRow(SyncEntity entity) {
        // The row is reset by id instead of being deleted
        BaseDao dao = DatabaseHolder.getInstance().channelDao();
        // Only getId() is used, so any SyncEntity can be passed here without a cast to
        // PlaylistChannel.
        long id = entity.getId();
        ChannelDaoImpl daoImpl = (ChannelDaoImpl) dao;
        daoImpl.db.assertNotMainThread();
        StatementWrapper statement = new StatementWrapper(daoImpl.resetStatement.acquire());
        // The id is the only value bound before resetStatement runs.
        statement.delegate.bindLong(1, id);

        daoImpl.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            daoImpl.db.setTransactionSuccessful();
        } finally {
            daoImpl.db.endTransaction();
            SharedSQLiteStatement sharedStatement = daoImpl.resetStatement;
            // The statement goes back to the shared pool even when the reset throws.
            sharedStatement.release(statement.statement);
        }
    }
}
