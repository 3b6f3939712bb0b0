/*
 * Holds the playlist list as LiveData and fills it from the database inside a SingleRunTask. With
 * no tagFilter it posts every playlist the DAO's findAll returns. With a tagFilter it runs a
 * hand-built Room query for playlists whose tags include that tag and maps each row into a
 * ChannelSettings, building nested config objects only when their columns hold data. getPlaylists
 * creates the LiveData and starts the first load, and later loadPlaylists calls, such as after
 * tagFilter changes, post a fresh list to the same LiveData.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomSQLiteQuery;

import app.catchup.CatchupConfig;

import androidx.room.util.DBUtil;

import app.db.model.CacheInfo;
import app.db.model.PlayerSettings;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.Tags;

import app.db.DatabaseHolder;

import app.db.dao.PlaylistDaoImpl;

import app.db.entity.ChannelSettings;

import app.task.SingleRunTask;

import app.core2.UrlChecker;

import androidx.room.util.CursorUtil;

public class PlaylistViewModel extends BaseViewModel {

    /**
     * Created by getPlaylists; loadPlaylists posts into it, so it must be non-null by the time the
     * task runs.
     */
    public MutableLiveData<List<ChannelSettings>> playlists;
    public UrlChecker isLoading = new UrlChecker(false);
    /**
     * Null or empty means no filter; any other value must match one whole comma-separated entry of
     * a playlist's tags.
     */
    public String tagFilter;

    /**
     * Each call starts a new task that reads tagFilter when it runs, not when it is called, and
     * delivers the list with postValue, which hands it to observers on the main thread.
     */
    public void loadPlaylists() {
        SingleRunTask.start(new SingleRunTask.Callback() {
            @Override
            public void run() {
                // TextUtils.isEmpty is true for both null and an empty string, so either case
                // lists every playlist.
                if (TextUtils.isEmpty(tagFilter)) {
                    playlists.postValue(DatabaseHolder.getInstance().getPlaylistDao().findAll());
                } else {
                    MutableLiveData<List<ChannelSettings>> target = playlists;
                    // The cast exposes the Room database the DAO holds, so the query below can run
                    // on it directly; a DAO of another class makes the cast throw.
                    PlaylistDaoImpl dao = (PlaylistDaoImpl) DatabaseHolder.getInstance().getPlaylistDao();
                    // The filter is read once into tag, and that value is what gets bound to the
                    // query.
                    String tag = tagFilter;
                    // playlists whose comma-separated tag list contains the selected tag
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM playlists WHERE sync_time>-1 AND ','||tags||',' like '%,'||?||',%' ORDER BY name",
                            1);
                    // The one placeholder takes the tag. Example: tags "news,sport" become
                    // ",news,sport,", which contains ",sport,", so "sport" matches, while "spo"
                    // does not, because ",spo," is absent. Rows with sync_time of -1 or lower are
                    // left out, and results come ordered by name.
                    if (tag == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, tag);
                    }
                    // Room's guard against running this blocking query inside a suspending
                    // transaction.
                    dao.db.assertNotSuspendingTransaction();
                    // false reads the cursor directly without copying it, and null means no
                    // cancellation signal; the finally block closes it.
                    Cursor cursor = DBUtil.query(dao.db, statement, false, null);
                    ArrayList<ChannelSettings> list;
                    try {
                        // Column indexes are looked up by name once, before the loop; a missing
                        // column makes getColumnIndexOrThrow throw, and the finally block still
                        // closes the cursor.
                        int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int refreshTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "refresh_time");
                        int internalEpgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_internalepg");
                        int viewModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_view");
                        int iconBackgroundModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_iconbackground");
                        int orderModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_order");
                        int radioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_radio");
                        int normalizeIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_normalizeicon");
                        int showNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_shownumber");
                        int allowInternalEpgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_allowinternalepg");
                        int dashboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_dashboard");
                        int hashcodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hashcode");
                        int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
                        int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                        int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
                        int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
                        int serverLastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_lastmodifed");
                        int serverContentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_contentlength");
                        int clientLastRefreshIndex = CursorUtil.getColumnIndexOrThrow(cursor, "client_lastrefresh");
                        int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                        int catchupStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_state");
                        int catchupModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_catchup");
                        int catchupDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_days");
                        int catchupTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_template");
                        int playerModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player_mode");
                        int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
                        // Sized by the row count; when no playlist has the tag, an empty list is
                        // posted, not null.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            StreamSource streamSource;
                            // A nested object is built when at least one of its columns is
                            // non-null and stays null when all of them are. For example, a row
                            // with only url set still gets a StreamSource, with userAgent and
                            // referrer read from their null columns.
                            if (cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)) {
                                streamSource = null;
                            } else {
                                streamSource = new StreamSource();
                                streamSource.url = cursor.getString(urlIndex);
                                streamSource.userAgent = cursor.getString(userAgentIndex);
                                streamSource.referrer = cursor.getString(referrerIndex);
                            }
                            CacheInfo cacheInfo;
                            // The same rule applies to the three cache columns, which are read as
                            // longs.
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
                            // Tags, player mode and profile each rest on a single column, so that
                            // column alone decides.
                            if (!cursor.isNull(tagsIndex)) {
                                tags = new Tags();
                                tags.tags = cursor.getString(tagsIndex);
                            } else {
                                tags = null;
                            }
                            CatchupConfig catchup;
                            // The catchup group stays null only when all four columns are null;
                            // state and days are read as ints, mode and template as strings.
                            if (cursor.isNull(catchupStateIndex) && cursor.isNull(catchupModeIndex)
                                    && cursor.isNull(catchupDaysIndex) && cursor.isNull(catchupTemplateIndex)) {
                                catchup = null;
                            } else {
                                catchup = new CatchupConfig();
                                catchup.catchupState = cursor.getInt(catchupStateIndex);
                                catchup.catchupMode = cursor.getString(catchupModeIndex);
                                catchup.catchupDays = cursor.getInt(catchupDaysIndex);
                                catchup.catchupTemplate = cursor.getString(catchupTemplateIndex);
                            }
                            PlayerSettings playerSettings;
                            if (!cursor.isNull(playerModeIndex)) {
                                playerSettings = new PlayerSettings();
                                playerSettings.mode = cursor.getString(playerModeIndex);
                            } else {
                                playerSettings = null;
                            }
                            ProfileRef profile;
                            if (!cursor.isNull(profileIdIndex)) {
                                profile = new ProfileRef();
                                profile.profileId = cursor.getLong(profileIdIndex);
                            } else {
                                profile = null;
                            }
                            // The nested objects built above are attached last, so a playlist with
                            // none of that data carries null in those fields.
                            ChannelSettings playlist = new ChannelSettings();
                            playlist.syncTime = cursor.getLong(syncTimeIndex);
                            playlist.name = cursor.getString(nameIndex);
                            playlist.refreshTime = cursor.getInt(refreshTimeIndex);
                            playlist.internalEpgId = cursor.getLong(internalEpgIdIndex);
                            playlist.viewMode = cursor.getString(viewModeIndex);
                            playlist.iconBackgroundMode = cursor.getString(iconBackgroundModeIndex);
                            playlist.orderMode = cursor.getString(orderModeIndex);
                            // Booleans are stored as integers, and any non-zero value is true: 1
                            // gives true, 0 gives false.
                            playlist.isRadio = cursor.getInt(radioIndex) != 0;
                            playlist.isNormalizeIcon = cursor.getInt(normalizeIconIndex) != 0;
                            playlist.isShowNumber = cursor.getInt(showNumberIndex) != 0;
                            playlist.isAllowInternalEpg = cursor.getInt(allowInternalEpgIndex) != 0;
                            playlist.isDashboard = cursor.getInt(dashboardIndex) != 0;
                            playlist.hashCodeValue = cursor.getInt(hashcodeIndex);
                            // sid becomes syncId, the id that ChannelRemoveTask passes to its
                            // deletes.
                            playlist.syncId = cursor.getLong(sidIndex);
                            playlist.urlQueryConfig = streamSource;
                            playlist.contentParams = cacheInfo;
                            playlist.tagConfig = tags;
                            playlist.catchupConfig = catchup;
                            playlist.playerModeConfig = playerSettings;
                            playlist.profileConfig = profile;
                            list.add(playlist);
                        }
                    } finally {
                        // Runs even when mapping throws; release returns the statement to the Room
                        // pool that acquire draws from.
                        cursor.close();
                        statement.release();
                    }
                    // Posted outside the try, so only a fully read list reaches observers; an
                    // exception skips the post and leaves the last value in place.
                    target.postValue(list);
                }
            }
        });
    }

    /**
     * Only the first call creates the LiveData and starts a load; later calls return the same
     * instance without reloading, so fresh data needs loadPlaylists.
     */
    public LiveData<List<ChannelSettings>> getPlaylists() {
        if (playlists == null) {
            playlists = new MutableLiveData<>();
            // The field is assigned before the load starts because the task posts into it.
            loadPlaylists();
        }
        return playlists;
    }

}
