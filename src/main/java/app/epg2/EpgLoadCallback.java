package app.epg2;

import OoooOoo.o0OO0o;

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
        if (this.owner.detailData == null) {
            this.owner.detailData = new o0OO0o<>();
        }

        this.owner.detailData.OooO0oO(source);
        if (this.owner.channelData == null) {
            this.owner.channelData = new o0OO0o<>();
        }

        this.owner.channelData.OooO0oO(channel);
        this.owner.getChannelEpgData().OooO0oO(days);
    }
}
