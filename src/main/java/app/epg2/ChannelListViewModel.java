package app.epg2;

import OoooOoo.o0OO0o;
import OoooOoo.o0o0000;

import androidx.lifecycle.LiveData;

import java.util.List;

public class ChannelListViewModel extends o0o0000 {
    public long epgId = 0L;
    public String queryText = null;
    public o0OO0o<List> channelsSource;
    public o0OO0o<List> channelsResult;

    /**
     * Created on first call and reused afterwards, so this never returns null and every caller
     * shares one instance.
     */
    public o0OO0o<List> getEpgSources() {
        if (this.channelsResult == null) {
            this.channelsResult = new o0OO0o<>();
        }
        return this.channelsResult;
    }

    /**
     * False when channelsSource is unset, holds null, or holds an empty list.
     */
    public boolean hasChannels() {
        LiveData data = this.channelsSource;
        if (data != null && data.OooO0O0() != null) {
            List channels = (List) this.channelsSource.OooO0O0();
            if (channels.size() > 0) {
                return true;
            }
        }

        return false;
    }
}
