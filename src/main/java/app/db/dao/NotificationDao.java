/*
 * Provides data access for ProgramNotification rows. insert, delete and deleteOutdated forward to
 * abstract methods. getNotificationSids runs its own Room query through the database held by
 * NotificationDaoImpl.
 */
package app.db.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.db.entity.ProgramNotification;

public abstract class NotificationDao {

    abstract public void insertNotification(ProgramNotification notification);
    
    abstract public void removeNotification(final long sid);

    abstract public void deleteNotification(final long sid);

    public void insert(ProgramNotification notification) {
        insertNotification(notification);
    }

    /**
     * Marks the notification with this sid deleted.
     */
    public void delete(long sid) {
        deleteNotification(sid);
    }

    /**
     * Marks every notification that starts before now deleted.
     */
    public void deleteOutdated(long now) {
        removeNotification(now);
    }


    @SuppressWarnings("unchecked")
    public HashSet<Long> getNotificationSids() {
        // The cast throws ClassCastException unless this object is a NotificationDaoImpl, whose
        // __db field supplies the database.
        final NotificationDaoImpl _impl = (NotificationDaoImpl) this;
        // The strict comparison excludes rows whose sync_time is -1 or lower, and rows where it is
        // null.
        final String _sql = "SELECT sid FROM notifications WHERE sync_time > -1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        _impl.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(_impl.__db, _statement, false, null);
        try {
            final int _tmp;
            _tmp = _cursor.getCount();
            final List<Long> _result = new ArrayList<Long>(_tmp);
            while (_cursor.moveToNext()) {
                final Long _item;
                // A null sid is kept as a null element rather than skipped.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            // The HashSet drops duplicates, so sids 5, 7, 5 give the set {5, 7}.
            return new HashSet<Long>(_result);
        } finally {
            // The cursor is closed and the pooled statement released even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
