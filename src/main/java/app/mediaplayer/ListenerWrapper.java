package app.mediaplayer;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;

/**
 * Adds the player's current channel headers (User-Agent, Referer) to every request.
 */
public class ListenerWrapper implements ResolvingDataSource.Resolver {

    public final ExoMediaPlayer wrapped;

    public ListenerWrapper(ExoMediaPlayer aPlayer) {
        wrapped = aPlayer;
    }

    @Override
    public DataSpec resolveDataSpec(DataSpec dataSpec) {
        return dataSpec.withAdditionalHeaders(wrapped.headers);
    }

}
