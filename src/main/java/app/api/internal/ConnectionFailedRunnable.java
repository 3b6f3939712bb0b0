/*
 * Runnable that captures a client and a ConnectionResult at construction so that
 * onConnectionFailed can be delivered later on whatever thread runs it.
 */
package app.api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.GoogleApiManager;

public final class ConnectionFailedRunnable implements Runnable {
    public final GoogleApiManager.zaa client;
    public final ConnectionResult result;

    public ConnectionFailedRunnable(GoogleApiManager.zaa client, ConnectionResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public final void run() {
        client.onConnectionFailed(result);
    }
}
