/*
 * Wraps an SQLiteDatabase so that every raw query runs through a TracingCursorFactory holding a
 * resource handle. rawQuery builds a NamedResourceHandle from the SQL text. rawQueryWithCallback
 * then runs the handle's name as the query with no bind arguments. Closing the wrapper closes the
 * database.
 */
package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.io.IOException;

import release.handle.Closer;
import release.handle.NamedResourceHandle;
import release.handle.ResourceHandle;

@SuppressWarnings("unused")
public class DatabaseWrapper implements Closer {
    /**
     * Always passed as the selection arguments, so queries run here cannot use ? placeholders.
     */
    public static final String[] NO_ARGS = {};

    @NonNull
    public final SQLiteDatabase database;

    public DatabaseWrapper(@NonNull SQLiteDatabase database) {
        this.database = database;
    }

    @NonNull
    public Cursor rawQuery(String sql) {
        return rawQueryWithCallback(new NamedResourceHandle(sql));
    }

    @NonNull
    public Cursor rawQueryWithCallback(final ResourceHandle callback) {
        // The factory is created per query, so each cursor reports to the handle that asked for
        // it.
        return database.rawQueryWithFactory(new TracingCursorFactory(this, callback), callback.getName(), NO_ARGS, null);
    }

    @Override
    public void close() throws IOException {
        database.close();
    }

    @NonNull
    public String getPath() {
        return database.getPath();
    }
}
