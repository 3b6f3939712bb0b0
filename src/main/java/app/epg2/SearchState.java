/*
 * Keeps a channel id and a MediatorLiveData of its EpgSource, which the constructor leaves null
 * for callers to create.
 */
package app.epg2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import app.db.entity.EpgSource;

public class SearchState extends ViewModel {

    public MediatorLiveData<EpgSource> liveData;
    public long channelId;

    public SearchState(long id) {
        super();
        this.channelId = id;
    }
}
