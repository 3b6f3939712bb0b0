/*
 * Loads every notification row whose sync_time is above -1, ordered by time_start, and publishes
 * them as a list through listResult. loadNotifications starts a NotifyTask, and its run queries
 * Room through the DAO implementation's database. It maps each cursor row to a ProgramNotification
 * by column index and posts the list, so observers receive it on the main thread. listResult must
 * be assigned before run executes.
 */
package app.epg2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import app.db.DatabaseHolder;
import app.db.dao.NotificationDaoImpl;
import app.db.entity.ProgramNotification;
import app.task.SingleRunTask;

import androidx.room.util.DBUtil;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

public class NotificationsLoader extends BaseViewModel {

    public MutableLiveData<List> listResult;

    /**
     * An inner class, so run can reach the enclosing loader's listResult.
     */
    class NotifyTask implements SingleRunTask.Callback {

        @Override
        public void run() {
            MutableLiveData<List> result = listResult;

            // read all notifications that have a sync time
            NotificationDaoImpl dao = (NotificationDaoImpl) DatabaseHolder.getInstance().getNotificationDao();
            // Zero bind arguments because the SQL has no placeholders; the pooled query object is
            // released in finally.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notifications WHERE sync_time > -1 ORDER BY time_start",
                    0);
            dao.database.assertNotSuspendingTransaction();
            // false skips copying the cursor into memory, and null passes no cancellation signal.
            Cursor cursor = DBUtil.query(dao.database, query, false, null);
            ArrayList<ProgramNotification> recList;
            try {
                // Column indexes are resolved once before the loop; a missing column throws here,
                // and finally still closes the cursor.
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
                // Sized to the row count, so adding every row needs no resize.
                recList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    ProgramNotification record = new ProgramNotification();
                    record.syncTime = cursor.getLong(syncTimeIndex);
                    record.channelSid = cursor.getLong(sidPlaylistChannelIndex);
                    record.channelName = cursor.getString(nameChannelIndex);
                    record.channelIcon = cursor.getString(iconChannelIndex);
                    // A SQL NULL becomes a null Long rather than the 0 that getLong would return;
                    // time_end is handled the same way.
                    if (cursor.isNull(timeStartIndex)) {
                        record.timeStart = null;
                    } else {
                        record.timeStart = cursor.getLong(timeStartIndex);
                    }
                    if (cursor.isNull(timeEndIndex)) {
                        record.timeEnd = null;
                    } else {
                        record.timeEnd = cursor.getLong(timeEndIndex);
                    }
                    record.title = cursor.getString(titleIndex);
                    record.description = cursor.getString(descriptionIndex);
                    record.typeEvent = cursor.getString(typeEventIndex);
                    recList.add(record);
                }
            } finally {
                // Runs on success or on an exception, so the cursor is always closed and the query
                // returned to the pool.
                cursor.close();
                query.release();
            }

            // post the list
            result.postValue(recList);
        }
    }

    /**
     * Each call starts a fresh NotifyTask, so repeated calls reread the table and post again.
     */
    public void loadNotifications() {
        SingleRunTask.start(new NotifyTask());
    }
}
