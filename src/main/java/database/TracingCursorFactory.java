/*
 * Cursor factory used by SQLiteDatabase for each query. Before building a cursor, it passes the
 * query, wrapped in a ProgramWrapper, to the stored handle's release method. It then returns a
 * plain SQLiteCursor over that same query.
 */
package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.annotation.NonNull;

import release.handle.ResourceHandle;

@SuppressWarnings("unused")
public class TracingCursorFactory implements SQLiteDatabase.CursorFactory {
    @NonNull
    public final ResourceHandle callback;

    /**
     * The DatabaseWrapper argument is not kept.
     */
    public TracingCursorFactory(DatabaseWrapper ignore, @NonNull ResourceHandle callback) {
        this.callback = callback;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        // The handle receives the program before the cursor exists.
        callback.release(new ProgramWrapper(query));
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
