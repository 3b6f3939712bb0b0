/*
 * Loads EPG sources, each with its count of linked channels, into LiveData, optionally narrowed to
 * one tag. getEpgs creates the LiveData on first use and starts a load. loadEpgs queries on a
 * background task and maps each cursor row into a SourceEntry holding an EpgSource and its
 * embedded stream, cache, tag and profile objects. Each embedded object is left null when all of
 * its columns are null. Every call to loadEpgs re-queries and posts a fresh list, so it also
 * serves as a refresh, as EpgLoadCallback2 uses it.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.db.DatabaseHolder;

import app.db.dao.EpgDaoImpl;

import app.db.entity.EpgSource;
import app.db.entity.SourceEntry;

import app.db.model.CacheInfo;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.Tags;

import app.core2.UrlChecker;

import app.task.SingleRunTask;

import androidx.room.util.CursorUtil;

public class EpgViewModel extends BaseViewModel {

    /**
     * When null or empty, all sources are loaded; otherwise only sources whose comma-separated
     * tags contain this exact tag are loaded.
     */
    public String tagFilter;
    public UrlChecker flag = new UrlChecker(false);

    public MutableLiveData<List<SourceEntry>> epgs;

    /**
     * Needs epgs to exist already, which getEpgs ensures; tagFilter is read when the background
     * task runs, not when it is started.
     */
    public void loadEpgs() {
        SingleRunTask.start(new SingleRunTask.Callback() {
            @Override
            public void run() {
                EpgDaoImpl dao = (EpgDaoImpl) DatabaseHolder.getDatabase().getDao();
                RoomSQLiteQuery query;
                // Both queries skip sources whose sync_time is -1, count matching epg_channels
                // rows through the left join (0 for a source with no channels), and sort by
                // order_use.
                if (TextUtils.isEmpty(tagFilter)) {
                    query = RoomSQLiteQuery.acquire("SELECT e.*, count(ec.sid_epg) as items FROM epgs e LEFT OUTER JOIN epg_channels ec ON e.sid=ec.sid_epg WHERE e.sync_time!=-1 GROUP BY e.sid ORDER BY order_use",
                            0);
                } else {
                    String tag = tagFilter;
                    // Wrapping both the stored tags and the parameter in commas matches whole tags
                    // only: stored 'news,sport' becomes ',news,sport,', which matches '%,sport,%'
                    // but not '%,port,%'.
                    query = RoomSQLiteQuery.acquire("SELECT e.*, count(ec.sid_epg) as items FROM epgs e LEFT OUTER JOIN epg_channels ec ON e.sid=ec.sid_epg WHERE e.sync_time<>-1 AND ','||e.tags||',' like '%,'||?||',%' GROUP BY e.sid ORDER BY order_use",
                            1);
                    if (tag == null) {
                        query.bindNull(1);
                    } else {
                        query.bindString(1, tag);
                    }
                }
                dao.database.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                ArrayList<SourceEntry> result;
                try {
                    // Column indexes are resolved by name once, before the loop; a missing column
                    // throws instead of reading the wrong data.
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
                    int itemsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "items");
                    // Sized from the row count; one SourceEntry is added per row, even when its
                    // source is null.
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        EpgSource source;
                        // a row whose epg columns are all null carries no source
                        if (cursor.isNull(syncTimeIndex) && cursor.isNull(nameIndex) && cursor.isNull(enableIndex)
                                && cursor.isNull(modeOrderIndex) && cursor.isNull(modeDownloadIndex)
                                && cursor.isNull(modeFormatIndex) && cursor.isNull(updateHoursIndex)
                                && cursor.isNull(orderUseIndex) && cursor.isNull(dashboardIndex)
                                && cursor.isNull(sidIndex) && cursor.isNull(urlIndex)
                                && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)
                                && cursor.isNull(lastModifiedIndex) && cursor.isNull(contentLengthIndex)
                                && cursor.isNull(lastRefreshIndex) && cursor.isNull(tagsIndex)
                                && cursor.isNull(profileIndex)) {
                            source = null;
                        } else {
                            StreamSource stream;
                            // A StreamSource is built only if at least one of url, user agent or
                            // referrer is non-null; otherwise urlQuery stays null.
                            if (cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)) {
                                stream = null;
                            } else {
                                stream = new StreamSource();
                                stream.url = cursor.getString(urlIndex);
                                stream.userAgent = cursor.getString(userAgentIndex);
                                stream.referrer = cursor.getString(referrerIndex);
                            }
                            CacheInfo cacheInfo;
                            // As with the stream, once any of the three cache columns is non-null,
                            // all three are read into a new CacheInfo.
                            if (cursor.isNull(lastModifiedIndex) && cursor.isNull(contentLengthIndex)
                                    && cursor.isNull(lastRefreshIndex)) {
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
                            if (!cursor.isNull(profileIndex)) {
                                profile = new ProfileRef();
                                profile.profileId = cursor.getLong(profileIndex);
                            } else {
                                profile = null;
                            }
                            source = new EpgSource();
                            source.syncTime = cursor.getLong(syncTimeIndex);
                            source.name = cursor.getString(nameIndex);
                            // Booleans are stored as integers; any non-zero value reads as true.
                            source.enabled = cursor.getInt(enableIndex) != 0;
                            source.modeOrder = cursor.getString(modeOrderIndex);
                            source.modeDownload = cursor.getString(modeDownloadIndex);
                            source.modeFormat = cursor.getString(modeFormatIndex);
                            source.updateHours = cursor.getInt(updateHoursIndex);
                            source.orderUse = cursor.getInt(orderUseIndex);
                            source.isDashboard = cursor.getInt(dashboardIndex) != 0;
                            source.syncId = cursor.getLong(sidIndex);
                            source.urlQuery = stream;
                            source.contentParams = cacheInfo;
                            source.tags = tags;
                            source.profile = profile;
                        }
                        SourceEntry entry = new SourceEntry();
                        // The per-source channel count from the items alias is stored in position.
                        if (cursor.isNull(itemsIndex)) {
                            entry.position = null;
                        } else {
                            entry.position = cursor.getInt(itemsIndex);
                        }
                        entry.source = source;
                        result.add(entry);
                    }
                } finally {
                    // Closing the cursor and releasing the pooled query happen even if reading
                    // throws; in that case nothing is posted.
                    cursor.close();
                    query.release();
                }
                epgs.postValue(result);
            }
        });
    }

    /**
     * Later calls return the same instance without starting another load.
     */
    public LiveData<List<SourceEntry>> getEpgs() {
        if (epgs == null) {
            epgs = new MutableLiveData<>();
            loadEpgs();
        }
        return epgs;
    }



}
