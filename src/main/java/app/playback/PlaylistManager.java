/*
 * Keeps the one shared PlaylistData as live data, so observers learn when the channel list or the
 * current channel changes. getInstance() creates the holder on first use and publishes an empty
 * PlaylistData. setData() sets the value directly on the main thread and posts it from other
 * threads, so a value posted from a background thread is read back only after the main thread
 * delivers it.
 */
package app.playback;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
import app.db.entity.PlaylistChannel;
import app.util3.AndroidUtils;

public class PlaylistManager extends MutableLiveData<PlaylistData> {

    public static PlaylistManager instance;

    public static synchronized PlaylistManager getInstance() {
        if (instance == null) {
            instance = new PlaylistManager();
            // instance is already assigned here, so the nested getInstance() call inside setData()
            // returns it instead of recursing.
            setData(new PlaylistData());
        }
        return instance;
    }

    public static boolean hasMultipleItems() {
        if (!hasPlaylist())
            return false;
        List<PlaylistChannel> data = PlaylistManager.getInstance().getValue().getItems();
        return data != null && data.size() > 1;
    }

    public static void setData(PlaylistData playlist) {
        if (AndroidUtils.isMainThread())
            getInstance().setValue(playlist);
        else
            getInstance().postValue(playlist);
    }

    public static void setCurrentChannel(PlaylistChannel currentChannel) {
        PlaylistData data = getInstance().getValue();
        // The same object is changed in place and then republished, so observers are notified.
        data.current = currentChannel;
        setData(data);
    }

    /** The shared holder; callers read its data with getData(). */
    public static PlaylistManager getPlaylistState() {
        return getInstance();
    }

    public PlaylistData getData() {
        return getValue();
    }

    public PlaylistData getPlaylist() {
        return getValue();
    }

    public PlaylistData getPlaylistData() {
        return getValue();
    }

    /** True once a channel list was handed over (PlaylistChannel.play does that). */
    public static boolean hasPlaylist() {
        PlaylistData data = getInstance().getValue();
        return data != null && data.playlist != null;
    }

    public static void savePlaylist(PlaylistData playlist) {
        setData(playlist);
    }
}
