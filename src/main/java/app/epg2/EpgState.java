/*
 * Holds the EPG screen's channel and source LiveData together with the selected source id (sid),
 * which EpgChannelLoader reads to filter channels; groups is created on the first getGroups()
 * call.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class EpgState extends ViewModel {
    public MutableLiveData<List> channels;
    public MutableLiveData<List> groups;
    public long sid = 0L;

    public MutableLiveData<List> getGroups() {
        if (this.groups == null) {
            this.groups = new MutableLiveData<>();
        }
        return this.groups;
    }
}
