/*
 * Runnable that calls zzK on the object zzgd.zzw returns for the service, then passes the stored
 * zzas and origin string to its zzz method.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzgd;

public final class EventTask implements Runnable {

    public final zzgd service;
    public final zzas event;
    public final String origin;

    public EventTask(zzgd service, zzas event, String origin) {
        this.service = service;
        this.event = event;
        this.origin = origin;
    }

    @Override
    public final void run() {
        zzgd.zzw(service).zzK();
        zzgd.zzw(service).zzz(event, origin);
    }
}
