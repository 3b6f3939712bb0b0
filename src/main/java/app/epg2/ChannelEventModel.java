package app.epg2;

import OoooOoo.o0OO0o;
import OoooOoo.o0o0000;

import app.db.entity.ChannelSettings;
import app.db.entity.EpgSource;

/**
 * Holds the settings for one channel id. An id of 0 makes EventSaveTask post fresh settings.
 */
public class ChannelEventModel extends o0o0000 {

    public o0OO0o<ChannelSettings> playlistData;
    public long channelId;

    public interface ResultCallback {
        void onResult(EpgSource channelSource);
    }

    public ChannelEventModel(long channelId) {
        this.channelId = channelId;
    }
}
