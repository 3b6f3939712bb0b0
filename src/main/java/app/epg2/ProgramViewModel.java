/*
 * Holds the EPG cache manager, the playlist-channel and channel-settings live data, and the sid
 * that ChannelListLoader reads and fills from.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import app.db.entity.ChannelSettings;

import app.epg.EpgCacheManager;

public class ProgramViewModel extends ViewModel {
    public EpgCacheManager programsLoader = new EpgCacheManager();
    public MutableLiveData<List<ChannelSettings>> programsResult;
    public MutableLiveData<List<?>> programsSource;
    /**
     * A value of 0 makes ChannelListLoader read the latest entries instead of those since a sid.
     */
    public long sid = 0L;

    public MutableLiveData<List<ChannelSettings>> getPlaylists() {
        if (this.programsResult == null) {
            this.programsResult = new MutableLiveData<>();
        }

        return this.programsResult;
    }
}
