/*
 * Keeps local programme notifications in step with the "notifications" array of a JSON snapshot
 * through the hooks the inherited SyncTable sync calls. loadLocal maps every stored row by hand
 * from a Room cursor, loadRemote parses source.tables.notifications with Gson, and both key their
 * SyncMap by getId. insertRow, updateRow and deleteRow change single rows through the notification
 * DAO, and syncWith reschedules the next notification after a sync that returns true.
 */
package app.cache;

import android.content.Context;
import android.database.Cursor;

import com.seltelor.lazyiptvdeluxe.notifications.NotificationReceiver;

import java.util.ArrayList;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import app.db.DatabaseHolder;
import app.db.base.SyncEntity;
import app.db.base.SyncMap;
import app.db.base.SyncTable;
import androidx.room.util.CursorUtil;
import app.db.dao.NotificationDao;
import app.db.dao.NotificationDaoImpl;
import app.db.entity.ProgramNotification;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * Synchronizes the "notifications" table.
 */
public class NotificationTable extends SyncTable {

    /**
     * Parsed JSON snapshot read by loadRemote; when it is null the remote map is empty.
     */
    public JsonObject source;

    public NotificationTable(JsonObject source, long lastSync) {
        super("notifications", lastSync);
        this.source = source;
    }

    @Override
    public SyncMap loadLocal() {
        SyncMap result = new SyncMap();
        // get list
        ArrayList<ProgramNotification> list;
        NotificationDaoImpl notificationDao = (NotificationDaoImpl) DatabaseHolder.getDatabase().getNotificationDao();
        // No bind arguments, hence 0; the query is released in the finally block after the cursor
        // is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notifications", 0);
        notificationDao.database.assertNotSuspendingTransaction();
        // Non-copied cursor with no cancellation signal, so it must be closed in the finally
        // block.
        Cursor cursor = DBUtil.query(notificationDao.database, query, false, null);
        try {
            // Each index is resolved by name once and throws if the column is missing.
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int sidPlaylistChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid_playlistchannel");
            int nameChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_channel");
            int iconChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_channel");
            int timeStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_start");
            int timeEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_end");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int typeEventIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type_event");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ProgramNotification notification = new ProgramNotification();
                notification.syncTime = cursor.getLong(syncTimeIndex);
                notification.channelSid = cursor.getLong(sidPlaylistChannelIndex);
                notification.channelName = cursor.getString(nameChannelIndex);
                notification.channelIcon = cursor.getString(iconChannelIndex);
                // Start and end are nullable, so a NULL column stays null instead of being read as
                // a number.
                if (cursor.isNull(timeStartIndex)) {
                    notification.timeStart = null;
                } else {
                    notification.timeStart = cursor.getLong(timeStartIndex);
                }
                if (cursor.isNull(timeEndIndex)) {
                    notification.timeEnd = null;
                } else {
                    notification.timeEnd = cursor.getLong(timeEndIndex);
                }
                notification.title = cursor.getString(titleIndex);
                notification.description = cursor.getString(descriptionIndex);
                notification.typeEvent = cursor.getString(typeEventIndex);
                cursor.getLong(sidIndex);
                list.add(notification);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // fill
        for (ProgramNotification programNotification : list) {
            // Keyed by getId, the same key loadRemote uses, so stored and received notifications
            // for one row meet under one key.
            result.put(programNotification.getId(), programNotification);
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
                        ProgramNotification pl = null;
                        try {
                            // A malformed entry is printed and skipped; later entries still load.
                            pl = new Gson().fromJson(dataEntry, ProgramNotification.class);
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
            // Other failures, such as "tables" not being an object, return what was gathered so
            // far.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void insertRow(SyncEntity lmDeContent) {
        ProgramNotification notification = (ProgramNotification) lmDeContent;
        DatabaseHolder.getDatabase()
                .getNotificationDao()
                .insertNotification(notification);
    }

    @Override
    public boolean syncWith(Context context, long timeInMillis) {
        boolean ok = super.syncWith(context, timeInMillis);
        // Rescheduling follows only a true result; the inherited dirty flag is not checked here.
        if (ok) {
            // notifications changed, reschedule them
            NotificationReceiver.scheduleNextNotification();
        }
        return ok;
    }

    @Override
    public void updateRow(SyncEntity lmDeContent) {
        NotificationDao notificationDao = DatabaseHolder.getDatabase().getNotificationDao();
        ProgramNotification notification = (ProgramNotification) lmDeContent;
        NotificationDaoImpl notificationDaoImpl = (NotificationDaoImpl) notificationDao;
        // Updates through the DAO implementation's update adapter in an explicit transaction,
        // committed only if handle returns; otherwise endTransaction in finally rolls it back.
        notificationDaoImpl.database.assertNotSuspendingTransaction();
        notificationDaoImpl.database.beginTransaction();
        try {
            notificationDaoImpl.updateAdapter.handle(notification);
            notificationDaoImpl.database.setTransactionSuccessful();
        } finally {
            notificationDaoImpl.database.endTransaction();
        }
    }

    @Override
    public void deleteRow(SyncEntity lmDeContent) {
        NotificationDao notificationDao = DatabaseHolder.getDatabase().getNotificationDao();
        // Deletes by getId, the same key both maps use.
        notificationDao.deleteNotification(((ProgramNotification) lmDeContent).getId());
    }
}
