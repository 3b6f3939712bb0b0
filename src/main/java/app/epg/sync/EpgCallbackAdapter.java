/*
 * Implements the channel-load listener while holding the Playlist live data given at construction,
 * and adds no methods of its own.
 */
package app.epg.sync;

import androidx.lifecycle.MutableLiveData;

import app.db.model.Playlist;

public final class EpgCallbackAdapter implements ChannelLoadTask.ChannelLoadListener {
    public final MutableLiveData<Playlist> database;

    public EpgCallbackAdapter(MutableLiveData<Playlist> database) {
        this.database = database;
    }

}
