package app.epg2;

import OoooOoo.o0OO0oO0;

import app.db.entity.EpgSource;

public class ChannelObserver implements o0OO0oO0 {

    public final SearchState holder;

    public ChannelObserver(SearchState holder) {
        this.holder = holder;
    }

    @Override
    public void super__4(Object value) {
        // The value must be an EpgSource, or the cast throws. It is handed on to the holder.
        EpgSource source = (EpgSource) value;
        holder.liveData.OooO(source);
    }
}
