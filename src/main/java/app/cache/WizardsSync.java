/*
 * Binds the sync engine to the wizards table, whose rows are Playlist entities with four optional
 * embedded groups. loadLocal reads every row with a raw Room query and rebuilds the embedded
 * StreamSource, CacheInfo, Tags and ProfileRef objects from flattened columns. loadRemote parses
 * the table's rows from the JSON snapshot, and both loaders key their maps by syncId. The row
 * methods hand merge results to the wizard DAO after SyncTable has run both loaders.
 */
package app.cache;

import android.database.Cursor;

import java.util.ArrayList;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

import androidx.room.util.CursorUtil;

import app.db.DatabaseHolder;
import app.db.base.SyncEntity;
import app.db.base.SyncMap;
import app.db.base.SyncTable;
import app.db.dao.WizardDao_Impl;
import app.db.entity.Playlist;
import app.db.model.CacheInfo;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.Tags;

public class WizardsSync extends SyncTable
{
    /**
     * JSON snapshot with a tables object holding one array per table name; a null value gives an
     * empty remote map.
     */
    public JsonObject database;

    public WizardsSync(JsonObject database, long lastSync)
    {
        super("wizards", lastSync);
        this.database = database;
    }

    @Override
    public SyncMap loadLocal()
    {
        SyncMap map = new SyncMap();
        // Cast to the generated implementation to reach its db field for the raw query below.
        WizardDao_Impl wizardDao = (WizardDao_Impl) DatabaseHolder.getInstance().getWizardDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM wizards", 0);
        wizardDao.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(wizardDao.db, query, false, null);
        ArrayList<Playlist> wizards;
        try
        {
            // Every column index is resolved by name before reading; a missing column throws, and
            // the finally block still frees the cursor and query.
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int commentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
            int needUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needupdate");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_lastmodifed");
            int contentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_contentlength");
            int lastRefreshIndex = CursorUtil.getColumnIndexOrThrow(cursor, "client_lastrefresh");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int profileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
            wizards = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext())
            {
                StreamSource source;
                // The stream source group is left null only when all three of its columns are
                // null. If any one is set, an object is built and the other fields stay null; for
                // example, a row with only user_agent set gives a StreamSource whose url and
                // referrer are null.
                if(cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex))
                {
                    source = null;
                }
                else
                {
                    source = new StreamSource();
                    source.url = cursor.getString(urlIndex);
                    source.userAgent = cursor.getString(userAgentIndex);
                    source.referrer = cursor.getString(referrerIndex);
                }

                CacheInfo cacheInfo;
                // The cache group follows the same rule: it is built if any of the three timing
                // columns is non-null, and each value is then read with getLong.
                if(cursor.isNull(lastModifiedIndex) && cursor.isNull(contentLengthIndex) && cursor.isNull(lastRefreshIndex))
                {
                    cacheInfo = null;
                }
                else
                {
                    cacheInfo = new CacheInfo();
                    cacheInfo.serverLastModified = cursor.getLong(lastModifiedIndex);
                    cacheInfo.serverContentLength = cursor.getLong(contentLengthIndex);
                    cacheInfo.clientLastRefresh = cursor.getLong(lastRefreshIndex);
                }

                Tags tags;
                // Tags and profile each depend on a single column, so a NULL there means no
                // object.
                if(!cursor.isNull(tagsIndex))
                {
                    tags = new Tags();
                    tags.tags = cursor.getString(tagsIndex);
                }
                else
                    tags = null;

                ProfileRef profile;
                if(!cursor.isNull(profileIndex))
                {
                    profile = new ProfileRef();
                    profile.profileId = cursor.getLong(profileIndex);
                }
                else
                    profile = null;

                Playlist wizard = new Playlist();
                wizard.syncTime = cursor.getLong(syncTimeIndex);
                wizard.name = cursor.getString(nameIndex);
                wizard.version = cursor.getString(versionIndex);
                wizard.comments = cursor.getString(commentsIndex);
                // needupdate is stored as an integer; any non-zero value reads as true.
                wizard.needUpdate = cursor.getInt(needUpdateIndex) != 0;
                wizard.syncId = cursor.getLong(sidIndex);
                wizard.urlQueryConfig = source;
                wizard.contentParams = cacheInfo;
                wizard.tagConfig = tags;
                wizard.profileConfig = profile;
                wizards.add(wizard);
            }
        }
        finally
        {
            // The cursor and pooled query are released whether or not reading succeeded.
            cursor.close();
            query.release();
        }

        // Keyed by syncId read from the sid column, the same key loadRemote uses; a repeated sid
        // keeps only the last row.
        for(Playlist r : wizards)
            map.put(r.syncId, r);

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
                JsonObject tables = database.getAsJsonObject("tables");
                if(tables!=null && tables.has(tableName))
                {
                    for(JsonElement e : tables.getAsJsonArray(tableName)) {
                        Playlist r = null;
                        try
                        {
                            // Each element is parsed separately, so one malformed entry is logged
                            // and skipped without losing the others.
                            r = new Gson().fromJson(e, Playlist.class);
                        }
                        catch(Exception ex) {
                            ex.printStackTrace();
                        }

                        if (r != null)
                            map.put(r.syncId, r);
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Failures outside the per-element parse, such as tables having the wrong JSON type,
            // are logged and the map built so far is returned.
            e.printStackTrace();
        }

        return map;
    }

    @Override
    public void insertRow(SyncEntity entity)
    {
        Playlist wizard = (Playlist) entity;
        // Every wizard inserted by sync is flagged as needing an update before it is stored,
        // whatever value it arrived with.
        wizard.needUpdate = true;
        DatabaseHolder.getInstance().getWizardDao().insertWizard(wizard);
    }

    @Override
    public void updateRow(SyncEntity entity)
    {
        // Updates and deletes go straight to the DAO; deleteRow passes the entity's getId() value.
        DatabaseHolder.getInstance().getWizardDao().updateWizard((Playlist) entity);
    }

    @Override
    public void deleteRow(SyncEntity entity)
    {
        DatabaseHolder.getInstance().getWizardDao().deleteWizard(entity.getId());
    }
}
