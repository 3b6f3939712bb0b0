package database;

import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

import release.handle.Releasable;

@SuppressWarnings("unused")
public class StatementWrapper extends ProgramWrapper implements Releasable {
    @NonNull
    public final
    SQLiteStatement statement;

    /**
     * The base class holds the same statement, so close() ends this statement too.
     */
    public StatementWrapper(@NonNull SQLiteStatement statement) {
        super(statement);

        this.statement = statement;
    }

    /**
     * Returns the number of rows changed.
     */
    public int executeUpdate() {
        return statement.executeUpdateDelete();
    }

    /**
     * Returns the new row ID, or -1 if the insert failed.
     */
    public long insert() {
        return statement.executeInsert();
    }
}
