/*
 * Holds one channel's id and a LiveData of its ChannelSettings. EventSaveTask posts into that
 * LiveData and EventToggleTask reads it, while ResultCallback receives EventLookupTask's
 * EpgSource.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.db.entity.ChannelSettings;
import app.db.entity.EpgSource;

public class ChannelEventModel extends ViewModel {

    public MutableLiveData<ChannelSettings> playlistData;
    public long channelId;

    public interface ResultCallback {
        void onResult(EpgSource channelSource);
    }

    public ChannelEventModel(long channelId) {
        this.channelId = channelId;
    }
}
