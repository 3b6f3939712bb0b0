package app.db.dao;

import o00Oo0.OooOO0O_2;
import o00Oo0.OooOo_2;

import database.OooO0o_2;

public final class EpgDao extends CatchupDao {
    public final OooOO0O_2 __db;

    public final OooOo_2 __preparedStmtOfDeleteChannels;

    public final OooOo_2 __preparedStmtOfDeletePrograms;

    public final OooOo_2 __preparedStmtOfDeleteExpired;

    public final OooOo_2 __preparedStmtOfDeleteOrphans;

    public EpgDao(final OooOO0O_2 __db) {
        this.__db = __db;
        this.__preparedStmtOfDeleteChannels = new OooOo_2(__db) {
            @Override
            public String ʻ() {
                return "DELETE FROM epg_channels WHERE sid_epg = ?";
            }
        };
        this.__preparedStmtOfDeletePrograms = new OooOo_2(__db) {
            @Override
            public String ʻ() {
                return "DELETE FROM epg_programs WHERE sid_epg = ?";
            }
        };
        this.__preparedStmtOfDeleteExpired = new OooOo_2(__db) {
            @Override
            public String ʻ() {
                return "DELETE FROM epg_programs WHERE time_end < ?";
            }
        };
        this.__preparedStmtOfDeleteOrphans = new OooOo_2(__db) {
            @Override
            public String ʻ() {
                // A program is matched to its channel by the text key sid_epg-id_channel. For
                // example, sid 3 and channel 42 give "3-42".
                return "DELETE FROM epg_programs WHERE sid_epg||'-'||id_channel not in (SELECT sid_epg||'-'||id_channel FROM epg_channels)";
            }
        };
    }

    @Override
    public void deleteChannels(long sid) {
        __db.ʻ();
        final OooO0o_2 stmt = __preparedStmtOfDeleteChannels.super__4();
        stmt.OooO0O0.bindLong(1, sid);
        __db.OooO00o();
        try {
            stmt.OooO0o0();
            __db.OooOO0O();
        } finally {
            __db.OooO0o();
            // The bound statement goes back to its holder in finally, whether or not the delete
            // threw.
            __preparedStmtOfDeleteChannels.OooO00o(stmt);
        }
    }

    @Override
    public void deletePrograms(long sid) {
        __db.ʻ();
        final OooO0o_2 stmt = __preparedStmtOfDeletePrograms.super__4();
        stmt.OooO0O0.bindLong(1, sid);
        __db.OooO00o();
        try {
            stmt.OooO0o0();
            __db.OooOO0O();
        } finally {
            __db.OooO0o();
            __preparedStmtOfDeletePrograms.OooO00o(stmt);
        }
    }

    @Override
    public void deleteBySid(long sid){
        // If deleteChannels throws, deletePrograms and the commit call are skipped. The finally
        // still runs.
        __db.OooO00o();
        try {
            deleteChannels(sid);
            deletePrograms(sid);
            __db.OooOO0O();
        } finally {
            __db.OooO0o();
        }
    }

    /**
     * Deletes programs that ended before the catch-up start, then programs whose
     * channel no longer exists.
     */
    public static void purgeExpiredAndOrphans(final EpgDao dao) {
        // This is the catch-up start, not the clock. time_end < start keeps a program that ends
        // exactly at the start.
        long now = dao.getCatchupStart();
        dao.__db.ʻ();
        final OooO0o_2 expiredStmt = dao.__preparedStmtOfDeleteExpired.super__4();
        expiredStmt.OooO0O0.bindLong(1, now);
        dao.__db.OooO00o();
        try {
            expiredStmt.OooO0o0();
            dao.__db.OooOO0O();
        } finally {
            dao.__db.OooO0o();
            dao.__preparedStmtOfDeleteExpired.OooO00o(expiredStmt);
        }
        // The orphan delete runs after the expiry delete and does not use its timestamp.
        dao.__db.ʻ();
        final OooO0o_2 orphansStmt = dao.__preparedStmtOfDeleteOrphans.super__4();
        dao.__db.OooO00o();
        try {
            orphansStmt.OooO0o0();
            dao.__db.OooOO0O();
        } finally {
            dao.__db.OooO0o();
            dao.__preparedStmtOfDeleteOrphans.OooO00o(orphansStmt);
        }
    }

    @Override
    public void deleteExpiredAndOrphans(){
        __db.OooO00o();
        try {
            purgeExpiredAndOrphans(this);
            __db.OooOO0O();
        } finally {
            __db.OooO0o();
        }
    }

}
