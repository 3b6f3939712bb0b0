/*
 * Loads playlist channels for a ProgramViewModel when run as a task, and posts them along with all
 * channel settings into that view model's live data.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.db.DatabaseHolder;

import app.db.entity.PlaylistEntry;
import app.db.entity.ChannelSettings;

import app.task.SingleRunTask;

public class ChannelListLoader implements SingleRunTask.Callback {
    public final ProgramViewModel owner;

    public ChannelListLoader(ProgramViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public void run() {
        List<PlaylistEntry> entries;
        // A sid of 0 means there is no starting point, so the latest entries are read; any other
        // value reads the entries since that sid.
        if (this.owner.sid == 0L) {
            entries = DatabaseHolder.getInstance().getPlaylistChannelDao().getLatest();
        } else {
            entries = DatabaseHolder.getInstance().getPlaylistChannelDao().getSince(this.owner.sid);
        }

        // Entries are numbered before posting, so observers receive them already numbered.
        PlaylistEntry.numberChannels(entries);
        if (this.owner.programsSource == null) {
            this.owner.programsSource = new MutableLiveData<>();
        }

        // postValue is used because LiveData allows it from any thread; the settings are posted
        // after the channel list.
        this.owner.programsSource.postValue(entries);
        List<ChannelSettings> settings = DatabaseHolder.getInstance().getChannelSettingsDao().getAll();
        this.owner.getPlaylists().postValue(settings);
    }
}
