/*
 * Looks up the EpgSource by the view model's channelId and posts the result to detailLive, which
 * getDetailLive creates before it starts this task.
 */
package app.epg2;

import app.db.DatabaseHolder;

import app.db.entity.EpgSource;

import app.task.SingleRunTask;

public class EpgChannelsPoster implements SingleRunTask.Callback {
    public final ChannelDetailViewModel owner;

    public EpgChannelsPoster(ChannelDetailViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public void run() {
        EpgSource source = DatabaseHolder.getInstance().getEpgSourceDao().findById(this.owner.channelId);
        this.owner.detailLive.postValue(source);
    }
}
