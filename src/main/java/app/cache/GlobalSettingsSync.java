/*
 * Binds the generic sync engine to the settings_global table. loadLocal reads every row of the
 * table into SettingRecord objects with a raw Room query, and loadRemote parses the same table's
 * rows from the JSON snapshot held in database. The three row methods write merge results back
 * through the settings DAO. SyncTable.computeChanges calls both loaders first, and syncWith then
 * calls insertRow, updateRow or deleteRow for each row.
 */
package app.cache;

import android.database.Cursor;

import java.util.ArrayList;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

import androidx.room.util.CursorUtil;

import app.db.DatabaseHolder;
import app.db.base.SyncEntity;
import app.db.base.SyncMap;
import app.db.base.SyncTable;
import app.db.dao.SettingsGlobalDao;
import app.db.entity.SettingRecord;
import database.StatementWrapper;

public class GlobalSettingsSync extends SyncTable
{
    /**
     * JSON snapshot whose tables object holds one array per table name; when it is null,
     * loadRemote returns an empty map.
     */
    public JsonObject database;

    public GlobalSettingsSync(JsonObject database, long lastSync)
    {
        super("settings_global", lastSync);
        this.database = database;
    }

    @Override
    public SyncMap loadLocal()
    {
        SyncMap map = new SyncMap();
        SettingsGlobalDao channelDao = DatabaseHolder.getInstance().getSettingGlobalDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM settings_global", 0);
        // Room check that throws if this blocking query is attempted from inside a suspending
        // transaction; the same guard comes before each direct DAO access below.
        channelDao.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(channelDao.db, query, false, null);
        ArrayList<SettingRecord> records;
        try
        {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws here, and the finally block still closes the cursor and releases the query.
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key_setting");
            int valueStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value_string");
            int valueLongIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value_long");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            records = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext())
            {
                SettingRecord r = new SettingRecord();
                r.syncTime = cursor.getLong(syncTimeIndex);
                r.key = cursor.getString(keyIndex);
                r.valueString = cursor.getString(valueStringIndex);
                r.valueLong = cursor.getLong(valueLongIndex);
                r.syncId = cursor.getLong(sidIndex);
                records.add(r);
            }
        }
        finally
        {
            // The cursor is closed and the pooled query released even when a column lookup throws,
            // so neither is left open.
            cursor.close();
            query.release();
        }

        // Rows are keyed by getId(); two records with the same id leave only the later one in the
        // map.
        for(SettingRecord r : records)
            map.put(r.getId(), r);

        return map;
    }

    @Override
    public SyncMap loadRemote()
    {
        SyncMap map = new SyncMap();
        try
        {
            if(database!=null)
            {
                // Expected shape is {"tables": {"settings_global": [ {...}, ... ]}}; a missing
                // tables object or a missing table entry simply yields an empty map.
                JsonObject tables = database.getAsJsonObject("tables");
                if(tables!=null && tables.has(tableName))
                {
                    for(JsonElement e : tables.getAsJsonArray(tableName)) {
                        SettingRecord r = null;
                        try
                        {
                            // Each element is parsed on its own, so a malformed row is logged and
                            // skipped while the rest still load.
                            r = new Gson().fromJson(e, SettingRecord.class);
                        }
                        catch(Exception ex) {
                            ex.printStackTrace();
                        }

                        if (r != null)
                            map.put(r.getId(), r);
                    }
                }
            }
        }
        catch(Exception e)
        {
            // An outer failure, such as tables or the table entry having the wrong JSON type, is
            // logged and the rows collected so far are returned.
            e.printStackTrace();
        }

        return map;
    }

    @Override
    public void insertRow(SyncEntity entity)
    {
        SettingRecord record = (SettingRecord) entity;
        DatabaseHolder.getInstance().getSettingGlobalDao().saveChannel(record);
    }

    @Override
    public void updateRow(SyncEntity entity)
    {
        SettingsGlobalDao channelDao = DatabaseHolder.getInstance().getSettingGlobalDao();
        SettingRecord record = (SettingRecord) entity;
        channelDao.db.assertNotSuspendingTransaction();
        // The insert adapter runs inside an explicit transaction that is marked successful only if
        // insert returns normally; endTransaction in finally then commits or rolls back.
        channelDao.db.beginTransaction();
        try
        {
            channelDao.insertAdapter.insert(record);
            channelDao.db.setTransactionSuccessful();
        }
        finally
        {
            channelDao.db.endTransaction();
        }
    }

    @Override
    public void deleteRow(SyncEntity entity)
    {
        SettingsGlobalDao channelDao = DatabaseHolder.getInstance().getSettingGlobalDao();
        long id = entity.getId();
        channelDao.db.assertNotSuspendingTransaction();
        StatementWrapper statement = new StatementWrapper(channelDao.deleteStatement.acquire());
        // The row id is bound to the statement's first parameter before the transaction opens.
        statement.sqliteStatement.bindLong(1, id);
        channelDao.db.beginTransaction();
        try
        {
            statement.executeUpdateDelete();
            channelDao.db.setTransactionSuccessful();
        }
        finally
        {
            channelDao.db.endTransaction();
            // hand the shared delete statement back
            SharedSQLiteStatement shared = channelDao.deleteStatement;
            shared.release(statement.statement);
        }
    }
}
