package app.epg2;

import OoooOoo.o0OO0o;

import androidx.lifecycle.LiveData;

import app.db.model.ItemList;

import app.db.entity.EpgSource;

import app.task.SingleRunTask;

public class ChannelDetailViewModel extends BaseViewModel {
    public int selectedIndex;
    public long channelId;
    public o0OO0o<EpgSource> detailLive;
    public o0OO0o<ItemList> channelsLive;

    public ChannelDetailViewModel(long channelId) {
        this.channelId = channelId;
        // Starts at -1, below any valid list index.
        this.selectedIndex = -1;
    }

    /**
     * The first call creates detailLive and starts one EpgChannelsPoster. Later calls return the
     * same object without loading again.
     */
    public LiveData<EpgSource> getDetailLive() {
        if (this.detailLive == null) {
            this.detailLive = new o0OO0o<>();
            SingleRunTask.start(new EpgChannelsPoster(this));
        }

        return this.detailLive;
    }
}
