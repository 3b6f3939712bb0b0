/*
 * Holds a compiled SQLite program as a Releasable, so closing the wrapper closes that program.
 * TracingCursorFactory creates one for each cursor query.
 */
package database;

import android.database.sqlite.SQLiteProgram;

import androidx.annotation.NonNull;

import release.handle.Releasable;

@SuppressWarnings("unused")
public class ProgramWrapper implements Releasable {
    @NonNull
    public final
    SQLiteProgram program;

    public ProgramWrapper(@NonNull SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void close() {
        this.program.close();
    }
}
