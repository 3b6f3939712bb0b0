package app.epg2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import app.db.DatabaseHolder;
import app.db.dao.NotificationDaoImpl;
import app.db.entity.NotificationRecord;
import app.task.SingleRunTask;

import o00o0O.o00000O0_2;

import o00Oo0.OooOOO_2;

import o0OoOo0.OooOo00_2;

/**
 * Loads stored notification records off the calling thread and posts them through listResult.
 */
public class NotificationsLoader extends BaseViewModel {

    /**
     * Must be assigned before loadNotifications runs, because the task reads it without a null
     * check.
     */
    public MutableLiveData<List> listResult;

    class NotifyTask implements SingleRunTask.Callback {

        @Override
        public void run() {
            // Read once, so the whole run posts to the same holder even if the field is reassigned
            // meanwhile.
            MutableLiveData<List> result = listResult;

            // read all notifications that have a sync time
            NotificationDaoImpl dao = (NotificationDaoImpl) DatabaseHolder.getInstance().getNotificationDao();
            // Rows whose sync_time is -1 are left out, and results come back in time_start order.
            OooOOO_2 query = OooOOO_2.OooO0o("SELECT * FROM notifications WHERE sync_time > -1 ORDER BY time_start",
                    0);
            dao.database.ʻ();
            Cursor cursor = o00000O0_2.ʻ(dao.database, query, false, null);
            ArrayList<NotificationRecord> recList;
            try {
                // Indexes are looked up by column name, so the row loop does not depend on the
                // column order of SELECT *.
                int syncTimeIndex = OooOo00_2.OooOo00(cursor, "sync_time");
                int sidPlaylistChannelIndex = OooOo00_2.OooOo00(cursor, "sid_playlistchannel");
                int nameChannelIndex = OooOo00_2.OooOo00(cursor, "name_channel");
                int iconChannelIndex = OooOo00_2.OooOo00(cursor, "icon_channel");
                int timeStartIndex = OooOo00_2.OooOo00(cursor, "time_start");
                int timeEndIndex = OooOo00_2.OooOo00(cursor, "time_end");
                int titleIndex = OooOo00_2.OooOo00(cursor, "title");
                int descriptionIndex = OooOo00_2.OooOo00(cursor, "description");
                int typeEventIndex = OooOo00_2.OooOo00(cursor, "type_event");
                int sidIndex = OooOo00_2.OooOo00(cursor, "sid");
                // Sized to the row count. An empty result posts an empty list, never null.
                recList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    NotificationRecord record = new NotificationRecord();
                    record.syncTime = cursor.getLong(syncTimeIndex);
                    record.sidPlaylistChannel = cursor.getLong(sidPlaylistChannelIndex);
                    record.nameChannel = cursor.getString(nameChannelIndex);
                    record.iconChannel = cursor.getString(iconChannelIndex);
                    // time_start and time_end can be null, so they are stored as null instead of
                    // being read as 0.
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
                    record.sid = cursor.getLong(sidIndex);
                    recList.add(record);
                }
            } finally {
                // The cursor and query are released even if reading a row throws, and in that case
                // nothing is posted.
                cursor.close();
                query.release();
            }

            // post the list
            result.postValue(recList);
        }
    }

    public void loadNotifications() {
        SingleRunTask.start(new NotifyTask());
    }
}
