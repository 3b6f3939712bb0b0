/*
 * Keeps the local dashboard records in step with the "dashboard" array of a JSON snapshot by
 * supplying the hooks the inherited SyncTable sync calls. loadLocal and loadRemote each build a
 * SyncMap keyed by record id, one from the DAO and one from source.tables.dashboard. insertRow,
 * updateRow and deleteRow apply single-row changes through the database from DatabaseHolder, and
 * syncWith runs the inherited sync and then queues a dashboard refresh event.
 */
package app.cache;

import android.content.Context;

import java.util.ArrayList;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import app.db.DatabaseHolder;
import app.db.base.SyncEntity;
import app.db.base.SyncMap;
import app.db.base.SyncTable;
import app.db.dao.DashboardDao;
import app.db.dao.DashboardDaoImpl;
import app.db.entity.RecordItem;
import app.db.scheduler.AppEvent;
import app.db.scheduler.RefreshManager;

/**
 * Synchronizes the "dashboard" table.
 */
public class DashboardTable extends SyncTable {

    /**
     * Parsed JSON snapshot read by loadRemote; when it is null the remote map is empty.
     */
    public JsonObject source;

    public DashboardTable(JsonObject source, long lastSync) {
        super("dashboard", lastSync);
        this.source = source;
    }

    @Override
    public SyncMap loadLocal() {
        SyncMap result = new SyncMap();
        // get list
        ArrayList<RecordItem> list;
        DashboardDao dashboardDao = DatabaseHolder.getDatabase().getDashboardDao();
        list = (ArrayList<RecordItem>) dashboardDao.getAll();
        // fill
        for (RecordItem dashboardRecord : list) {
            // Keyed by getId, the same key loadRemote uses, so a stored and a received record for
            // one row meet under one key.
            result.put(dashboardRecord.getId(), dashboardRecord);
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
                        RecordItem pl = null;
                        try {
                            // A malformed entry is printed and skipped, so one bad element does
                            // not drop the rest of the array.
                            pl = new Gson().fromJson(dataEntry, RecordItem.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (pl != null) {
                            result.put(pl.getId(), pl);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure, such as "tables" not being a JSON object, ends parsing and
            // returns the records gathered so far.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void insertRow(SyncEntity lmDeContent) {
        RecordItem dashboardRecord = (RecordItem) lmDeContent;
        DatabaseHolder.getDatabase().getDashboardDao().insert(dashboardRecord);
    }

    @Override
    public boolean syncWith(Context context, long timeInMillis) {
        boolean ok = super.syncWith(context, timeInMillis);
        // The event is queued when the inherited sync returns true and also when the inherited
        // dirty flag is set, while the return value still reports only ok.
        if (ok || dirty) {
            // dashboard is changed. need to send event
            RefreshManager.add(AppEvent.refreshDashboard);
        }
        return ok;
    }

    @Override
    public void updateRow(SyncEntity lmDeContent) {
        DashboardDao dashboardDao = DatabaseHolder.getDatabase().getDashboardDao();
        dashboardDao.update((RecordItem) lmDeContent);
    }

    @Override
    public void deleteRow(SyncEntity lmDeContent) {
        DashboardDao dashboardDao = DatabaseHolder.getDatabase().getDashboardDao();
        RecordItem dashboardRecord = (RecordItem) lmDeContent;
        // Deletes through the DAO implementation's deletion adapter inside an explicit
        // transaction, which is committed only if handle returns without throwing; endTransaction
        // in finally rolls it back otherwise.
        DashboardDaoImpl dashboardDaoImpl = (DashboardDaoImpl) dashboardDao;
        dashboardDaoImpl.database.assertNotSuspendingTransaction();
        dashboardDaoImpl.database.beginTransaction();
        try {
            dashboardDaoImpl.deletionAdapter.handle(dashboardRecord);
            dashboardDaoImpl.database.setTransactionSuccessful();
        } finally {
            dashboardDaoImpl.database.endTransaction();
        }
    }
}
