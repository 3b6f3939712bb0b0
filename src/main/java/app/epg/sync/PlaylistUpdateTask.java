/*
 * Refreshes one playlist's channel list and publishes it to the UI. run decides whether to
 * re-parse the source from the force flag, an empty list or the refresh interval. After a
 * successful parse it carries per-channel settings from matching old channels to new ones,
 * replaces the stored channels in a transaction, may start an EpgSyncTask and saves the playlist.
 * It then numbers the channels, applies parental filtering and the playlist's catchup settings,
 * posts the results through the listener, and requests an EPG update when a hash of channel names
 * changes. The listener must be an EpgContextHolder, because run casts it for toasts and LiveData.
 */
package app.epg.sync;

import android.text.TextUtils;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.epg.EpgPrefs;

import app.catchup.CatchupConfig;

import app.db.model.CacheInfo;
import app.db.model.Playlist;
import app.db.model.ItemsPage;

import app.playlist.PlaylistParser;

import app.db.DatabaseHolder;
import app.db.dao.BaseDao;
import app.db.dao.ChannelDaoImpl;

import app.db.entity.PlaylistChannel;
import app.db.entity.ChannelSettings;
import app.db.entity.ChannelSettingsSaveCallback;

import app.task.BackgroundTask;
import app.task.SingleRunTask;

import app.core2.ArgsTask;
import app.core2.MultiValueMap;

import app.epg2.EpgContextHolder;

import app.parentcontrol.ParentControl;

// Loads playlist from source, parses it, updates database, links EPG.
public class PlaylistUpdateTask extends ArgsTask {
    public long playlistId;
    public PlaylistUpdateListener listener;

    public PlaylistUpdateTask(long playlistId, PlaylistUpdateListener listener) {
        this.playlistId = playlistId;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The caller must pass a Boolean force flag as args[0]; unboxing a null there throws.
        boolean force = (Boolean) args[0];
        BaseDao dao = DatabaseHolder.getDatabase().getPlaylistChannelDao();
        ItemsPage playlist = dao.getById(playlistId);
        // An empty channel list also forces a refresh, so the interval is checked only for a
        // playlist that already has channels.
        boolean needsRefresh = force || playlist.isListEmpty();

        if (!needsRefresh) {
            boolean timeExceeded = false;
            CacheInfo cacheInfo = playlist.contentParams;
            // A clientLastRefresh of 0 means no refresh was recorded, which counts as expired.
            if (cacheInfo.clientLastRefresh != 0) {
                int updateHours = playlist.refreshTime;
                // A refreshTime of -1 or lower turns the interval check off. Otherwise the window
                // is refreshTime times 1000 in getTimestamp units: a refreshTime of 3600 gives
                // 3,600,000, and a refresh happens once more than that has passed since
                // clientLastRefresh.
                if (updateHours > -1) {
                    long elapsedMs = updateHours * 1000L;
                    long currentTime = BaseApplication.getTimestamp();
                    timeExceeded = elapsedMs < currentTime - cacheInfo.clientLastRefresh;
                }
            } else {
                timeExceeded = true;
            }
            needsRefresh = timeExceeded;
        }

        Playlist finalChannels = null;

        if (needsRefresh) {
            PlaylistParser parser = new PlaylistParser();
            ChannelSettings result = parser.parse(playlist.urlQueryConfig);
            // A null or empty parse result leaves the database untouched and takes the toast
            // branch; the stored items are used afterwards.
            if (result.sourceCache != null && result.sourceCache.size() > 0) {
                finalChannels = result.sourceCache;
                List<PlaylistChannel> oldItems = playlist.items;

                // Index new channels: unique by primary key, else unique by secondary key, the rest are ambiguous
                HashMap<Integer, PlaylistChannel> newByPrimary = new HashMap<>();
                HashMap<Integer, PlaylistChannel> newBySecondary = new HashMap<>();
                HashSet<PlaylistChannel> newAmbiguous = new HashSet<>();
                // Grouping works in two stages. Example: new channels A(p1,s1), B(p2,s2), C(p2,s3)
                // and D(p2,s3) put A in newByPrimary under p1, B in newBySecondary under s2, and C
                // and D in newAmbiguous, because they share both keys.
                MultiValueMap newPrimaryGroups = new MultiValueMap<>();
                MultiValueMap newSecondaryGroups = new MultiValueMap<>();
                for (PlaylistChannel channel : finalChannels) {
                    newPrimaryGroups.addValue(channel.getPrimaryKey(), channel);
                }
                for (Integer key : (Set<Integer>) newPrimaryGroups.keySet()) {
                    ArrayList<PlaylistChannel> group = (ArrayList<PlaylistChannel>) newPrimaryGroups.get(key);
                    if (group.size() == 1) {
                        PlaylistChannel channel = group.get(0);
                        newByPrimary.put(channel.getPrimaryKey(), channel);
                        continue;
                    }
                    // Reset before each duplicate group so that secondary keys from an earlier
                    // group do not mix into this one.
                    newSecondaryGroups.reset();
                    for (PlaylistChannel channel : group) {
                        newSecondaryGroups.addValue(channel.getSecondaryKey(), channel);
                    }
                    for (Integer secondaryKey : (Set<Integer>) newSecondaryGroups.keySet()) {
                        ArrayList<PlaylistChannel> subGroup = (ArrayList<PlaylistChannel>) newSecondaryGroups.get(secondaryKey);
                        if (subGroup.size() == 1) {
                            PlaylistChannel channel = subGroup.get(0);
                            // Keyed by secondary key alone, so the unique entries from every
                            // duplicate primary group share this map.
                            newBySecondary.put(channel.getSecondaryKey(), channel);
                            continue;
                        }
                        for (PlaylistChannel channel : subGroup) {
                            newAmbiguous.add(channel);
                        }
                    }
                }
                newPrimaryGroups.reset();
                newSecondaryGroups.reset();

                // Index old channels the same way
                HashMap<Integer, PlaylistChannel> oldByPrimary = new HashMap<>();
                HashMap<Integer, PlaylistChannel> oldBySecondary = new HashMap<>();
                HashSet<PlaylistChannel> oldAmbiguous = new HashSet<>();
                // Same two-stage split as for the new list, so only channels that are unique under
                // the same key in both lists are paired below.
                MultiValueMap oldPrimaryGroups = new MultiValueMap<>();
                MultiValueMap oldSecondaryGroups = new MultiValueMap<>();
                for (PlaylistChannel channel : oldItems) {
                    oldPrimaryGroups.addValue(channel.getPrimaryKey(), channel);
                }
                for (Integer key : (Set<Integer>) oldPrimaryGroups.keySet()) {
                    ArrayList<PlaylistChannel> group = (ArrayList<PlaylistChannel>) oldPrimaryGroups.get(key);
                    if (group.size() == 1) {
                        PlaylistChannel channel = group.get(0);
                        oldByPrimary.put(channel.getPrimaryKey(), channel);
                    } else {
                        oldSecondaryGroups.reset();
                        for (PlaylistChannel channel : group) {
                            oldSecondaryGroups.addValue(channel.getSecondaryKey(), channel);
                        }
                        for (Integer secondaryKey : (Set<Integer>) oldSecondaryGroups.keySet()) {
                            ArrayList<PlaylistChannel> subGroup = (ArrayList<PlaylistChannel>) oldSecondaryGroups.get(secondaryKey);
                            if (subGroup.size() == 1) {
                                PlaylistChannel channel = subGroup.get(0);
                                oldBySecondary.put(channel.getSecondaryKey(), channel);
                            } else {
                                for (PlaylistChannel channel : subGroup) {
                                    oldAmbiguous.add(channel);
                                }
                            }
                        }
                    }
                }
                oldPrimaryGroups.reset();
                oldSecondaryGroups.reset();

                // Carry the settings of matching old channels over to the new ones
                for (Integer key : oldByPrimary.keySet()) {
                    // A new channel sits in at most one of newByPrimary and newBySecondary, so it
                    // receives settings from at most one old channel.
                    if (newByPrimary.containsKey(key)) {
                        newByPrimary.get(key).copySettingsFrom(oldByPrimary.get(key));
                    }
                }
                for (Integer key : oldBySecondary.keySet()) {
                    if (newBySecondary.containsKey(key)) {
                        newBySecondary.get(key).copySettingsFrom(oldBySecondary.get(key));
                    }
                }
                // Ambiguous new channels get no carried-over settings and are marked not
                // modifiable instead.
                for (PlaylistChannel channel : newAmbiguous) {
                    channel.modifiable = false;
                }

                // Save channels to database
                long playlistId = playlist.syncId;
                // The local playlistId above is the playlist's syncId and hides the field, which
                // is why the reload below names this.playlistId. The cast assumes the playlist
                // channel DAO is a ChannelDaoImpl.
                ChannelDaoImpl channelDaoImpl = (ChannelDaoImpl) dao;
                // If replaceChannels throws, endTransaction runs without setTransactionSuccessful
                // and the replacement is rolled back.
                channelDaoImpl.database.beginTransaction();
                try {
                    ChannelDaoImpl.replaceChannels(channelDaoImpl, playlistId, finalChannels);
                    channelDaoImpl.database.setTransactionSuccessful();
                } finally {
                    channelDaoImpl.database.endTransaction();
                }

                // A playlist that was empty before is reloaded from the database
                if (playlist.isListEmpty()) {
                    playlist = dao.getById(this.playlistId);
                    finalChannels = new Playlist(playlist.items);
                }

                // The parser's cachedHash serves as the EPG URL. An EpgSyncTask starts only when
                // it is non-empty, with this task as owner so that it can reach the listener.
                if (!TextUtils.isEmpty(result.cachedHash)) {
                    EpgSyncTask epgTask = new EpgSyncTask(this, playlist, result.cachedHash);
                    BackgroundTask.start(epgTask);
                }

                // Stamps the refresh time that the interval check reads on the next run.
                playlist.contentParams.clientLastRefresh = BaseApplication.getTimestamp();
                CatchupConfig catchup = playlist.catchupConfig;
                CatchupConfig resultCatchup = result.catchupConfig;
                // Parsed catchup values are copied only while catchupState is -1, and each one
                // only when the parser set it: a non-empty mode or template, or days above -1.
                if (catchup.catchupState == -1) {
                    if (!TextUtils.isEmpty(resultCatchup.catchupMode)) {
                        catchup.catchupMode = resultCatchup.catchupMode;
                    }

                    int i = resultCatchup.catchupDays;
                    if (i > -1) {
                        catchup.catchupDays = i;
                    }

                    if (!TextUtils.isEmpty(resultCatchup.catchupTemplate)) {
                        catchup.catchupTemplate = resultCatchup.catchupTemplate;
                    }
                }
                SingleRunTask.start(new ChannelSettingsSaveCallback(playlist, playlist));
            } else {
                // Show error message
                if (!playlist.isListEmpty()) {
                    ToastExtended.showWarningUI(((EpgContextHolder) listener).context, R.string.toast_playlist_cached);
                } else {
                    ToastExtended.showErrorUI(((EpgContextHolder) listener).context, R.string.toast_playlist_empty);
                }
            }
        }

        // If playlist is not loaded
        if (finalChannels == null) {
            finalChannels = new Playlist(playlist.items);
        }

        CatchupConfig playlistCatchup = playlist.catchupConfig;
        int defaultValue = Playlist.DEFAULT_VALUE;

        // Numbers are assigned before the block check, so visible channels keep their position in
        // the full list: with channel 2 blocked, the numbers shown are 1, 3, 4.
        if (!ParentControl.isShowingChannels() && ParentControl.isRestricted()) {
            Playlist filteredChannels = new Playlist();
            int channelNumber = 1;

            for (PlaylistChannel channel : finalChannels) {
                channel.channelNumber = channelNumber++;
                String channelId = channel.channelConfig.name;

                if (!ParentControl.isChannelBlocked(channelId)) {
                    channel.catchupConfig.mergeFrom(playlistCatchup);
                    filteredChannels.add(channel);
                }
            }
            finalChannels = filteredChannels;
        } else {
            int channelNumber = 1;
            for (PlaylistChannel channel : finalChannels) {
                channel.catchupConfig.mergeFrom(playlistCatchup);
                channel.channelNumber = channelNumber++;
            }
        }

        playlist.items = finalChannels;

        // Update data on UI
        EpgContextHolder contextHolder = (EpgContextHolder) listener;
        // postValue lets this worker thread hand the playlist and the channel list to the owner's
        // LiveData.
        contextHolder.owner.getItemsLive().postValue(playlist);
        contextHolder.owner.getResultsLive().postValue(finalChannels);

        // If the loaded playlist is different from the previous one, we require a reload of the EPG
        int newHash = 1;
        // Same scheme as List.hashCode over channel names: start at 1, then multiply by 31 and add
        // each name's hash, using 0 for a null channel or name; int overflow wraps.
        for (PlaylistChannel channel : finalChannels) {
            String id = channel != null ? channel.channelConfig.name : null;
            newHash = newHash * 31 + (id != null ? id.hashCode() : 0);
        }
        if (playlist.hashCodeValue != newHash) {
            boolean epgRefreshOnPlaylistChange = app.settings.AppPreferences.getBoolean2("epg_refreshonplaylistchange", false);
            // A stored value of 0 always requests an EPG update; any other changed value requests
            // one only when the epg_refreshonplaylistchange preference is on.
            if ((epgRefreshOnPlaylistChange && playlist.hashCodeValue != 0) || playlist.hashCodeValue == 0) {
                EpgPrefs.requestUpdate(2);
            }
            // The new hash is stored and saved, so the same channel names do not trigger another
            // request.
            playlist.hashCodeValue = newHash;
            SingleRunTask.start(new ChannelSettingsSaveCallback(playlist, playlist));
        }
    }

    public interface PlaylistUpdateListener {
    }
}
