/*
 * Keeps a channel source list, a result list and the query state (an epg id and search text) for a
 * channel list screen.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.LiveData;

import java.util.List;

public class ChannelListViewModel extends ViewModel {
    public long epgId = 0L;
    public String queryText = null;
    public MutableLiveData<List> channelsSource;
    public MutableLiveData<List> channelsResult;

    /**
     * Lazily creates the result holder, channelsResult, and returns it; channelsSource is not
     * touched here.
     */
    public MutableLiveData<List> getEpgSources() {
        if (this.channelsResult == null) {
            this.channelsResult = new MutableLiveData<>();
        }
        return this.channelsResult;
    }

    /**
     * Returns true only when the source holder exists, holds a list, and that list has at least
     * one element; an unset source or an empty list gives false.
     */
    public boolean hasChannels() {
        LiveData data = this.channelsSource;
        if (data != null && data.getValue() != null) {
            List channels = (List) this.channelsSource.getValue();
            if (channels.size() > 0) {
                return true;
            }
        }

        return false;
    }
}
