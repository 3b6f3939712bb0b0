/*
 * Handles grid item actions on the channel checker screen. Of the callbacks shown, only play does
 * anything. The rest are empty, and the two boolean callbacks return false. The constructor
 * ignores its argument.
 */
package app.touch.listeners;

import android.view.View;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannelsChecker;

import app.db.entity.PlaylistChannel;
import app.db.model.Playlist;
import app.epg.ui.ChannelGridFragment;
import app.settings.AppPreferences;

public class PlaylistChannelsClickListener implements ChannelGridFragment.ItemActionListener {



    public PlaylistChannelsClickListener(ActivityTouchPlaylistChannelsChecker tmp) {

    }

    @Override
    public boolean onMenuItemSelected(Object item) {
        // False reports the menu selection as not handled.
        return false;
    }

    @Override
    public void onItemClick(Object item, View v) {
    }

    @Override
    public void onPlayClick(Object item, View v) {
        // Items that are not PlaylistChannel are ignored.
        if (item instanceof PlaylistChannel) {
            PlaylistChannel channel = (PlaylistChannel) item;
            // Plays through the parental check, using a playlist built from this channel alone,
            // the default player mode and null as the last argument.
            channel.playWithParentalCheck(v.getContext(),
                    Playlist.of(channel),
                    AppPreferences.getPlayerModeDefault(),
                    null);
        }
    }

    @Override
    public void onItemInfo(Object item, View v) {

    }

    @Override
    public boolean onItemLongClick(Object item) {
        // False reports the long click as not handled.
        return false;
    }

    @Override
    public void onRefreshRequested() {

    }

    @Override
    public void onDetailsRequested(Object item) {

    }
}
