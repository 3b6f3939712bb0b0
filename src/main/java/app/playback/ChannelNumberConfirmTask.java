/*
 * Finishes a typed channel number once the digit pause ends: it finds the first playlist channel
 * whose number equals the typed value, switches to it at once and shows the channel list, then
 * clears the number entry.
 */
package app.playback;

import android.view.View;

import app.db.entity.PlaylistChannel;

import java.util.Iterator;
import java.util.List;

public final class ChannelNumberConfirmTask implements Runnable {

    public final TouchPlayerActivity activity;

    public ChannelNumberConfirmTask(TouchPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TouchPlayerActivity activity = this.activity;
        int number = activity.channelNumberInput;
        // Zero means no digits are pending, so the task does nothing.
        if (number > 0) {
            List<PlaylistChannel> channels = PlaylistManager.getPlaylistState().getData().getChannels();
            // find the first channel with the typed number
            PlaylistChannel selectedItem = null;
            if (channels != null) {
                Iterator<PlaylistChannel> iterator = channels.iterator();
                while (iterator.hasNext()) {
                    PlaylistChannel channel = iterator.next();
                    if (channel.channelNumber == number) {
                        selectedItem = channel;
                        break;
                    }
                }
            }
            if (selectedItem != null) {
                // The switch is posted with no delay, unlike channel up and down.
                activity.scheduleChannelSwitch(selectedItem, true, false);
                activity.showChannelList();
            }
            // The entry is cleared whether or not a channel matched.
            activity.channelNumberInput = 0;
            activity.channelNumberView.setVisibility(View.GONE);
            activity.numberInputHandler.removeCallbacksAndMessages(null);
        }

    }
}
