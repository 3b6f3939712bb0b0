/*
 * Connects the local playlists table with a JSON snapshot for the sync engine in SyncTable.
 * loadLocal reads every row through a raw Room query into ChannelSettings objects and keeps only
 * those that report themselves syncable, keyed by syncId. loadRemote deserializes each entry of
 * the snapshot's matching table array with Gson, keyed the same way. The write methods pass a
 * single row to the playlist DAO, and the snapshot is held in the database field, which only
 * loadRemote reads.
 */
package app.cache;

import android.database.Cursor;

import java.util.ArrayList;

import androidx.room.RoomSQLiteQuery;

import app.catchup.CatchupConfig;

import app.db.model.CacheInfo;
import app.db.model.StreamSource;
import app.db.model.PlayerSettings;
import app.db.model.ProfileRef;
import app.db.model.Tags;

import app.db.DatabaseHolder;

import app.db.dao.PlaylistDaoImpl;

import app.db.base.SyncEntity;
import app.db.base.SyncMap;
import app.db.base.SyncTable;

import app.db.entity.ChannelSettings;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

public class PlaylistTable extends SyncTable {

    /**
     * Root of the snapshot, expected to hold a "tables" object; it may be null, in which case
     * loadRemote returns an empty map.
     */
    public JsonObject database;

    /**
     * The table name and sync time are handed to the base class; the snapshot is kept as given.
     */
    public PlaylistTable(JsonObject database, long syncTime) {
        super("playlists", syncTime);

        this.database = database;
    }

    /**
     * Builds the local side of the sync by mapping each column by hand into ChannelSettings and
     * its embedded groups, then filtering by isSyncable.
     */
    @Override
    public SyncMap loadLocal() {
        ArrayList<ChannelSettings> playlistList = new ArrayList<>();
        SyncMap result = new SyncMap();

        PlaylistDaoImpl dao = (PlaylistDaoImpl) DatabaseHolder.getInstance().playlistDao();
        // The statement has no placeholders, so zero bind arguments are acquired; the pooled query
        // must be released, which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlists", 0);
        // Room's check that this blocking read is not made inside a suspending transaction on the
        // current thread.
        dao.db.assertNotSuspendingTransaction();
        // false asks for the live cursor rather than an in-memory copy, and null means no
        // cancellation signal; the cursor must be closed by the caller.
        Cursor c = DBUtil.query(dao.db, query, false, null);

        try {
            // Every lookup throws IllegalArgumentException if the table lacks the column, so a
            // schema mismatch fails before any row is read.
            final int indexSyncTime = CursorUtil.getColumnIndexOrThrow(c, "sync_time");
            final int indexName = CursorUtil.getColumnIndexOrThrow(c, "name");
            final int indexRefreshTime = CursorUtil.getColumnIndexOrThrow(c, "refresh_time");
            final int indexInternalEpg = CursorUtil.getColumnIndexOrThrow(c, "id_internalepg");
            final int indexMode = CursorUtil.getColumnIndexOrThrow(c, "mode_view");
            final int indexModeIcon = CursorUtil.getColumnIndexOrThrow(c, "mode_iconbackground");
            final int indexModeOrder = CursorUtil.getColumnIndexOrThrow(c, "mode_order");
            final int indexIsRadio = CursorUtil.getColumnIndexOrThrow(c, "is_radio");
            final int indexIsNormalize = CursorUtil.getColumnIndexOrThrow(c, "is_normalizeicon");
            final int indexIsShowNumber = CursorUtil.getColumnIndexOrThrow(c, "is_shownumber");
            final int indexIsAllowInternalEpg = CursorUtil.getColumnIndexOrThrow(c, "is_allowinternalepg");
            final int indexIsDashboard = CursorUtil.getColumnIndexOrThrow(c, "is_dashboard");
            final int indexHashcode = CursorUtil.getColumnIndexOrThrow(c, "hashcode");
            final int indexSID = CursorUtil.getColumnIndexOrThrow(c, "sid");

            final int indexUrl = CursorUtil.getColumnIndexOrThrow(c, "url");
            final int indexUserAgent = CursorUtil.getColumnIndexOrThrow(c, "user_agent");
            final int indexReferrer = CursorUtil.getColumnIndexOrThrow(c, "referrer");

            final int indexSRVLastModified = CursorUtil.getColumnIndexOrThrow(c, "server_lastmodifed");
            final int indexSRVContentLength = CursorUtil.getColumnIndexOrThrow(c, "server_contentlength");
            final int indexClientLastRefresh = CursorUtil.getColumnIndexOrThrow(c, "client_lastrefresh");

            final int indexTagsList = CursorUtil.getColumnIndexOrThrow(c, "tags");

            final int indexCatchupState = CursorUtil.getColumnIndexOrThrow(c, "catchup_state");
            final int indexCatchupMode = CursorUtil.getColumnIndexOrThrow(c, "mode_catchup");
            final int indexCatchupDays = CursorUtil.getColumnIndexOrThrow(c, "catchup_days");
            final int indexCatchupTemplate = CursorUtil.getColumnIndexOrThrow(c, "catchup_template");

            final int indexPlayerMode = CursorUtil.getColumnIndexOrThrow(c, "player_mode");

            final int indexProfileId = CursorUtil.getColumnIndexOrThrow(c, "id_profile");

            while (c.moveToNext()) {
                ChannelSettings playItem = new ChannelSettings();

                playItem.syncTime = c.getLong(indexSyncTime);
                playItem.name = c.getString(indexName);
                playItem.refreshTime = c.getInt(indexRefreshTime);
                playItem.internalEpgId = c.getLong(indexInternalEpg);
                playItem.viewMode = c.getString(indexMode);
                playItem.iconBackgroundMode = c.getString(indexModeIcon);
                playItem.orderMode = c.getString(indexModeOrder);
                // Flags are stored as integers; any non-zero value reads as true, so 2 is true and
                // only 0 is false.
                playItem.isRadio = (c.getInt(indexIsRadio) != 0);
                playItem.isNormalizeIcon = (c.getInt(indexIsNormalize) != 0);
                playItem.isShowNumber = (c.getInt(indexIsShowNumber) != 0);
                playItem.isAllowInternalEpg = (c.getInt(indexIsAllowInternalEpg) != 0);
                playItem.isDashboard = (c.getInt(indexIsDashboard) != 0);
                playItem.hashCodeValue = c.getInt(indexHashcode);
                playItem.syncId = c.getLong(indexSID);

                // Embedded objects are only created when at least one of their columns is set
                if (!(c.isNull(indexUrl) && c.isNull(indexUserAgent) && c.isNull(indexReferrer))) {
                    // A group is built when any one of its columns is set, so the others may still
                    // be null; getString then gives null for them.
                    StreamSource urlQueryConfig = new StreamSource();
                    urlQueryConfig.url = c.getString(indexUrl);
                    urlQueryConfig.userAgent = c.getString(indexUserAgent);
                    urlQueryConfig.referrer = c.getString(indexReferrer);

                    playItem.urlQueryConfig = urlQueryConfig;
                } else {
                    playItem.urlQueryConfig = null;
                }
                if (!(c.isNull(indexSRVLastModified) && c.isNull(indexSRVContentLength) && c.isNull(indexClientLastRefresh))) {
                    CacheInfo contentParams = new CacheInfo();
                    // getLong on a null column yields 0 from Android's SQLite cursor, so a row
                    // with only client_lastrefresh set gets serverLastModified 0 and
                    // serverContentLength 0.
                    contentParams.serverLastModified = c.getLong(indexSRVLastModified);
                    contentParams.serverContentLength = c.getLong(indexSRVContentLength);
                    contentParams.clientLastRefresh = c.getLong(indexClientLastRefresh);

                    playItem.contentParams = contentParams;
                } else {
                    playItem.contentParams = null;
                }

                if (!c.isNull(indexTagsList)) {
                    Tags tagConfig = new Tags();
                    tagConfig.tags = c.getString(indexTagsList);

                    playItem.tagConfig = tagConfig;
                } else {
                    playItem.tagConfig = null;
                }

                // Same rule over four columns: a row with only catchup_days = 3 gets a
                // CatchupConfig with catchupState 0, null mode and template, and catchupDays 3.
                if (!(c.isNull(indexCatchupState) && c.isNull(indexCatchupMode) && c.isNull(indexCatchupDays) && c.isNull(indexCatchupTemplate))) {
                    CatchupConfig catchupConfig = new CatchupConfig();
                    catchupConfig.catchupState = c.getInt(indexCatchupState);
                    catchupConfig.catchupMode = c.getString(indexCatchupMode);
                    catchupConfig.catchupDays = c.getInt(indexCatchupDays);
                    catchupConfig.catchupTemplate = c.getString(indexCatchupTemplate);

                    playItem.catchupConfig = catchupConfig;
                } else {
                    playItem.catchupConfig = null;
                }

                if (!c.isNull(indexPlayerMode)) {
                    PlayerSettings playerModeConfig = new PlayerSettings();
                    playerModeConfig.mode = c.getString(indexPlayerMode);

                    playItem.playerModeConfig = playerModeConfig;
                } else {
                    playItem.playerModeConfig = null;
                }

                // Only a null id_profile leaves profileConfig null; a stored 0 still produces a
                // ProfileRef with profileId 0.
                if (!c.isNull(indexProfileId)) {
                    ProfileRef profileConfig = new ProfileRef();
                    profileConfig.profileId = c.getLong(indexProfileId);

                    playItem.profileConfig = profileConfig;
                } else {
                    playItem.profileConfig = null;
                }

                playlistList.add(playItem);
            }
        } finally {
            // The cursor is closed before the query is released, and both run even if a column
            // lookup throws.
            c.close();
            query.release();
        }

        // Filtering happens after the cursor is closed, so rows that are not syncable are still
        // fully read but are left out of the map.
        for (ChannelSettings entity : playlistList) {
            if (entity.isSyncable()) {
                result.put(entity.syncId, entity);
            }
        }

        return result;
    }

    /**
     * Builds the remote side of the sync from the snapshot, tolerating a missing or malformed
     * snapshot by returning fewer or no entries rather than throwing.
     */
    @Override
    public SyncMap loadRemote() {
        SyncMap result = new SyncMap();

        try {
            // A null snapshot or one without "tables" leaves table null, which skips the loop and
            // returns an empty map; a "tables" value that is not an object throws and lands in the
            // outer catch.
            JsonObject table = (database != null) ? database.getAsJsonObject("tables") : null;

            if ((table != null) && table.has(tableName)) {
                // If the table entry is not an array, getAsJsonArray throws and the outer catch
                // returns whatever was gathered, here nothing.
                for (JsonElement entry : table.getAsJsonArray(tableName)) {
                    ChannelSettings syncEntity = null;

                    try {
                        // Each entry is parsed on its own, so one that fails to deserialize is
                        // logged and skipped while the rest still load.
                        Gson deserializer = new Gson();
                        syncEntity = deserializer.fromJson(entry, ChannelSettings.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A JSON null entry deserializes to null and is skipped here.
                    if (syncEntity != null) {
                        result.put(syncEntity.syncId, syncEntity);
                    }
                }
            }
        } catch (Exception e) {
            // Entries already added before the failure stay in the returned map.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Casts the row to ChannelSettings, so any other SyncEntity type throws ClassCastException;
     * its cache info is reset, and the row is then passed to the DAO's update.
     */
    @Override
    public void insertRow(SyncEntity row) {
        ChannelSettings ds = (ChannelSettings) row;
        ds.contentParams.reset();
        DatabaseHolder.getInstance().playlistDao().update(ds);
    }

    /**
     * Casts the row to ChannelSettings and passes it to the DAO's insert.
     */
    @Override
    public void updateRow(SyncEntity row) {
        DatabaseHolder.getInstance().playlistDao().insert((ChannelSettings) row);
    }

    /**
     * Deletes by the row's getId value, so any SyncEntity subtype is accepted without a cast.
     */
    @Override
    public void deleteRow(SyncEntity row) {
        DatabaseHolder.getInstance().playlistDao().deleteById(row.getId());
    }

}
