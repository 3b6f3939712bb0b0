/*
 * Looks up one playlist channel by its sid and either plays it or falls back to a search. run
 * queries playlist_channels directly through the channel DAO's database and maps the first
 * matching row into a PlaylistChannel with its embedded groups. It closes the cursor before
 * acting. A found channel is played with a parental check, while no match opens the search screen
 * with searchQuery. When passed to SingleRunTask, run executes on a pool thread, not the main
 * thread.
 */
package app.touch.listeners;

import android.content.Context;
import android.database.Cursor;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityNotification;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import room.RoomSqlQuery;

import app.catchup.CatchupConfig;

import androidx.room.util.DBUtil;

import app.db.model.StreamSource;
import app.db.model.ChannelInfo;
import app.db.model.PlayerSettings;
import app.db.model.Playlist;

import app.db.DatabaseHolder;

import app.db.dao.BaseDao;
import app.db.dao.ChannelDaoImpl;

import app.db.entity.PlaylistChannel;

import app.task.SingleRunTask;

import dbcursor.CursorUtils;

/**
 * Implements SingleRunTask.Callback, whose only method, run, does all the work; nothing happens
 * until a SingleRunTask calls it.
 */
public class PlaylistChannelLookup implements SingleRunTask.Callback {

    /**
     * Matched against the sid column, not id.
     */
    public final long channelId;
    public final Context context;
    public final String searchQuery;

    /**
     * context is later used to start playback or the search screen.
     */
    public PlaylistChannelLookup(ActivityNotification activityNotification, long channelId, Context context, String searchQuery) {
        this.channelId = channelId;
        this.context = context;
        this.searchQuery = searchQuery;
    }

    @Override
    public void run() {
        // The playlist channel DAO from the shared database holder supplies the database handle
        // used below.
        BaseDao dao = DatabaseHolder.getInstance().getPlaylistChannelDao();
        // The cast reaches the implementation's database field; a DAO of another class would throw
        // ClassCastException here.
        ChannelDaoImpl channelDao = (ChannelDaoImpl) dao;
        RoomSqlQuery query = RoomSqlQuery.acquire("SELECT * FROM playlist_channels WHERE sid = ?", 1);
        // Bind positions are 1-based, so index 1 fills the single placeholder with channelId.
        query.bindLong(1, channelId);
        // Room's check that this thread is not inside a suspending transaction, made before the
        // query runs.
        channelDao.database.assertNotSuspendingTransaction();
        // false asks for the cursor without copying it, and null supplies no cancellation signal.
        Cursor cursor = DBUtil.query(channelDao.database, query, false, null);
        // Declared outside the try so it survives the finally block and decides what run does
        // next.
        PlaylistChannel playlistChannel;
        try {
            // Every column index is resolved by name once, before any row is read, so the reads
            // below go by position.
            int syncTimeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "sync_time");
            int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
            int playlistSidIndex = CursorUtils.getColumnIndexOrThrow(cursor, "sid_playlist");
            int tvgNameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tvg_name");
            int tvgIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tvg_id");
            int groupTitleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "group_title");
            int userNameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_name");
            int userIconUrlIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_icon_url");
            int userHiddenIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_ishide");
            int bookmarkLocalIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_bookmark_local");
            int bookmarkGlobalIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_bookmark_global");
            int bookmarkOrderIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_bookmark_order");
            int bookmarkListOrderIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_bookmark_list_order");
            int userOrderIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_order");
            int useTimeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_use_time");
            int useCountIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_use_count");
            int epgSidIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_sid_epg");
            int epgChannelIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_id_epgchannel");
            int dashboardIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_isdashboard");
            int userCatchupStateIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_catchupstate");
            int aspectIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_aspect");
            int sidIndex = CursorUtils.getColumnIndexOrThrow(cursor, "sid");
            int gidChannelIndex = CursorUtils.getColumnIndexOrThrow(cursor, "gid_channel");
            int nameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "name");
            int nameLowIndex = CursorUtils.getColumnIndexOrThrow(cursor, "name_low");
            int iconUrlIndex = CursorUtils.getColumnIndexOrThrow(cursor, "icon_url");
            int catchupStateIndex = CursorUtils.getColumnIndexOrThrow(cursor, "catchup_state");
            int catchupModeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "mode_catchup");
            int catchupDaysIndex = CursorUtils.getColumnIndexOrThrow(cursor, "catchup_days");
            int catchupTemplateIndex = CursorUtils.getColumnIndexOrThrow(cursor, "catchup_template");
            int urlIndex = CursorUtils.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtils.getColumnIndexOrThrow(cursor, "referrer");
            int playerModeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "player_mode");
            // Only the first row is used. If several rows share the sid, the rest are ignored;
            // with none, the channel stays null.
            if (cursor.moveToFirst()) {
                // Embedded groups stay null when all of their columns are null
                ChannelInfo channelInfo;
                // The group is built once any of its four columns holds a value, so a row with
                // only name set still yields a ChannelInfo.
                if (cursor.isNull(gidChannelIndex) && cursor.isNull(nameIndex) && cursor.isNull(nameLowIndex) && cursor.isNull(iconUrlIndex)) {
                    channelInfo = null;
                } else {
                    channelInfo = new ChannelInfo();
                    channelInfo.gid = cursor.getString(gidChannelIndex);
                    channelInfo.name = cursor.getString(nameIndex);
                    channelInfo.nameLow = cursor.getString(nameLowIndex);
                    channelInfo.iconUrl = cursor.getString(iconUrlIndex);
                }
                CatchupConfig catchupConfig;
                // For example, a row with only catchup_days set still gets a CatchupConfig, filled
                // from all four columns.
                if (cursor.isNull(catchupStateIndex) && cursor.isNull(catchupModeIndex) && cursor.isNull(catchupDaysIndex) && cursor.isNull(catchupTemplateIndex)) {
                    catchupConfig = null;
                } else {
                    catchupConfig = new CatchupConfig();
                    catchupConfig.state = cursor.getInt(catchupStateIndex);
                    catchupConfig.mode = cursor.getString(catchupModeIndex);
                    catchupConfig.days = cursor.getInt(catchupDaysIndex);
                    catchupConfig.template = cursor.getString(catchupTemplateIndex);
                }
                StreamSource streamSource;
                // Only these three columns decide, so a row with a url but no user agent or
                // referrer still gets a StreamSource.
                if (cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)) {
                    streamSource = null;
                } else {
                    streamSource = new StreamSource();
                    streamSource.url = cursor.getString(urlIndex);
                    streamSource.userAgent = cursor.getString(userAgentIndex);
                    streamSource.referrer = cursor.getString(referrerIndex);
                }
                PlayerSettings playerSettings;
                // Player settings depend on player_mode alone, and are null when it is null.
                if (!cursor.isNull(playerModeIndex)) {
                    playerSettings = new PlayerSettings();
                    playerSettings.playerMode = cursor.getString(playerModeIndex);
                } else {
                    playerSettings = null;
                }
                // Scalar columns are copied straight onto the entity, and the embedded groups
                // built above are attached after them.
                playlistChannel = new PlaylistChannel();
                playlistChannel.syncTime = cursor.getLong(syncTimeIndex);
                playlistChannel.id = cursor.getLong(idIndex);
                playlistChannel.playlistSid = cursor.getLong(playlistSidIndex);
                playlistChannel.tvgName = cursor.getString(tvgNameIndex);
                playlistChannel.tvgId = cursor.getString(tvgIdIndex);
                playlistChannel.groupTitle = cursor.getString(groupTitleIndex);
                playlistChannel.userName = cursor.getString(userNameIndex);
                playlistChannel.userIconUrl = cursor.getString(userIconUrlIndex);
                // Flags are stored as integers: any non-zero value reads as true and 0 as false.
                playlistChannel.userHidden = cursor.getInt(userHiddenIndex) != 0;
                playlistChannel.bookmarkLocal = cursor.getInt(bookmarkLocalIndex) != 0;
                // bookmarkGlobal is read as a long, unlike the integer-backed flag bookmarkLocal.
                playlistChannel.bookmarkGlobal = cursor.getLong(bookmarkGlobalIndex);
                playlistChannel.bookmarkOrder = cursor.getInt(bookmarkOrderIndex);
                playlistChannel.bookmarkListOrder = cursor.getInt(bookmarkListOrderIndex);
                playlistChannel.userOrder = cursor.getInt(userOrderIndex);
                playlistChannel.useTime = cursor.getLong(useTimeIndex);
                playlistChannel.useCount = cursor.getInt(useCountIndex);
                playlistChannel.epgSid = cursor.getLong(epgSidIndex);
                playlistChannel.epgChannelId = cursor.getString(epgChannelIdIndex);
                playlistChannel.dashboard = cursor.getInt(dashboardIndex) != 0;
                playlistChannel.userCatchupState = cursor.getInt(userCatchupStateIndex);
                playlistChannel.aspect = cursor.getString(aspectIndex);
                cursor.getLong(sidIndex);
                playlistChannel.channelInfo = channelInfo;
                playlistChannel.catchup = catchupConfig;
                playlistChannel.streamSource = streamSource;
                playlistChannel.playerModeConfig = playerSettings;
            } else {
                // With no matching row, null here sends run to the search screen with searchQuery.
                playlistChannel = null;
            }
        } finally {
            // Runs even when a column lookup or read throws, so the cursor is closed and the query
            // released on every path.
            cursor.close();
            query.release();
        }
        // Acting after the finally block means the cursor is already closed when playback or the
        // search screen starts. Both run on the same thread as run.
        if (playlistChannel != null)
            playlistChannel.playWithParentalCheck(context, Playlist.of(playlistChannel), PlayerSettings.resolve(playlistChannel.playerModeConfig), null);
        else
            ActivityTouchSearchPlaylistChannel.start(context, searchQuery, true);
    }
}
