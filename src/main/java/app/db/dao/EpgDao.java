/*
 * Room access to EPG channels and programs: it deletes the data of one EPG source and purges
 * programs that have expired or lost their channel. Each statement is a SharedSQLiteStatement that
 * is acquired, bound, run in a transaction and released. deleteBySid and deleteExpiredAndOrphans
 * wrap two such steps in an outer transaction. Because Android SQLite transactions nest, the pair
 * commits together or the whole outer transaction rolls back.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class EpgDao extends CatchupDao {
    public final RoomDatabase __db;

    /** The same database under the names the callers use. */
    public final RoomDatabase db, database;

    /**
     * Parameter 1 is the EPG source sid; channel rows and program rows have separate statements.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteChannels;

    public final SharedSQLiteStatement __preparedStmtOfDeletePrograms;

    public final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

    public EpgDao(final RoomDatabase __db) {
        this.__db = __db;
        this.db = __db;
        this.database = __db;
        this.__preparedStmtOfDeleteChannels = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM epg_channels WHERE sid_epg = ?";
            }
        };
        this.__preparedStmtOfDeletePrograms = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM epg_programs WHERE sid_epg = ?";
            }
        };
        this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The comparison is strict, so a program that ends exactly at the bound is kept.
                return "DELETE FROM epg_programs WHERE time_end < ?";
            }
        };
        this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Rows match on a text key such as '3-12' for sid_epg 3 and id_channel 12. A
                // program with a NULL in either column gets a NULL key, so NOT IN is not true for
                // it and it stays.
                return "DELETE FROM epg_programs WHERE sid_epg||'-'||id_channel not in (SELECT sid_epg||'-'||id_channel FROM epg_channels)";
            }
        };
    }

    @Override
    public void deleteChannels(long sid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = __preparedStmtOfDeleteChannels.acquire();
        stmt.bindLong(1, sid);
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteChannels.release(stmt);
        }
    }

    @Override
    public void deletePrograms(long sid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = __preparedStmtOfDeletePrograms.acquire();
        stmt.bindLong(1, sid);
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeletePrograms.release(stmt);
        }
    }

    @Override
    public void deleteBySid(long sid){
        // This outer transaction makes the inner ones nest, so channels and programs of the sid
        // are deleted together or not at all.
        __db.beginTransaction();
        try {
            deleteChannels(sid);
            deletePrograms(sid);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes programs that ended before the catch-up start, then programs whose
     * channel no longer exists.
     */
    public static void purgeExpiredAndOrphans(final EpgDao dao) {
        // Despite its name, this holds the catch-up start from getCatchupStart, which can be days
        // before the current time.
        long now = dao.getCatchupStart();
        dao.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement expiredStmt = dao.__preparedStmtOfDeleteExpired.acquire();
        // Programs ending before the catch-up start are deleted, so catch-up viewing keeps the
        // data it may still show.
        expiredStmt.bindLong(1, now);
        dao.__db.beginTransaction();
        try {
            expiredStmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
            dao.__preparedStmtOfDeleteExpired.release(expiredStmt);
        }
        // This step has no parameters and runs in its own transaction after the expired programs
        // are gone.
        dao.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement orphansStmt = dao.__preparedStmtOfDeleteOrphans.acquire();
        dao.__db.beginTransaction();
        try {
            orphansStmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
            dao.__preparedStmtOfDeleteOrphans.release(orphansStmt);
        }
    }

    @Override
    public void deleteExpiredAndOrphans(){
        // Wraps both purge steps so their inner transactions nest, and a failure in either rolls
        // both back.
        __db.beginTransaction();
        try {
            purgeExpiredAndOrphans(this);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

}
