/*
 * Copies each value it observes, cast to EpgSource, into the holder's MediatorLiveData with
 * setValue.
 */
package app.epg2;

import androidx.lifecycle.Observer;

import app.db.entity.EpgSource;

public class ChannelObserver implements Observer {

    public final SearchState holder;

    public ChannelObserver(SearchState holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(Object value) {
        EpgSource source = (EpgSource) value;
        holder.liveData.setValue(source);
    }
}
