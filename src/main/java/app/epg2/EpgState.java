package app.epg2;

import OoooOoo.o0OO0o;
import OoooOoo.o0o0000;

import java.util.List;

public class EpgState extends o0o0000 {
    public o0OO0o<List> channels;
    public o0OO0o<List> groups;
    /**
     * 0 means every source; see EpgChannelLoader.
     */
    public long sid = 0L;

    public o0OO0o<List> getGroups() {
        if (this.groups == null) {
            this.groups = new o0OO0o<>();
        }
        return this.groups;
    }
}
