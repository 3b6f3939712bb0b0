/*
 * Restores playback of a channel from the last saved start mode. On the background run it reads
 * the saved mode name from preferences, falling back to dashboard when the name does not parse. It
 * then builds a queue for that mode: either the saved playlist's channels with that playlist's
 * player settings, or the stale, pending or full channel list. On completion it searches that
 * queue for the channel whose id equals playlistId. It plays that channel with a parental check,
 * resolving its player settings against the saved ones.
 */
package app.touch.listeners;

import android.content.Context;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchMain;

import java.util.ArrayList;

import app.db.DatabaseHolder;

import app.db.entity.ChannelSettings;
import app.db.entity.PlaylistChannel;

import app.db.model.ItemsPage;
import app.db.model.PlayerSettings;
import app.db.model.Playlist;

import app.modes.StartScreen;

import app.settings.AppPreferences;

import app.task.BackgroundTask;

public class LastPlayedModeLoader implements BackgroundTask.Callback {
    public final long playlistId;
    public final Context context;
    public Playlist queue;
    public PlayerSettings savedSource;
    public ChannelSettings savedPlaylist;

    public LastPlayedModeLoader(ActivityTouchMain main, long playlistId, Context context) {
        this.playlistId = playlistId;
        this.context = context;
    }

    @Override
    public void run() {
        String modeStr = AppPreferences.getString2("mode_bootload_lastplayedmode", "");
        StartScreen mode;
        try {
            // valueOf throws for any name that is not a StartScreen constant, so unreadable
            // preferences end up as dashboard instead of failing.
            mode = StartScreen.valueOf(modeStr);
        } catch (Exception ex) {
            ex.printStackTrace();
            mode = StartScreen.dashboard;
        }
        // Branches are chosen by enum ordinal, so reordering StartScreen constants changes which
        // branch runs. An ordinal not listed leaves queue null, and onComplete then plays nothing.
        switch (mode.ordinal()) {
            case 5:
                long id = AppPreferences.getLong2("mode_bootload_lastplayedplaylistsid", -1);
                // -1 means no saved playlist id. A saved id whose record no longer exists also
                // leaves queue and savedSource null.
                if (id!=-1){
                    savedPlaylist = DatabaseHolder.getDatabase().getSettingsDao().findById(id);
                    if (savedPlaylist!=null) {
                        // The same saved id keys both the settings record and the channel page
                        // loaded here.
                        ItemsPage itemsPage = DatabaseHolder.getDatabase().getPlaylistChannelDao().getById(id);
                        queue = new Playlist(itemsPage.items);
                        savedSource = savedPlaylist.playerModeConfig;
                    }

                }
                break;
            case 0:
                queue = Playlist.fromList(DatabaseHolder.getDatabase().getPlaylistChannelDao().getStale());
                break;
            case 1:
                queue = Playlist.fromList(DatabaseHolder.getDatabase().getPlaylistChannelDao().getPending());
                break;
            case 2:
                queue = Playlist.fromList(DatabaseHolder.getDatabase().getPlaylistChannelDao().getAll());
                break;
        }
    }

    @Override
    public void onComplete() {
        // A null queue, from an unlisted mode or a missing saved playlist, skips playback
        // entirely.
        ArrayList<?> rowArr = queue;
        if (rowArr != null) {
            PlaylistChannel item = null;
            for (Object row : rowArr) {
                PlaylistChannel channel = (PlaylistChannel) row;
                // Matches the constructor's playlistId against each channel's id; the first match
                // ends the search, and no match plays nothing.
                if (channel.getId() == playlistId) {
                    item = channel;
                    break;
                }
            }
            if (item!=null){
                // savedSource is only set in the saved-playlist branch, so the other modes pass
                // null as the second argument to resolve.
                item.playWithParentalCheck(
                        context,
                        queue,
                        PlayerSettings.resolve(item.playerModeConfig, savedSource),
                        null
                );
            }
        }
    }
}
