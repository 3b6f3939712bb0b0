/*
 * Keeps the local EPG source rows in step with the "epgs" array of a JSON snapshot by supplying
 * the hooks the inherited SyncTable sync calls. loadLocal reads every row with a hand-written Room
 * query and cursor mapping, and loadRemote parses source.tables.epgs with Gson; both key their
 * SyncMap by syncId so matching entries meet. insertRow, updateRow and deleteRow apply single
 * changes through the EPG DAO, and syncWith asks for an EPG refresh whenever the inherited sync
 * returns true.
 */
package app.cache;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import app.db.DatabaseHolder;
import app.db.base.SyncEntity;
import app.db.base.SyncMap;
import app.db.base.SyncTable;
import androidx.room.util.CursorUtil;
import app.db.dao.EpgDaoImpl;
import app.db.entity.EpgSource;
import app.db.model.CacheInfo;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.Tags;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.epg.EpgPrefs;

/**
 * Synchronizes the "epgs" table.
 */
public class EpgTable extends SyncTable {

    /**
     * Parsed JSON snapshot read by loadRemote; when it is null the remote map is empty.
     */
    public JsonObject source;

    public EpgTable(JsonObject source, long lastSync) {
        super("epgs", lastSync);
        this.source = source;
    }

    @Override
    public SyncMap loadLocal() {
        SyncMap result = new SyncMap();
        // get list
        ArrayList<EpgSource> list;
        EpgDaoImpl epgDao = (EpgDaoImpl) DatabaseHolder.getDatabase().getEpgDao();
        // The query takes no bind arguments, hence 0; the acquired query must be released, which
        // the finally block does after the cursor is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM epgs", 0);
        // Room check that throws when this blocking read runs inside a suspending transaction.
        epgDao.database.assertNotSuspendingTransaction();
        // The cursor is not copied (false) and has no cancellation signal (null), so it stays open
        // on the database until the finally block closes it.
        Cursor cursor = DBUtil.query(epgDao.database, query, false, null);
        try {
            // Each column index is looked up once by name and throws if the column is missing, so
            // a renamed column fails here instead of reading the wrong data.
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int enableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enable");
            int modeOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_order");
            int modeDownloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_download");
            int modeFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_format");
            int updateHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_hours");
            int orderUseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_use");
            int isDashboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_dashboard");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            int serverLastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_lastmodifed");
            int serverContentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_contentlength");
            int clientLastRefreshIndex = CursorUtil.getColumnIndexOrThrow(cursor, "client_lastrefresh");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
            // Sized to the row count so the list does not grow while filling.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StreamSource streamSource;
                // The three request columns form one embedded StreamSource; it is null only when
                // all three are null, so a row with just a URL still gets an object whose other
                // two fields are null.
                if (cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)) {
                    streamSource = null;
                } else {
                    streamSource = new StreamSource();
                    streamSource.url = cursor.getString(urlIndex);
                    streamSource.userAgent = cursor.getString(userAgentIndex);
                    streamSource.referrer = cursor.getString(referrerIndex);
                }
                CacheInfo cacheInfo;
                // CacheInfo follows the same rule: it is null only when all three cache columns
                // are null.
                if (cursor.isNull(serverLastModifiedIndex) && cursor.isNull(serverContentLengthIndex)
                        && cursor.isNull(clientLastRefreshIndex)) {
                    cacheInfo = null;
                } else {
                    cacheInfo = new CacheInfo();
                    cacheInfo.serverLastModified = cursor.getLong(serverLastModifiedIndex);
                    cacheInfo.serverContentLength = cursor.getLong(serverContentLengthIndex);
                    cacheInfo.clientLastRefresh = cursor.getLong(clientLastRefreshIndex);
                }
                Tags tags;
                if (!cursor.isNull(tagsIndex)) {
                    tags = new Tags();
                    tags.tags = cursor.getString(tagsIndex);
                } else {
                    tags = null;
                }
                ProfileRef profileRef;
                if (!cursor.isNull(profileIdIndex)) {
                    profileRef = new ProfileRef();
                    profileRef.profileId = cursor.getLong(profileIdIndex);
                } else {
                    profileRef = null;
                }
                EpgSource epgSource = new EpgSource();
                epgSource.syncTime = cursor.getLong(syncTimeIndex);
                epgSource.name = cursor.getString(nameIndex);
                // Booleans are stored as integers, so any non-zero value reads as true.
                epgSource.enabled = cursor.getInt(enableIndex) != 0;
                epgSource.modeOrder = cursor.getString(modeOrderIndex);
                epgSource.modeDownload = cursor.getString(modeDownloadIndex);
                epgSource.modeFormat = cursor.getString(modeFormatIndex);
                epgSource.updateHours = cursor.getInt(updateHoursIndex);
                epgSource.orderUse = cursor.getInt(orderUseIndex);
                epgSource.isDashboard = cursor.getInt(isDashboardIndex) != 0;
                // syncId comes from the "sid" column and is the key both maps use.
                epgSource.syncId = cursor.getLong(sidIndex);
                epgSource.urlQuery = streamSource;
                epgSource.contentParams = cacheInfo;
                epgSource.tags = tags;
                epgSource.profile = profileRef;
                list.add(epgSource);
            }
        } finally {
            // Closing the cursor and releasing the query happen here even when mapping a row
            // throws.
            cursor.close();
            query.release();
        }
        // fill
        for (EpgSource epgSource : list) {
            // Keyed by syncId, the same key loadRemote uses.
            result.put(epgSource.syncId, epgSource);
        }
        return result;
    }

    @Override
    public SyncMap loadRemote() {
        SyncMap result = new SyncMap();
        try {
            if (source != null) {
                JsonObject tables = source.getAsJsonObject("tables");
                if (tables != null && tables.has(tableName)) {
                    for (JsonElement dataEntry : tables.getAsJsonArray(tableName)) {
                        EpgSource pl = null;
                        try {
                            // A malformed entry is printed and skipped; the other entries still
                            // load.
                            pl = new Gson().fromJson(dataEntry, EpgSource.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (pl != null) {
                            result.put(pl.syncId, pl);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other parse failure, such as "tables" not being an object, returns the sources
            // gathered so far.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void insertRow(SyncEntity lmDeContent) {
        EpgSource epgSource = (EpgSource) lmDeContent;
        // contentParams is reset before the insert, so the stored row carries the state after
        // reset rather than the values received.
        epgSource.contentParams.reset();
        DatabaseHolder.getDatabase().getEpgDao().insert(epgSource);
    }

    @Override
    public boolean syncWith(Context context, long timeInMillis) {
        boolean ok = super.syncWith(context, timeInMillis);
        // Unlike the dashboard table, only a true result from the inherited sync triggers the
        // refresh; the dirty flag is not consulted.
        if (ok) {
            // epg sources changed, request an epg refresh
            EpgPrefs.requestRefresh(2);
        }
        return ok;
    }

    @Override
    public void updateRow(SyncEntity lmDeContent) {
        DatabaseHolder.getDatabase().getEpgDao().update((EpgSource) lmDeContent);
    }

    @Override
    public void deleteRow(SyncEntity lmDeContent) {
        // Removes the row by its syncId alone rather than by the whole entity.
        DatabaseHolder.getDatabase().getEpgDao().deleteBySid(((EpgSource) lmDeContent).syncId);
    }
}
