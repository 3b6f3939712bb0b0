/*
 * Catch-up side of the EPG data access: it works out how far back program data must be kept and
 * runs a raw query for the next programs of chosen channels. Both queries reach the database by
 * casting this object to EpgDao, the only subclass shown, and the delete methods are left to that
 * subclass.
 */
package app.db.dao;

import android.database.Cursor;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import app.settings.CatchupUtils;

import app.db.model.UrlHolder;

import androidx.sqlite.db.SimpleSQLiteQuery;

public abstract class CatchupDao extends CatchupDaoBase {

    public abstract void deleteChannels(long sid);

    public abstract void deletePrograms(long sid);

    public abstract void deleteBySid(long sid);

    /**
     * Earliest timestamp still needed for catch-up: the larger of the configured
     * catch-up days and the desired cache length, counted back from now.
     */
    public long getCatchupStart() {
        long now = BaseApplication.getTimestamp();
        // The inner UNION takes the largest catch-up day count from playlists and from channels,
        // leaving out rows whose mode_catchup is 'no'; the outer max picks the larger of the two.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT max(f) FROM (" +
                "SELECT max(catchup_days) f FROM playlists WHERE mode_catchup<>'no' " +
                "UNION " +
                "SELECT max(catchup_days) FROM playlist_channels WHERE mode_catchup<>'no')");
        Cursor cursor = ((EpgDao) this).__db.query(query);
        // Example: if the query gives 7 and the desired cache is 3 days, start is now - 7 *
        // 86400000 = now - 604800000 ms.
        long start = cursor.moveToFirst()
                ? now - Math.max(cursor.getLong(0), CatchupUtils.getCatchupDesiredCacheDays()) * 86400000L
                : now;
        cursor.close();
        return start;
    }

    public abstract void deleteExpiredAndOrphans();

    public void deleteExpired() {
        // Delegates to the subclass, which purges programs that have expired and programs whose
        // channel is gone.
        deleteExpiredAndOrphans();
    }

    public Cursor queryEpgForChannels(UrlHolder urlHolder,
                                      Integer limit,
                                      Long backTS) {
        // %1$s is inserted verbatim as the id list for IN, %2$s is the lower bound on time_end,
        // and %3$s caps the number of programs per channel. The subquery picks each channel's
        // earliest-starting programs that end after that bound.
        final String sql = "SELECT ec.id AS uid_channel, ep.id, ep.sid_epg, ep.id_channel, ep.time_start, ep.time_end, ep.title, ep.category_tags\n" +
                "FROM epg_channels ec, epg_programs ep\n" +
                "WHERE\n" +
                "ec.id in (%1$s) AND\n" +
                "ep.id in\n" +
                "(\n" +
                "SELECT internal.id\n" +
                "FROM epg_programs internal\n" +
                "WHERE ec.sid_epg=internal.sid_epg AND " +
                "ec.id_channel=internal.id_channel AND " +
                "internal.time_end>%2$s\n" +
                "ORDER BY internal.time_start\n" +
                "LIMIT %3$s\n" +
                ")\n" +
                "ORDER BY ec.id_channel, ep.time_start";
        // limit and backTS must be non-null, or toString throws NullPointerException.
        SimpleSQLiteQuery src = new SimpleSQLiteQuery(String.format(sql, urlHolder.value, backTS.toString(), limit.toString()));
        // The cursor is returned open, so the caller owns it and must close it.
        return ((EpgDao) this).__db.query(src);
    }

}
