/*
 * Holds the state for one EPG source screen: the source id given at construction, a selected index
 * that starts at -1, and live data that background tasks fill by writing back into this object.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.LiveData;

import app.db.model.ItemList;

import app.db.entity.EpgSource;

import app.task.SingleRunTask;

public class ChannelDetailViewModel extends BaseViewModel {
    public int selectedIndex;
    public long channelId;
    public MutableLiveData<EpgSource> detailLive;
    public MutableLiveData<ItemList> channelsLive;

    public ChannelDetailViewModel(long channelId) {
        this.channelId = channelId;
        this.selectedIndex = -1;
    }

    /**
     * The holder is created on the first call only, and that same call starts the single lookup
     * that posts the source; later calls return the same holder without starting another task.
     */
    public LiveData<EpgSource> getDetailLive() {
        if (this.detailLive == null) {
            this.detailLive = new MutableLiveData<>();
            SingleRunTask.start(new EpgChannelsPoster(this));
        }

        return this.detailLive;
    }
}
