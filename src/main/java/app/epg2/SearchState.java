package app.epg2;

import OoooOoo.o0OOooO0;
import OoooOoo.o0o0000;

import app.db.entity.EpgSource;

public class SearchState extends o0o0000 {

    public o0OOooO0<EpgSource> liveData;
    public long channelId;

    /**
     * Only the id is set here. The holder is not set by this constructor, and ChannelObserver and
     * ReminderTask both read it.
     */
    public SearchState(long id) {
        super();
        this.channelId = id;
    }
}
