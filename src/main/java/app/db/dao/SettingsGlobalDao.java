/*
 * Reads and writes rows of the settings_global table through Room. The constructor builds an
 * insert-or-replace adapter, an update adapter keyed on sid, and a shared statement that sets one
 * row's sync_time to -1. getSetting looks up one record by its key_setting value, and saveChannel
 * inserts a record inside its own transaction. Both binders fill parameters in the column order
 * sync_time, key_setting, value_string, value_long, sid. The public fields db, insertAdapter and
 * deleteStatement are set last in the constructor and point at the same objects as database,
 * insertionAdapter and markNotificationUnsyncedStatement.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.util.DBUtil;

import database.StatementWrapper;

import app.db.entity.SettingRecord;

import androidx.room.util.CursorUtil;

public final class SettingsGlobalDao extends ChannelDao2 {
    /** The same objects under the names the callers use. */
    public final RoomDatabase db;
    public final EntityInsertionAdapter<SettingRecord> insertAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public final RoomDatabase database;
    public final EntityInsertionAdapter<SettingRecord> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<SettingRecord> updateAdapter;
    public final SharedSQLiteStatement markNotificationUnsyncedStatement;

    public SettingsGlobalDao(RoomDatabase database) {
        this.database = database;
        // Binding a null key or string value writes SQL NULL, while the long fields are bound as
        // plain numbers, so an unset value is stored as 0 and never as NULL.
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement _statement, Object item) {
                final StatementWrapper statement = new StatementWrapper(_statement);
                SettingRecord record = (SettingRecord) item;
                long syncTime = record.syncTime;
                statement.delegate.bindLong(1, syncTime);
                String key = record.key;
                if (key == null) {
                    statement.delegate.bindNull(2);
                } else {
                    statement.delegate.bindString(2, key);
                }
                String stringValue = record.valueString;
                if (stringValue == null) {
                    statement.delegate.bindNull(3);
                } else {
                    statement.delegate.bindString(3, stringValue);
                }
                long longValue = record.valueLong;
                statement.delegate.bindLong(4, longValue);
                // sid is taken from getId(), while getSetting fills syncId from the same column; a
                // record that is read and saved again keeps its row only if getId() returns that
                // syncId.
                long sid = record.getId();
                statement.delegate.bindLong(5, sid);
            }

            @Override
            public String createQuery() {
                // OR REPLACE: a row that clashes on a unique or primary key is removed and this
                // one is inserted in its place.
                return "INSERT OR REPLACE INTO `settings_global` (`sync_time`,`key_setting`,`value_string`,`value_long`,`sid`) VALUES (?,?,?,?,?)";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement _statement, Object item) {
                final StatementWrapper statement = new StatementWrapper(_statement);
                SettingRecord record = (SettingRecord) item;
                long syncTime = record.syncTime;
                statement.delegate.bindLong(1, syncTime);
                String key = record.key;
                if (key == null) {
                    statement.delegate.bindNull(2);
                } else {
                    statement.delegate.bindString(2, key);
                }
                String stringValue = record.valueString;
                if (stringValue == null) {
                    statement.delegate.bindNull(3);
                } else {
                    statement.delegate.bindString(3, stringValue);
                }
                long longValue = record.valueLong;
                statement.delegate.bindLong(4, longValue);
                long sid = record.getId();
                statement.delegate.bindLong(5, sid);
                // Parameter 6 feeds the WHERE clause with the same getId() as parameter 5, so the
                // row keeps its sid and only the other four columns change; if no row has that
                // sid, nothing is updated.
                long whereSid = record.getId();
                statement.delegate.bindLong(6, whereSid);
            }

            @Override
            public String createQuery() {
                // OR ABORT: a constraint violation undoes this statement and throws.
                return "UPDATE OR ABORT `settings_global` SET `sync_time` = ?,`key_setting` = ?,`value_string` = ?,`value_long` = ?,`sid` = ? WHERE `sid` = ?";
            }
        };
        markNotificationUnsyncedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Setting sync_time to -1 marks the setting so deleteUnsynced in
                // SyncCleanupDao removes it.
                return "UPDATE settings_global SET sync_time = -1 WHERE sid = ?";
            }
        };
        // These are assigned only after the three objects above exist, so each alias refers to the
        // same instance.
        this.db = database;
        this.insertAdapter = insertionAdapter;
        this.deleteStatement = markNotificationUnsyncedStatement;
    }

    @Override
    public SettingRecord getSetting(String key) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM settings_global WHERE key_setting = ?", 1);
        // A null key binds NULL, and key_setting = NULL is never true in SQL, so the lookup then
        // returns null.
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        this.database.assertNotSuspendingTransaction();
        RoomDatabase database = this.database;
        SettingRecord record = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Columns are found by name once, before any row is read; a missing column throws
            // instead of reading the wrong one.
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key_setting");
            int stringValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value_string");
            int longValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value_long");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            // Only the first row is used: with no match the method returns null, and if several
            // rows share the key, the others are ignored.
            if (cursor.moveToFirst()) {
                record = new SettingRecord();
                record.syncTime = cursor.getLong(syncTimeIndex);
                record.key = cursor.getString(keyIndex);
                record.valueString = cursor.getString(stringValueIndex);
                record.valueLong = cursor.getLong(longValueIndex);
                record.syncId = cursor.getLong(sidIndex);
            }
        } finally {
            // The cursor is closed and the query returned to Room's pool even when reading throws.
            cursor.close();
            query.release();
        }
        return record;
    }

    @Override
    public void saveChannel(SettingRecord channel) {
        // The insert runs in a transaction of its own and is committed only when insert returns
        // without throwing.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(channel);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
