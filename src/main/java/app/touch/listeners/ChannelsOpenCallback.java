/*
 * Opens a playlist's channel screen only after a background lookup finds a settings record for
 * playlistId. The main screen passed to the constructor is not kept.
 */
package app.touch.listeners;

import android.content.Context;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchMain;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannels;

import app.db.DatabaseHolder;

import app.task.BackgroundTask;

public class ChannelsOpenCallback implements BackgroundTask.Callback {

    public final long playlistId;
    public final Context context;

    /**
     * Starts false, so nothing opens unless run actually found the record.
     */
    public boolean playlistExists;

    public ChannelsOpenCallback(ActivityTouchMain main, long playlistId, Context context) {
        this.playlistId = playlistId;
        this.context = context;
        this.playlistExists = false;
    }

    @Override
    public void run() {
        playlistExists = (DatabaseHolder.getDatabase().getSettingsDao().findById(playlistId) != null);
    }

    @Override
    public void onComplete() {
        if (playlistExists) {
            // An id with no record opens no screen and shows no message.
            ActivityTouchPlaylistChannels.start(context, playlistId);
        }
    }

}
