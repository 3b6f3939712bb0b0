/*
 * Builds the ordered list of dashboard entries and publishes it through a LiveData. The work runs
 * inside a SingleRunTask.Task. It first reads the stored dashboard position records and the
 * dashboard playlists with their channel counts, then loads the EPG sources and the numbered
 * channels into maps keyed by id. Each record is then resolved against those maps in its stored
 * order. Fixed entries that have no record are put in front, and anything still left in the maps
 * is added at the end. The items LiveData and the reused selectedProfile matcher are the only
 * state kept between loads.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.RoomSQLiteQuery;

import app.catchup.CatchupConfig;

import androidx.room.util.DBUtil;

import app.db.model.Tags;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.DashboardType;
import app.db.model.CacheInfo;
import app.db.model.PlayerSettings;

import app.epg.EpgMatcher;

import model.DashboardItem;

import app.db.DatabaseHolder;

import app.db.dao.DashboardDaoImpl;
import app.db.dao.PlaylistDaoImpl;

import app.db.entity.RecordItem;
import app.db.entity.SourceEntry;
import app.db.entity.ResultHolder;
import app.db.entity.PlaylistEntry;
import app.db.entity.ChannelSettings;

import app.task.SingleRunTask;

import androidx.room.util.CursorUtil;

import app.parentcontrol.ParentControl;

import app.settings.AppPreferences;

/**
 * View model whose items list is refilled on each loadDashboard call; observers get the new list
 * through getItems().
 */
public class DashboardViewModel extends BaseViewModel {
	/**
	 * Created lazily by getItems() rather than at construction, so use the getter instead of
	 * reading this field directly.
	 */
	public MutableLiveData<List<DashboardItem>> items;
	/**
	 * Created on the first load with the argument -1L and kept for later loads, so its state
	 * carries over from one dashboard refresh to the next.
	 */
	public EpgMatcher selectedProfile;

	/**
	 * Returns the same instance after the first call, so observers attached before a load still
	 * receive the value that load posts.
	 */
	public MutableLiveData<List<DashboardItem>> getItems() {
		if (items == null) {
			items = new MutableLiveData<>();
		}
		return items;
	}

	/**
	 * Rebuilds the whole dashboard and posts it; the result replaces the previous list rather than
	 * being merged into it.
	 */
	public void loadDashboard() {
		SingleRunTask.run(new SingleRunTask.Task() {
			@Override
			public void run() {
				if (selectedProfile == null) {
					selectedProfile = new EpgMatcher(-1L);
				}
				// Hands the matcher the current channel list from getStale() before the dashboard
				// is assembled.
				selectedProfile.updateChannels(DatabaseHolder.get().getPlaylistChannelDao().getStale());

				MutableLiveData<List<DashboardItem>> list = getItems();
				List<DashboardItem> dashboardItems = new ArrayList<>();
				// Names of fixed-type entries already placed from stored records; the
				// front-insertion steps below check it so those entries are not added twice.
				Set<String> settingsItems = new HashSet<>();

				DashboardDaoImpl dashboardDao = (DashboardDaoImpl) DatabaseHolder.get().getDashboardDao();
				// Only rows with sync_time above -1 are read, in order_user order; that order
				// becomes the order of the placed entries in the output.
				RoomSQLiteQuery recordQuery = RoomSQLiteQuery.acquire("SELECT * FROM dashboard WHERE sync_time>-1 ORDER BY order_user", 0);
				// Room check that this blocking query does not run inside a suspending transaction
				// on the current thread.
				dashboardDao.database.assertNotSuspendingTransaction();
				// Runs the query directly without copying the cursor and without a cancellation
				// signal, so the cursor must be closed here.
				Cursor recordCursor = DBUtil.query(dashboardDao.database, recordQuery, false, null);
				List<RecordItem> recordItems;
				try {
					// Column positions are resolved once, before the row loop; a missing column
					// throws before any row is read.
					int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(recordCursor, "sync_time");
					int typeIndex = CursorUtil.getColumnIndexOrThrow(recordCursor, "type_record");
					int dataIdIndex = CursorUtil.getColumnIndexOrThrow(recordCursor, "data_id");
					int orderIndex = CursorUtil.getColumnIndexOrThrow(recordCursor, "order_user");
					int commentIndex = CursorUtil.getColumnIndexOrThrow(recordCursor, "comment");
					int sidIndex = CursorUtil.getColumnIndexOrThrow(recordCursor, "sid");
					int profileIndex = CursorUtil.getColumnIndexOrThrow(recordCursor, "id_profile");
					recordItems = new ArrayList<>(recordCursor.getCount());
					while (recordCursor.moveToNext()) {
						ProfileRef profile;
						// A record gets a ProfileRef only when id_profile is not NULL; otherwise
						// its profile stays null.
						if (!recordCursor.isNull(profileIndex)) {
							profile = new ProfileRef();
							profile.profileId = recordCursor.getLong(profileIndex);
						} else {
							profile = null;
						}
						RecordItem dashboardRecord = new RecordItem();
						dashboardRecord.syncTime = recordCursor.getLong(syncTimeIndex);
						dashboardRecord.typeRecord = recordCursor.getString(typeIndex);
						dashboardRecord.dataId = recordCursor.getLong(dataIdIndex);
						dashboardRecord.orderUser = recordCursor.getInt(orderIndex);
						dashboardRecord.comment = recordCursor.getLong(commentIndex);
						dashboardRecord.syncId = recordCursor.getLong(sidIndex);
						dashboardRecord.profile = profile;
						recordItems.add(dashboardRecord);
					}
				} finally {
					// Closing the cursor and releasing the pooled query happen in finally, so both
					// are done even if mapping a row throws.
					recordCursor.close();
					recordQuery.release();
				}

				PlaylistDaoImpl playlistDao = (PlaylistDaoImpl) DatabaseHolder.get().getPlaylistDao();
				// The LEFT OUTER JOIN keeps playlists that have no channels, and
				// count(pc.sid_playlist) counts only matched rows, so such a playlist gets items
				// 0. A playlist with three channels gets 3. Only playlists with sync_time above -1
				// and is_dashboard=1 are returned, one row per sid.
				RoomSQLiteQuery playlistQuery = RoomSQLiteQuery.acquire("SELECT p.*, count(pc.sid_playlist) as items FROM playlists p LEFT OUTER JOIN  playlist_channels pc ON p.sid=pc.sid_playlist  WHERE p.sync_time>-1 AND is_dashboard=1 GROUP BY p.sid",
						0);
				playlistDao.database.assertNotSuspendingTransaction();
				Cursor playlistCursor = DBUtil.query(playlistDao.database, playlistQuery, false, null);
				List<ResultHolder> holderItems;
				try {
					int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "sync_time");
					int nameIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "name");
					int refreshTimeIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "refresh_time");
					int internalEpgIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "id_internalepg");
					int modeViewIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "mode_view");
					int iconBackgroundIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "mode_iconbackground");
					int modeOrderIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "mode_order");
					int radioIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "is_radio");
					int normalizeIconIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "is_normalizeicon");
					int showNumberIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "is_shownumber");
					int allowInternalEpgIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "is_allowinternalepg");
					int dashboardIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "is_dashboard");
					int hashcodeIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "hashcode");
					int sidIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "sid");
					int urlIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "url");
					int userAgentIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "user_agent");
					int referrerIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "referrer");
					int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "server_lastmodifed");
					int contentLengthIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "server_contentlength");
					int lastRefreshIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "client_lastrefresh");
					int tagsIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "tags");
					int catchupStateIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "catchup_state");
					int catchupModeIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "mode_catchup");
					int catchupDaysIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "catchup_days");
					int catchupTemplateIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "catchup_template");
					int playerModeIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "player_mode");
					int profileIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "id_profile");
					int itemsIndex = CursorUtil.getColumnIndexOrThrow(playlistCursor, "items");
					holderItems = new ArrayList<>(playlistCursor.getCount());
					while (playlistCursor.moveToNext()) {
						ChannelSettings playlist;
						// The playlist object is left null only when every one of its columns is
						// NULL; a single non-null column is enough to build it.
						if (playlistCursor.isNull(syncTimeIndex) && playlistCursor.isNull(nameIndex)
								&& playlistCursor.isNull(refreshTimeIndex) && playlistCursor.isNull(internalEpgIndex)
								&& playlistCursor.isNull(modeViewIndex) && playlistCursor.isNull(iconBackgroundIndex)
								&& playlistCursor.isNull(modeOrderIndex) && playlistCursor.isNull(radioIndex)
								&& playlistCursor.isNull(normalizeIconIndex) && playlistCursor.isNull(showNumberIndex)
								&& playlistCursor.isNull(allowInternalEpgIndex) && playlistCursor.isNull(dashboardIndex)
								&& playlistCursor.isNull(hashcodeIndex) && playlistCursor.isNull(sidIndex)
								&& playlistCursor.isNull(urlIndex) && playlistCursor.isNull(userAgentIndex)
								&& playlistCursor.isNull(referrerIndex) && playlistCursor.isNull(lastModifiedIndex)
								&& playlistCursor.isNull(contentLengthIndex) && playlistCursor.isNull(lastRefreshIndex)
								&& playlistCursor.isNull(tagsIndex) && playlistCursor.isNull(catchupStateIndex)
								&& playlistCursor.isNull(catchupModeIndex) && playlistCursor.isNull(catchupDaysIndex)
								&& playlistCursor.isNull(catchupTemplateIndex) && playlistCursor.isNull(playerModeIndex)
								&& playlistCursor.isNull(profileIndex)) {
							playlist = null;
						} else {
							StreamSource source;
							// Each embedded group follows the same rule. For example, a row with
							// url NULL but user_agent set still gets a StreamSource, and its url
							// field stays null.
							if (playlistCursor.isNull(urlIndex) && playlistCursor.isNull(userAgentIndex)
									&& playlistCursor.isNull(referrerIndex)) {
								source = null;
							} else {
								source = new StreamSource();
								source.url = playlistCursor.getString(urlIndex);
								source.userAgent = playlistCursor.getString(userAgentIndex);
								source.referrer = playlistCursor.getString(referrerIndex);
							}
							CacheInfo cacheInfo;
							if (playlistCursor.isNull(lastModifiedIndex) && playlistCursor.isNull(contentLengthIndex)
									&& playlistCursor.isNull(lastRefreshIndex)) {
								cacheInfo = null;
							} else {
								cacheInfo = new CacheInfo();
								cacheInfo.serverLastModified = playlistCursor.getLong(lastModifiedIndex);
								cacheInfo.serverContentLength = playlistCursor.getLong(contentLengthIndex);
								cacheInfo.clientLastRefresh = playlistCursor.getLong(lastRefreshIndex);
							}
							Tags tags;
							if (!playlistCursor.isNull(tagsIndex)) {
								tags = new Tags();
								tags.tags = playlistCursor.getString(tagsIndex);
							} else {
								tags = null;
							}
							CatchupConfig catchup;
							// All four catchup columns must be NULL for catchup to be null;
							// otherwise all four are read into one CatchupConfig.
							if (playlistCursor.isNull(catchupStateIndex) && playlistCursor.isNull(catchupModeIndex)
									&& playlistCursor.isNull(catchupDaysIndex) && playlistCursor.isNull(catchupTemplateIndex)) {
								catchup = null;
							} else {
								catchup = new CatchupConfig();
								catchup.catchupState = playlistCursor.getInt(catchupStateIndex);
								catchup.catchupMode = playlistCursor.getString(catchupModeIndex);
								catchup.catchupDays = playlistCursor.getInt(catchupDaysIndex);
								catchup.catchupTemplate = playlistCursor.getString(catchupTemplateIndex);
							}
							PlayerSettings playerMode;
							if (!playlistCursor.isNull(playerModeIndex)) {
								playerMode = new PlayerSettings();
								playerMode.mode = playlistCursor.getString(playerModeIndex);
							} else {
								playerMode = null;
							}
							ProfileRef profile;
							if (!playlistCursor.isNull(profileIndex)) {
								profile = new ProfileRef();
								profile.profileId = playlistCursor.getLong(profileIndex);
							} else {
								profile = null;
							}
							playlist = new ChannelSettings();
							playlist.syncTime = playlistCursor.getLong(syncTimeIndex);
							playlist.name = playlistCursor.getString(nameIndex);
							playlist.refreshTime = playlistCursor.getInt(refreshTimeIndex);
							playlist.internalEpgId = playlistCursor.getLong(internalEpgIndex);
							playlist.viewMode = playlistCursor.getString(modeViewIndex);
							playlist.iconBackgroundMode = playlistCursor.getString(iconBackgroundIndex);
							playlist.orderMode = playlistCursor.getString(modeOrderIndex);
							// The boolean flags are stored as integers, and any non-zero value
							// maps to true.
							playlist.isRadio = playlistCursor.getInt(radioIndex) != 0;
							playlist.isNormalizeIcon = playlistCursor.getInt(normalizeIconIndex) != 0;
							playlist.isShowNumber = playlistCursor.getInt(showNumberIndex) != 0;
							playlist.isAllowInternalEpg = playlistCursor.getInt(allowInternalEpgIndex) != 0;
							playlist.isDashboard = playlistCursor.getInt(dashboardIndex) != 0;
							playlist.hashCodeValue = playlistCursor.getInt(hashcodeIndex);
							playlist.syncId = playlistCursor.getLong(sidIndex);
							playlist.urlQueryConfig = source;
							playlist.contentParams = cacheInfo;
							playlist.tagConfig = tags;
							playlist.catchupConfig = catchup;
							playlist.playerModeConfig = playerMode;
							playlist.profileConfig = profile;
						}
						ResultHolder holder = new ResultHolder();
						// count is a nullable holder field, so a NULL items column stays null
						// instead of becoming 0.
						if (playlistCursor.isNull(itemsIndex)) {
							holder.count = null;
						} else {
							holder.count = playlistCursor.getInt(itemsIndex);
						}
						holder.state = playlist;
						holderItems.add(holder);
					}
				} finally {
					playlistCursor.close();
					playlistQuery.release();
				}
				// Playlists are keyed by their sid, which the GROUP BY keeps unique. A record
				// whose data_id equals that sid is placed at the record's position.
				Map<Long, ResultHolder> holderMap = new HashMap<>();
				for (ResultHolder holder : holderItems) {
					holderMap.put(holder.state.syncId, holder);
				}

				// EPG sources are keyed by the syncId of their nested source, which is matched
				// against data_id of records of type epg.
				List<SourceEntry> sourceItems = DatabaseHolder.get().getSourceDao().getAllChannels();
				Map<Long, SourceEntry> sourceMap = new HashMap<>();
				for (SourceEntry source : sourceItems) {
					sourceMap.put(source.source.syncId, source);
				}

				// The channel list is passed through PlaylistEntry.numberChannels before being
				// keyed, and the items built from it are those numbered entries.
				List<PlaylistEntry> channels = PlaylistEntry.numberChannels(DatabaseHolder.get().getPlaylistChannelDao().getStale());

				// If two entries share a channelId, the later one replaces the earlier in the map.
				Map<Long, PlaylistEntry> channelsMap = new HashMap<>();
				for (PlaylistEntry channel : channels) {
					channelsMap.put(channel.channelId, channel);
				}

				// Each matched playlist, source or channel is removed from its map. As a result it
				// appears only once, a second record for the same id finds nothing and is dropped,
				// and it is not added again in the trailing loops.
				for (RecordItem recordItem : recordItems) {
					DashboardItem dashboardItem = null;
					DashboardType type = null;
					try {
						// valueOf throws for a type_record that names no constant or is null; the
						// exception is printed, type stays null and the record yields no item.
						type = DashboardType.valueOf(recordItem.typeRecord);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (type != null) {
						switch (type) {
							case channel:
								PlaylistEntry channel = channelsMap.get(recordItem.dataId);
								if (channel != null) {
									dashboardItem = new DashboardItem(type, channel);
									channelsMap.remove(recordItem.dataId);
								}
								break;

							case playlist:
								ResultHolder holder = holderMap.get(recordItem.dataId);
								if (holder != null) {
									dashboardItem = new DashboardItem(type, holder);
									// Removes by the holder's syncId, which equals
									// recordItem.dataId because that is the key it was found
									// under.
									holderMap.remove(holder.state.syncId);
								}
								break;

							case epg:
								SourceEntry source = sourceMap.get(recordItem.dataId);
								if (source != null) {
									dashboardItem = new DashboardItem(type, source);
									sourceMap.remove(recordItem.dataId);
								}
								break;

							case sync:
								// A stored sync record is shown only while sync is enabled; when
								// it is skipped its name is not added to settingsItems, so the
								// front insertion below skips it too.
								if (AppPreferences.isSyncEnabled()) {
									dashboardItem = new DashboardItem(type);
									settingsItems.add(type.toString());
								}
								break;

							case parentcontrol:
								// Same rule as sync: the record counts only while parental control
								// is enabled.
								if (ParentControl.isEnabled()) {
									dashboardItem = new DashboardItem(type);
									settingsItems.add(type.toString());
								}
								break;

							// Any other type is always shown at its stored position and marked as
							// placed.
							default:
								dashboardItem = new DashboardItem(type);
								settingsItems.add(type.toString());
								break;
						}
					}
					if (dashboardItem != null) {
						dashboardItems.add(dashboardItem);
					}
				}

				// Fixed entries that have no stored position are put in front
				if (AppPreferences.isSyncEnabled() && !settingsItems.contains(DashboardType.sync.name())) {
					// Every add(0, ...) pushes earlier front entries one place right, so the last
					// one inserted ends up first. With none of them stored and both features
					// enabled, the list starts settings, history, bookmarks, parentcontrol, sync,
					// followed by the placed records.
					dashboardItems.add(0, new DashboardItem(DashboardType.sync));
				}
				if (ParentControl.isEnabled() && !settingsItems.contains(DashboardType.parentcontrol.name())) {
					dashboardItems.add(0, new DashboardItem(DashboardType.parentcontrol));
				}

				// Bookmarks, history and settings are added whenever they have no stored record,
				// without any preference check.
				if (!settingsItems.contains(DashboardType.bookmarks.name())) {
					dashboardItems.add(0, new DashboardItem(DashboardType.bookmarks));
				}
				if (!settingsItems.contains(DashboardType.history.name())) {
					dashboardItems.add(0, new DashboardItem(DashboardType.history));
				}
				if (!settingsItems.contains(DashboardType.settings.name())) {
					dashboardItems.add(0, new DashboardItem(DashboardType.settings));
				}

				// Playlists, EPG sources and channels without a stored position go to the end
				for (Long holderItem : holderMap.keySet()) {
					// Remaining playlists are added in HashMap key order, which is not tied to sid
					// or name order, so their relative order across loads may differ.
					dashboardItems.add(new DashboardItem(DashboardType.playlist, holderMap.get(holderItem)));
				}

				// Unplaced EPG sources follow all unplaced playlists, again in map iteration
				// order.
				for (Long sourceId : sourceMap.keySet()) {
					dashboardItems.add(new DashboardItem(DashboardType.epg, sourceMap.get(sourceId)));
				}

				// Unplaced channels come last of all, after the sources.
				for (Long channelId : channelsMap.keySet()) {
					dashboardItems.add(new DashboardItem(DashboardType.channel, channelsMap.get(channelId)));
				}

				// postValue delivers the list to observers on the main thread. If several loads
				// post before delivery, observers may see only the last list.
				list.postValue(dashboardItems);
			}
		});
	}
}
