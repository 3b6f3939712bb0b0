/*
 * Reads every EpgSource row from the channel DAO and posts the list to the view model's epgSources
 * LiveData, which hands it to observers on the main thread.
 */
package app.epg2;

import java.util.List;

import app.db.DatabaseHolder;

import app.db.entity.EpgSource;

import app.task.SingleRunTask;

public class LoadChannelsTask implements SingleRunTask.Callback {
    public final ChannelListViewModel channelListViewModel;

    public LoadChannelsTask(ChannelListViewModel channelListViewModel) {
        this.channelListViewModel = channelListViewModel;
    }

    @Override
    public void run() {
        List<EpgSource> list = DatabaseHolder.getInstance().getChannelDao().getAll();
        channelListViewModel.getEpgSources().postValue(list);
    }
}
