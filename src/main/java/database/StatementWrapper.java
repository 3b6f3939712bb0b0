/*
 * Wraps a SupportSQLiteStatement and exposes it through several identical public fields. It also
 * offers paired execute methods: both update methods return the count of rows changed, and both
 * insert methods return the new row id, or -1 when the insert fails. Closing the wrapper closes
 * the statement.
 */
package database;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import release.handle.Releasable;

@SuppressWarnings("unused")
public class StatementWrapper implements Releasable {
    @NonNull
    public final
    SupportSQLiteStatement statement;

    /**
     * The same statement under the names the DAOs bind through.
     */
    public final SupportSQLiteStatement delegate, sqlStatement, program, mDelegate, sqliteStatement;

    /**
     * Wraps a statement that Room handed out; close() ends the statement.
     */
    public StatementWrapper(@NonNull SupportSQLiteStatement statement) {
        this.statement = statement;
        this.delegate = statement;
        this.sqlStatement = statement;
        this.program = statement;
        this.mDelegate = statement;
        this.sqliteStatement = statement;
    }

    /**
     * Same call as executeUpdateDelete; the two names behave identically.
     */
    public int executeUpdate() {
        return statement.executeUpdateDelete();
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    /**
     * Same call as executeInsert.
     */
    public long insert() {
        return statement.executeInsert();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public void close() {
        try {
            statement.close();
        } catch (java.io.IOException e) {
            // The checked IOException is rethrown unchecked, so this close() itself declares no
            // checked exceptions.
            throw new RuntimeException(e);
        }
    }
}
