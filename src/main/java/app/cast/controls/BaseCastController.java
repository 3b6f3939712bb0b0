/*
 * Holds the RemoteMediaClient of the current cast session: onSessionConnected stores it,
 * onSessionEnded clears it, and getRemoteMediaClient returns whatever is held, which may be null.
 */
package app.cast.controls;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class BaseCastController {

    private RemoteMediaClient remoteClient;

    public void onSessionConnected(CastSession session) {
        // A null session leaves the client null instead of throwing.
        remoteClient = session != null ? session.getRemoteMediaClient() : null;
    }

    public void onSessionEnded() {
        remoteClient = null;
    }

    public void onMediaStatusUpdated() {
    }

    public void onSendingRemoteMediaRequest() {
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteClient;
    }
}
