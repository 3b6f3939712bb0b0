/*
 * A Runnable that, when run, takes the listener returned by zzn.zze for the stored client and
 * passes it the stored disconnect code, so the notification can be posted to another thread.
 */
package cast.session;

import com.google.android.gms.cast.internal.zzn;

public final class ApplicationDisconnectTask implements Runnable {
    public final zzn client;
    public final int disconnectCode;

    /**
     * Handles notifying the Cast.Listener of an app disconnect.
     */
    public ApplicationDisconnectTask(zzn client, int disconnectCode) {
        this.client = client;
        this.disconnectCode = disconnectCode;
    }

    public final void run() {
        zzn.zze(client).onApplicationDisconnected(disconnectCode);
    }
}
