/*
 * Registers a new EPG source for a playlist's EPG URL, then links the playlist page to that
 * source. It inserts a source named from the playlist's host, signals a data change, and reads
 * back every source row with the same URL whose sync_time is not -1, mapping each row by hand into
 * an EpgSource. The first row's sync id is used to start an EPG load and is stored on the page and
 * in the EPG link table. Everything runs synchronously in run, in this order.
 */
package app.epg.sync;

import android.database.Cursor;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.db.model.CacheInfo;
import app.db.model.ItemsPage;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.Tags;

import app.db.DatabaseHolder;

import app.db.dao.EpgDaoImpl;

import app.db.entity.EpgSource;

import app.task.SingleRunTask;

import sync.SyncModeUtils;

import app.util3.AndroidUtils;

import app.core3.TextUtil;

import androidx.room.util.CursorUtil;

/**
 * Holds the playlist page to link and the EPG URL to register as a new source.
 */
public final class EpgRefreshTask implements SingleRunTask.Callback {
    public final ItemsPage source;
    public final String url;

    public EpgRefreshTask(ItemsPage source, String url) {
        this.source = source;
        this.url = url;
    }

    @Override
    public void run() {
        EpgSource epg = new EpgSource();
        // The name is the epg_fromplaylist string formatted with the host taken from the
        // playlist's own URL.
        epg.name = String.format(BaseApplication.getContext().getString(R.string.epg_fromplaylist), TextUtil.extractHost(source.urlQueryConfig.url));
        epg.urlQuery.url = url;
        // 0 is not -1, so the sync_time<>-1 filter below does not exclude this row for that
        // reason.
        epg.syncTime = 0L;
        DatabaseHolder.getInstance().getChannelDao().insert(epg);
        // Called after the insert and before the lookup.
        SyncModeUtils.syncOnDataChange();
        // Read back from the new source; here it holds the same value as the url field.
        String epgUrl = epg.urlQuery.url;
        // The channel DAO is cast to EpgDaoImpl to reach its database for the raw query.
        EpgDaoImpl epgDao = (EpgDaoImpl) DatabaseHolder.getInstance().getChannelDao();
        // Matches source rows by URL only and has no ORDER BY, so which matching row comes first
        // is not fixed by the query.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM epgs WHERE sync_time<>-1 AND url = ?", 1);
        if (epgUrl == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, epgUrl);
        }
        epgDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(epgDao.database, query, false, null);
        ArrayList<EpgSource> list;
        try {
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int enableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enable");
            int modeOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_order");
            int modeDownloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_download");
            int modeFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_format");
            int updateHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_hours");
            int orderUseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_use");
            int dashboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_dashboard");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_lastmodifed");
            int contentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_contentlength");
            int lastRefreshIndex = CursorUtil.getColumnIndexOrThrow(cursor, "client_lastrefresh");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int profileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StreamSource streamSource;
                // A StreamSource is built when any of url, user agent or referrer is set; all
                // three null gives a null urlQuery.
                if (cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)) {
                    streamSource = null;
                } else {
                    streamSource = new StreamSource();
                    streamSource.url = cursor.getString(urlIndex);
                    streamSource.userAgent = cursor.getString(userAgentIndex);
                    streamSource.referrer = cursor.getString(referrerIndex);
                }
                CacheInfo cacheInfo;
                // Likewise, cache info is null only when all three cache columns are null.
                if (cursor.isNull(lastModifiedIndex) && cursor.isNull(contentLengthIndex) && cursor.isNull(lastRefreshIndex)) {
                    cacheInfo = null;
                } else {
                    cacheInfo = new CacheInfo();
                    cacheInfo.serverLastModified = cursor.getLong(lastModifiedIndex);
                    cacheInfo.serverContentLength = cursor.getLong(contentLengthIndex);
                    cacheInfo.clientLastRefresh = cursor.getLong(lastRefreshIndex);
                }
                Tags tags;
                if (!cursor.isNull(tagsIndex)) {
                    tags = new Tags();
                    tags.tags = cursor.getString(tagsIndex);
                } else {
                    tags = null;
                }
                ProfileRef profile;
                // A null id_profile gives a null profile rather than an empty ProfileRef.
                if (!cursor.isNull(profileIndex)) {
                    profile = new ProfileRef();
                    profile.profileId = cursor.getLong(profileIndex);
                } else {
                    profile = null;
                }
                EpgSource item = new EpgSource();
                item.syncTime = cursor.getLong(syncTimeIndex);
                item.name = cursor.getString(nameIndex);
                item.enabled = cursor.getInt(enableIndex) != 0;
                item.modeOrder = cursor.getString(modeOrderIndex);
                item.modeDownload = cursor.getString(modeDownloadIndex);
                item.modeFormat = cursor.getString(modeFormatIndex);
                item.updateHours = cursor.getInt(updateHoursIndex);
                item.orderUse = cursor.getInt(orderUseIndex);
                item.isDashboard = cursor.getInt(dashboardIndex) != 0;
                item.syncId = cursor.getLong(sidIndex);
                item.urlQuery = streamSource;
                item.contentParams = cacheInfo;
                item.tags = tags;
                item.profile = profile;
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        Long epgInternalId = null;
        // Takes the first matched row's sync id and starts an EPG load for it with false as the
        // second argument.
        if (list.size() > 0) {
            epgInternalId = list.get(0).syncId;
            AndroidUtils.loadEpgForChannel(epgInternalId, false);
        }
        // Stays null when no row matched, so then neither the page nor its link row is changed.
        if (epgInternalId != null) {
            source.internalEpgId = epgInternalId;
            // Writes the page's syncId and its new internal EPG id to the link table so the stored
            // link matches the field just set.
            DatabaseHolder.getInstance().getEpgLinkDao().updateInternalEpgId(source.syncId, source.internalEpgId);
        }
    }

}
