/*
 * Loads and publishes the content of the bookmarks screen. openFolder schedules a SingleRunTask
 * that builds one mixed list and posts it to the bookmarks LiveData. The folder path, or a mode
 * title, goes to folderPath. In folder mode the list holds navigation nodes, the child folders and
 * the bookmarks of one folder, read by a hand-written cursor query. In the other browsing mode it
 * holds all channels from the channel DAO. View mode, sort order and browsing mode are read once
 * from preferences in the constructor. exportBookmarks reads the posted list back and writes it
 * out as an M3U file.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.catchup.CatchupConfig;
import app.core2.UrlChecker;
import app.db.DatabaseHolder;
import app.db.dao.BaseDao;
import app.db.dao.ChannelDaoImpl;
import app.db.dao.FolderDao;
import app.db.entity.FolderNode;
import app.db.entity.PlaylistEntry;
import app.db.model.ChannelInfo;
import app.db.model.Playlist;
import app.db.model.PlayerSettings;
import app.db.model.StreamSource;
import app.epg.EpgCacheManager;
import app.modes.BrowsingMode;
import app.modes.SortOrder;
import app.modes.ViewMode;
import app.settings.AppPreferences;
import app.task.SingleRunTask;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public class BookmarkViewModel extends ViewModel {
    public EpgCacheManager bookmarkStore = new EpgCacheManager();
    public long folderId;
    public ViewMode viewMode;
    public SortOrder sortOrder;
    /**
     * Mixed list of FolderNode and PlaylistEntry objects, so its element type is left raw.
     */
    public MutableLiveData<ArrayList> bookmarks;
    public MutableLiveData<String> folderPath;
    public BrowsingMode browsingMode;
    public UrlChecker selectionState;

    /**
     * Empty preference strings still go through fromName for view mode and sort order. Browsing
     * mode defaults to folders.
     */
    public BookmarkViewModel() {
        viewMode = ViewMode.fromName(AppPreferences.getString2("bookmark_modeview", ""));
        sortOrder = SortOrder.fromName(AppPreferences.getString2("bookmark_modeorder", ""));
        String browsingModeStr = AppPreferences.getString2("bookmark_modebrowsing", "");
        // valueOf throws for a stored name that matches no constant; the catch then falls back to
        // folders.
        try {
            if (!TextUtils.isEmpty(browsingModeStr)) {
                browsingMode = BrowsingMode.valueOf(browsingModeStr);
            } else {
                browsingMode = BrowsingMode.folders;
            }
        } catch (Exception e) {
            e.printStackTrace();
            browsingMode = BrowsingMode.folders;
        }
        selectionState = new UrlChecker(false);
    }

    /**
     * Reloads the folder last passed to openFolder, 0 if none was opened yet.
     */
    public void reload(Context context) {
        openFolder(context, folderId);
    }

    public void openFolder(Context context, long id) {
        // Set before the task is scheduled, so the task and reload both see the new folder.
        folderId = id;
        SingleRunTask.start(new SingleRunTask.Callback() {
            @Override
            public void run() {
                List items;
                ArrayList<Object> results = new ArrayList<>();
                FolderDao folderDao = DatabaseHolder.getInstance().folderDao();

                if (browsingMode == BrowsingMode.folders) {
                    // Folder 0 gets no navigation nodes. For folder 5 with parent 2, the list
                    // starts with root (0) and level-up (2), then the child folders, then the
                    // bookmarks.
                    if (folderId != 0) {
                        results.add(new FolderNode(FolderNode.NodeType.root, null, null, 0));
                        FolderNode currentNode = folderDao.findBySid(folderId);
                        if (currentNode != null) {
                            // The level-up node is added only when the folder row is found, and it
                            // points to that folder's parent.
                            results.add(new FolderNode(FolderNode.NodeType.levelup, null, null, currentNode.parentId));
                        }
                    }

                    // Папки текущего уровня
                    List<FolderNode> childrenNodes = DatabaseHolder.getInstance().folderDao().findChildren(folderId);
                    results.addAll(childrenNodes);

                    // Закладки просто текущего уровня
                    BaseDao channelDao = DatabaseHolder.getInstance().channelDao();
                    ChannelDaoImpl channelDaoImpl = (ChannelDaoImpl) channelDao;
                    // Joins each channel with its playlist to pick up the playlist name, catch-up
                    // settings and icon flag under playlist_ aliases. The 1 is the number of bind
                    // arguments, and the single ? is filled at index 1 with the folder id.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT pc.*, p.name playlist_name, p.catchup_state playlist_catchup_state, p.mode_catchup playlist_mode_catchup, p.catchup_days playlist_catchup_days, p.catchup_template playlist_catchup_template, p.is_normalizeicon playlist_is_normalizeicon FROM playlist_channels pc, playlists p WHERE p.sid=pc.sid_playlist AND pc.user_bookmark_global=?",
                            1);
                    query.bindLong(1, folderId);
                    // The room query utilities check this before querying, so the load must not
                    // run inside a suspending transaction.
                    channelDaoImpl.database.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(channelDaoImpl.database, query, false, null);
                    ArrayList<PlaylistEntry> entries;
                    try {
                        // Every column index is resolved once before the row loop.
                        // getColumnIndexOrThrow fails at once if the query does not return a named
                        // column.
                        int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int sidPlaylistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid_playlist");
                        int tvgNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvg_name");
                        int tvgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvg_id");
                        int groupTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_title");
                        int userNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
                        int userIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_icon_url");
                        int userIsHideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_ishide");
                        int userBookmarkLocalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_bookmark_local");
                        int userBookmarkGlobalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_bookmark_global");
                        int userBookmarkOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_bookmark_order");
                        int userBookmarkListOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_bookmark_list_order");
                        int userOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_order");
                        int userUseTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_use_time");
                        int userUseCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_use_count");
                        int userSidEpgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_sid_epg");
                        int userIdEpgChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id_epgchannel");
                        int userIsDashboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_isdashboard");
                        int userCatchupStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_catchupstate");
                        int userAspectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_aspect");
                        int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
                        int gidChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gid_channel");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int nameLowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_low");
                        int iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_url");
                        int catchupStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_state");
                        int modeCatchupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_catchup");
                        int catchupDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_days");
                        int catchupTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_template");
                        int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                        int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
                        int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
                        int playerModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player_mode");
                        int playlistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_name");
                        int playlistCatchupStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_catchup_state");
                        int playlistModeCatchupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_mode_catchup");
                        int playlistCatchupDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_catchup_days");
                        int playlistCatchupTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_catchup_template");
                        int playlistIsNormalizeIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_is_normalizeicon");
                        // Sized to the row count so the list does not grow while rows are read.
                        entries = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            ChannelInfo channelInfo;
                            // A nested object is built only when at least one of its columns is
                            // not null. A row with all four channel columns null leaves
                            // channelConfig null instead of an empty ChannelInfo.
                            if (cursor.isNull(gidChannelIndex) && cursor.isNull(nameIndex) && cursor.isNull(nameLowIndex) && cursor.isNull(iconUrlIndex)) {
                                channelInfo = null;
                            } else {
                                channelInfo = new ChannelInfo();
                                channelInfo.gidChannel = cursor.getString(gidChannelIndex);
                                channelInfo.name = cursor.getString(nameIndex);
                                channelInfo.nameLow = cursor.getString(nameLowIndex);
                                channelInfo.iconUrl = cursor.getString(iconUrlIndex);
                            }
                            CatchupConfig catchup;
                            // Same rule for the channel's own catch-up columns; with any of them
                            // set, the null ones read as 0 or null.
                            if (cursor.isNull(catchupStateIndex) && cursor.isNull(modeCatchupIndex) && cursor.isNull(catchupDaysIndex) && cursor.isNull(catchupTemplateIndex)) {
                                catchup = null;
                            } else {
                                catchup = new CatchupConfig();
                                catchup.catchupState = cursor.getInt(catchupStateIndex);
                                catchup.catchupMode = cursor.getString(modeCatchupIndex);
                                catchup.catchupDays = cursor.getInt(catchupDaysIndex);
                                catchup.catchupTemplate = cursor.getString(catchupTemplateIndex);
                            }
                            StreamSource streamSource;
                            // The stream source is null only when URL, user agent and referrer are
                            // all null.
                            if (cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)) {
                                streamSource = null;
                            } else {
                                streamSource = new StreamSource();
                                streamSource.url = cursor.getString(urlIndex);
                                streamSource.userAgent = cursor.getString(userAgentIndex);
                                streamSource.referrer = cursor.getString(referrerIndex);
                            }
                            PlayerSettings playerSettings;
                            // Player settings depend on the single player_mode column.
                            if (!cursor.isNull(playerModeIndex)) {
                                playerSettings = new PlayerSettings();
                                playerSettings.mode = cursor.getString(playerModeIndex);
                            } else {
                                playerSettings = null;
                            }
                            CatchupConfig playlistCatchup;
                            // The playlist-level catch-up settings come from the aliased playlist
                            // columns and go to catchupConfig2, separate from the channel's own
                            // catchupConfig.
                            if (cursor.isNull(playlistCatchupStateIndex) && cursor.isNull(playlistModeCatchupIndex) && cursor.isNull(playlistCatchupDaysIndex) && cursor.isNull(playlistCatchupTemplateIndex)) {
                                playlistCatchup = null;
                            } else {
                                playlistCatchup = new CatchupConfig();
                                playlistCatchup.catchupState = cursor.getInt(playlistCatchupStateIndex);
                                playlistCatchup.catchupMode = cursor.getString(playlistModeCatchupIndex);
                                playlistCatchup.catchupDays = cursor.getInt(playlistCatchupDaysIndex);
                                playlistCatchup.catchupTemplate = cursor.getString(playlistCatchupTemplateIndex);
                            }
                            PlaylistEntry entry = new PlaylistEntry();
                            entry.syncTime = cursor.getLong(syncTimeIndex);
                            entry.channelId = cursor.getLong(idIndex);
                            entry.playlistId = cursor.getLong(sidPlaylistIndex);
                            entry.tvgName = cursor.getString(tvgNameIndex);
                            entry.tvgId = cursor.getString(tvgIdIndex);
                            entry.groupTitle = cursor.getString(groupTitleIndex);
                            entry.name = cursor.getString(userNameIndex);
                            entry.iconUrl = cursor.getString(userIconUrlIndex);
                            // SQLite stores these flags as integers, and any non-zero value reads
                            // as true.
                            entry.hidden = cursor.getInt(userIsHideIndex) != 0;
                            entry.localBookmark = cursor.getInt(userBookmarkLocalIndex) != 0;
                            entry.globalBookmark = cursor.getLong(userBookmarkGlobalIndex);
                            entry.bookmarkOrder = cursor.getInt(userBookmarkOrderIndex);
                            entry.bookmarkListOrder = cursor.getInt(userBookmarkListOrderIndex);
                            entry.order = cursor.getInt(userOrderIndex);
                            entry.useTime = cursor.getLong(userUseTimeIndex);
                            entry.useCount = cursor.getInt(userUseCountIndex);
                            entry.epgSid = cursor.getLong(userSidEpgIndex);
                            entry.epgChannelId = cursor.getString(userIdEpgChannelIndex);
                            entry.dashboard = cursor.getInt(userIsDashboardIndex) != 0;
                            entry.catchupState = cursor.getInt(userCatchupStateIndex);
                            entry.aspect = cursor.getString(userAspectIndex);
                            cursor.getLong(sidIndex);
                            entry.playlistName = cursor.getString(playlistNameIndex);
                            entry.normalizeIcon = cursor.getInt(playlistIsNormalizeIconIndex) != 0;
                            entry.channelConfig = channelInfo;
                            entry.catchupConfig = catchup;
                            entry.urlQueryConfig = streamSource;
                            entry.playerModeConfig = playerSettings;
                            entry.catchupConfig2 = playlistCatchup;
                            entries.add(entry);
                        }
                    } finally {
                        // The cursor is closed and the query returned to its pool even when
                        // reading a row throws.
                        cursor.close();
                        query.release();
                    }
                    // Numbering happens before sorting, so the numbers follow query order.
                    items = PlaylistEntry.numberChannels(entries);

                    // Путь
                    getFolderPath().postValue(folderDao.getFullPath(folderId));
                } else {
                    // Outside folder mode every channel is listed, with no navigation nodes or
                    // child folders.
                    items = DatabaseHolder.getInstance().channelDao().getAll();
                    items = PlaylistEntry.numberChannels(items);
                    // The title array is indexed by the enum's ordinal, so its entries must stay
                    // in BrowsingMode declaration order.
                    getFolderPath().postValue(context.getString(BrowsingMode.titleResIds[browsingMode.ordinal()]));
                }

                // Only the channel items are sorted; the navigation nodes and folders added
                // earlier keep their place at the front. A null comparator keeps the numbered
                // order.
                final Comparator comparator = sortOrder.getComparator(browsingMode);
                if (comparator != null) {
                    Collections.sort(items, comparator);
                }
                results.addAll(items);
                // postValue is used from inside the task, and the whole list replaces the previous
                // value.
                getBookmarks().postValue(results);
            }
        });
    }

    /**
     * Created lazily so observers and the task share one LiveData instance.
     */
    public MutableLiveData<ArrayList> getBookmarks() {
        if (bookmarks == null) {
            bookmarks = new MutableLiveData<>();
        }
        return bookmarks;
    }

    /**
     * Exports what was last posted and does nothing before the first load finishes.
     */
    public void exportBookmarks(Context context) {
        final ArrayList bookmarks = getBookmarks().getValue();
        if (bookmarks != null) {
            int filterNameId = R.string.bookmarks;
            String filterName = context.getString(filterNameId);

            if (browsingMode == BrowsingMode.folders) {
                // The folder path is appended with slashes turned into dashes, so a path "A/B"
                // adds "A-B" straight after the localized bookmarks title.
                filterName += getFolderPath().getValue().replace("/", "-");
            }

            // The whole posted list, including folder and navigation entries, is handed to
            // Playlist.fromList.
            Playlist playlist = Playlist.fromList(bookmarks);
            playlist.exportM3u(context, filterName, null);
        }
    }

    /**
     * Holds either the folder's full path or the localized title of the current browsing mode.
     */
    public MutableLiveData<String> getFolderPath() {
        if (folderPath == null) {
            folderPath = new MutableLiveData<>();
        }
        return folderPath;
    }
}
