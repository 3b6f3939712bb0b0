package app.epg.sync;

import android.content.Context;
import android.database.Cursor;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.db.model.CacheInfo;
import app.db.model.ItemsPage;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.Tags;

import app.db.DatabaseHolder;

import app.db.dao.ChannelDao;
import app.db.dao.EpgDaoImpl;

import app.db.entity.EpgSource;

import app.task.BackgroundTask;

import app.epg2.ChannelUpdateTask;
import app.epg2.EpgContextHolder;

import androidx.room.util.CursorUtil;

import app.util3.AndroidUtils;

public class EpgSyncTask implements BackgroundTask.Callback {

    /**
     * Result of run: the sid of the matched EPG source, or null when none matched; onComplete
     * shows the dialog only while it is null.
     */
    public Long epgId;
    public final PlaylistUpdateTask owner;
    public final ItemsPage playlist;
    /**
     * EPG URL from the parsed playlist; the four lookup variants are built from it, and it is the
     * text shown in the dialog.
     */
    public final String url;

    public EpgSyncTask(PlaylistUpdateTask owner, ItemsPage playlist, String url) {
        this.owner = owner;
        this.playlist = playlist;
        this.url = url;
    }

    @Override
    public void run() {
        if (!playlist.isAllowInternalEpg) return;

        // Cleared first so that a value from an earlier run cannot make onComplete skip the
        // dialog.
        epgId = null;
        // Returns with epgId null when the playlist's cachedHash already equals this URL.
        if ((playlist == null) || (AndroidUtils.areEqualNullable(playlist.cachedHash, url))) return;

        // Each branch below adds exactly one host variant and then two more entries, so the list
        // always holds four entries, one per query placeholder.
        List<String> ownUrls = new ArrayList<>();
        ownUrls.add(url);

        String andotherUrl = "";
        if (url.contains("//www.")) {
            andotherUrl = url.replaceFirst("//www\\.", "//");
            ownUrls.add(andotherUrl);
        } else {
            // Only the first "//" (after the scheme) is changed.
            andotherUrl = url.replaceFirst("//", "//www.");
            ownUrls.add(andotherUrl);
        }

        // Scheme variants swap https and http in both the URL and its host variant; contains
        // matches anywhere in the string, and replace changes every occurrence.
        if (url.contains("https://")) {
            ownUrls.add(url.replace("https://", "http://"));
            ownUrls.add(andotherUrl.replace("https://", "http://"));
        } else if (url.contains("http://")) {
            ownUrls.add(url.replace("http://", "https://"));
            ownUrls.add(andotherUrl.replace("http://", "https://"));
        } else {
            // Without either scheme, the URL itself fills the last two slots; a repeated OR term
            // does not change which rows match.
            ownUrls.add(url);
            ownUrls.add(url);
        }

        ChannelDao epgDao = DatabaseHolder.getDatabase().getEpgDao();
        String url1 = ownUrls.get(0);
        String url2 = ownUrls.get(1);
        String url3 = ownUrls.get(2);
        String url4 = ownUrls.get(3);
        EpgDaoImpl epgDaoImpl = (EpgDaoImpl) epgDao;
        // The placeholders take the four list entries in order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM epgs WHERE sync_time<>-1 AND (url = ? OR url = ? OR url = ? OR url = ?)",
                4);
        if (url1 == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, url1);
        }
        if (url2 == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, url2);
        }
        if (url3 == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, url3);
        }
        if (url4 == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, url4);
        }
        epgDaoImpl.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(epgDaoImpl.database, query, false, null);
        List<EpgSource> sources;
        try {
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int enableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enable");
            int modeOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_order");
            int modeDownloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_download");
            int modeFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_format");
            int updateHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_hours");
            int orderUseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_use");
            int isDashboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_dashboard");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            int serverLastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_lastmodifed");
            int serverContentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_contentlength");
            int clientLastRefreshIndex = CursorUtil.getColumnIndexOrThrow(cursor, "client_lastrefresh");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int profileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
            sources = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StreamSource source;
                // Each embedded object is built only when at least one of its columns is non-null;
                // otherwise the field stays null.
                if (cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)) {
                    source = null;
                } else {
                    source = new StreamSource();
                    source.url = cursor.getString(urlIndex);
                    source.userAgent = cursor.getString(userAgentIndex);
                    source.referrer = cursor.getString(referrerIndex);
                }
                CacheInfo cacheInfo;
                if (cursor.isNull(serverLastModifiedIndex) && cursor.isNull(serverContentLengthIndex)
                        && cursor.isNull(clientLastRefreshIndex)) {
                    cacheInfo = null;
                } else {
                    cacheInfo = new CacheInfo();
                    cacheInfo.serverLastModified = cursor.getLong(serverLastModifiedIndex);
                    cacheInfo.serverContentLength = cursor.getLong(serverContentLengthIndex);
                    cacheInfo.clientLastRefresh = cursor.getLong(clientLastRefreshIndex);
                }
                Tags tags;
                if (!cursor.isNull(tagsIndex)) {
                    tags = new Tags();
                    tags.tags = cursor.getString(tagsIndex);
                } else {
                    tags = null;
                }
                ProfileRef profile;
                if (!cursor.isNull(profileIndex)) {
                    profile = new ProfileRef();
                    profile.profileId = cursor.getLong(profileIndex);
                } else {
                    profile = null;
                }
                EpgSource epgSource = new EpgSource();
                epgSource.syncTime = cursor.getLong(syncTimeIndex);
                epgSource.name = cursor.getString(nameIndex);
                epgSource.enabled = cursor.getInt(enableIndex) != 0;
                epgSource.modeOrder = cursor.getString(modeOrderIndex);
                epgSource.modeDownload = cursor.getString(modeDownloadIndex);
                epgSource.modeFormat = cursor.getString(modeFormatIndex);
                epgSource.updateHours = cursor.getInt(updateHoursIndex);
                epgSource.orderUse = cursor.getInt(orderUseIndex);
                epgSource.isDashboard = cursor.getInt(isDashboardIndex) != 0;
                epgSource.syncId = cursor.getLong(sidIndex);
                epgSource.urlQuery = source;
                epgSource.contentParams = cacheInfo;
                epgSource.tags = tags;
                epgSource.profile = profile;
                sources.add(epgSource);
            }
        } finally {
            // Runs even when mapping throws, closing the cursor and returning the query to Room's
            // pool.
            cursor.close();
            query.release();
        }

        // With several matches the first row wins; the query has no ORDER BY, so SQLite decides
        // which row comes first. The id is set on the playlist in memory, and a link row is
        // written through the EPG link DAO.
        if (sources.size() > 0) {
            epgId = sources.get(0).syncId;
            playlist.internalEpgId = epgId;
            DatabaseHolder.getDatabase().getEpgLinkDao().linkEpg(playlist.syncId, epgId);
        }
    }

    @Override
    public void onComplete() {
        if (!playlist.isAllowInternalEpg) return;
        // A null epgId here means run found no stored source for any URL variant or stopped at the
        // cachedHash check.
        if (epgId != null) return;

        // The owner's listener must be an EpgContextHolder; without its context, no dialog is
        // shown.
        EpgContextHolder holder = (EpgContextHolder) owner.listener;
        Context context = holder.context;
        if (context != null) {
            // The message has the URL formatted into it, and the ChannelUpdateTask built from the
            // same holder, playlist and URL is passed to the dialog along with the Use and No
            // labels.
            AndroidUtils.showConfirmDialog(
                    context,
                    context.getString(R.string.warning),
                    String.format(holder.context.getString(R.string.dialog_useinternalepg), url),
                    holder.context.getString(R.string.use),
                    holder.context.getString(R.string.no),
                    new ChannelUpdateTask(holder, playlist, url)
            );
        }
    }
}
