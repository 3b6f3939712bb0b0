/*
 * Parses the StreamSource passed as args[0] with PlaylistParser and, only when a listener is set,
 * posts the parsed channel list through the database field of the listener cast to
 * EpgCallbackAdapter.
 */
package app.epg.sync;

import app.db.model.StreamSource;

import app.playlist.PlaylistParser;

import app.db.entity.ChannelSettings;

import app.core2.ArgsTask;

public class ChannelLoadTask extends ArgsTask {

    public ChannelLoadListener listener;

    @Override
    public void run() {
        StreamSource streamSource = (StreamSource) args[0];
        ChannelSettings channelSettings = new PlaylistParser().parse(streamSource);
        if (listener != null) {
            ((EpgCallbackAdapter) listener).database.postValue(channelSettings.sourceCache);
        }
    }

    public interface ChannelLoadListener {
    }
}
