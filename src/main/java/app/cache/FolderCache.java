/*
 * Syncs the folders table with a folders array in a JSON payload. loadLocal reads every database
 * row into a SyncMap keyed by syncId. loadRemote turns the JSON array named after the table into
 * FolderNode objects keyed the same way, so the two maps line up entry by entry. The insert,
 * update and delete hooks write chosen rows back through the folder DAO.
 */
package app.cache;

import android.database.Cursor;

import java.util.ArrayList;

import androidx.room.RoomSQLiteQuery;

import app.db.DatabaseHolder;

import app.db.dao.FolderDaoImpl;

import app.db.entity.FolderNode;
import app.db.entity.Record;

import app.db.model.ProfileRef;

import app.db.base.SyncEntity;
import app.db.base.SyncMap;
import app.db.base.SyncTable;

import androidx.room.util.DBUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

import androidx.room.util.CursorUtil;

public class FolderCache extends SyncTable {
    /**
     * Parsed sync payload; when it is null, loadRemote returns an empty map.
     */
    public JsonObject source;

    public FolderCache(JsonObject source, long lastSync) {
        // The name passed here becomes tableName, which loadRemote uses as the key of the JSON
        // array to read.
        super("folders", lastSync);
        this.source = source;
    }

    @Override
    public SyncMap loadLocal() {
        SyncMap rows = new SyncMap();
        FolderDaoImpl dao = (FolderDaoImpl) DatabaseHolder.getInstance().folderDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM folders", 0);
        // Room rejects this call on the main thread, so loadLocal must run on a background thread.
        dao.db.assertNotMainThread();
        Cursor cursor = DBUtil.query(dao.db, query, false, null);
        ArrayList<FolderNode> folders;

        try {
            // Columns are looked up by name once, before the loop; a missing column throws here,
            // and the finally block still closes the cursor and releases the query.
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int recordTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type_record");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int parentSidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_sid");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
            folders = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                ProfileRef profile;
                // A null id_profile gives a folder with no ProfileRef at all, rather than one
                // whose profileId is 0.
                if (!cursor.isNull(profileIdIndex)) {
                    profile = new ProfileRef();
                    profile.profileId = cursor.getLong(profileIdIndex);
                } else {
                    profile = null;
                }

                FolderNode folder = new FolderNode();
                folder.syncTime = cursor.getLong(syncTimeIndex);
                folder.recordType = cursor.getString(recordTypeIndex);
                folder.name = cursor.getString(nameIndex);
                folder.parentId = cursor.getLong(parentSidIndex);
                folder.syncId = cursor.getLong(sidIndex);
                folder.profile = profile;
                folders.add(folder);
            }
        } finally {
            // Closing and releasing in finally returns the pooled RoomSQLiteQuery even when
            // reading a row throws.
            cursor.close();
            query.release();
        }

        // Keys come from the sid column, the same syncId that loadRemote uses for JSON rows.
        for(Record folder: folders) {
            rows.put(folder.syncId, folder);
        }

        return rows;
    }

    @Override
    public SyncMap loadRemote() {
        SyncMap rows = new SyncMap();
        try {
            if (source != null) {
                JsonObject tablesNode = source.getAsJsonObject("tables");

                // A payload without a tables object, or without this table's array, yields an
                // empty map rather than an error.
                if (tablesNode != null && tablesNode.has(tableName)) {
                    for (JsonElement entry : tablesNode.getAsJsonArray(tableName)) {
                        Record folder = null;

                        // Each entry is parsed on its own, so a malformed entry is logged and
                        // skipped while the remaining entries still load.
                        try {
                            Gson deserializer = new Gson();
                            folder = deserializer.fromJson(entry, FolderNode.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (folder != null) {
                            rows.put(folder.syncId, folder);
                        }
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
        return rows;
    }

    @Override
    public void insertRow(SyncEntity entity) {
        // The entity must be a FolderNode; any other SyncEntity fails the cast before the DAO is
        // reached.
        DatabaseHolder.getInstance().folderDao().insert((FolderNode) entity);
    }

    @Override
    public void updateRow(SyncEntity entity) {
        DatabaseHolder.getInstance().folderDao().update((FolderNode) entity);
    }

    @Override
    public void deleteRow(SyncEntity entity) {
        // Deletion is handed to markDeleted with the row's syncId, not passed to the DAO as an
        // entity.
        DatabaseHolder.getInstance().folderDao().markDeleted(((FolderNode) entity).syncId);
    }
}
