/*
 * A Runnable that hands the stored result to the stored client through zzn.zza when run, so the
 * delivery can be posted to another thread.
 */
package cast.session;

import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzn;

public final class ConnectionResultTask implements Runnable {
    public final zzn client;
    public final zza result;

    /**
     * Passes a connection result to the client.
     */
    public ConnectionResultTask(zzn client, zza result) {
        this.client = client;
        this.result = result;
    }

    public final void run() {
        zzn.zza(client, result);
    }
}
