package app.epg2;

import OoooOoo.o0OO0o;
import OoooOoo.o0o0000;

import java.util.List;

import app.epg.EpgCacheManager;

public class ProgramViewModel extends o0o0000 {
    public EpgCacheManager programsLoader = new EpgCacheManager();
    public o0OO0o<List> programsResult;
    public o0OO0o<List> programsSource;
    /**
     * 0 makes ChannelListLoader load entries from all playlists instead of one.
     */
    public long sid = 0L;

    /**
     * Created lazily; ChannelListLoader also uses this getter.
     */
    public o0OO0o<List> getPlaylists() {
        if (this.programsResult == null) {
            this.programsResult = new o0OO0o<>();
        }

        return this.programsResult;
    }
}
