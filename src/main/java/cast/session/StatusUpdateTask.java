/*
 * A Runnable that passes the stored device status to the stored client through zzn.zza, on
 * whichever thread executes it.
 */
package cast.session;

import com.google.android.gms.cast.internal.zzn;
import com.google.android.gms.cast.internal.zzx;

public final class StatusUpdateTask implements Runnable {
    public final zzn client;
    public final zzx status;

    /**
     * Passes a device status update to the client.
     */
    public StatusUpdateTask(zzn client, zzx castDeviceStatus) {
        this.client = client;
        status = castDeviceStatus;
    }

    public final void run() {
        zzn.zza(client, status);
    }
}
