/*
 * Receives one channel's source, channel info and day list from EpgProgramLoader and posts each to
 * the matching live data of a ProgramCacheViewModel.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;

import app.db.model.EpgDayList;

import app.db.entity.EpgSource;
import app.db.entity.ChannelInfo;

import app.epg.sync.EpgProgramLoader;

public class EpgLoadCallback implements EpgProgramLoader.ProgramsCallback {
    public final ProgramCacheViewModel owner;

    public EpgLoadCallback(ProgramCacheViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public void onProgramsLoaded(EpgSource source, ChannelInfo channel, EpgDayList days) {
        // The holders are created on demand, so a callback that arrives before any observer asked
        // for them still has somewhere to post; the day list goes through getChannelEpgData, which
        // does the same.
        if (this.owner.detailData == null) {
            this.owner.detailData = new MutableLiveData<>();
        }

        this.owner.detailData.postValue(source);
        if (this.owner.channelData == null) {
            this.owner.channelData = new MutableLiveData<>();
        }

        this.owner.channelData.postValue(channel);
        this.owner.getChannelEpgData().postValue(days);
    }
}
