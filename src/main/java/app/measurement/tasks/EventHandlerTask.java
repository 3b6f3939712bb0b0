/*
 * Runnable that hands one stored event to the object zzgd.zzw returns for the service.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzgd;

public final class EventHandlerTask implements Runnable {
    public final zzgd service;
    public final zzaa event;

    public EventHandlerTask(zzgd service, zzaa event) {
        this.service = service;
        this.event = event;
    }

    @Override
    public final void run() {
        zzgd.zzw(this.service).zzK();
        // zzK always runs first; then a null from zzc.zza() sends the event to zzV, and any other
        // value sends it to zzT.
        if (this.event.zzc.zza() == null) {
            zzgd.zzw(this.service).zzV(this.event);
        } else {
            zzgd.zzw(this.service).zzT(this.event);
        }
    }
}
