/*
 * Runnable that first passes the stored zzas and zzp through service.zzb, then calls zzK and hands
 * that result to zzB.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzp;

public final class EventProcessingTask implements Runnable {

    public final zzgd service;
    public final zzp appInfo;
    public final zzas event;

    public EventProcessingTask(zzgd analyticsService, zzas event, zzp appInfo) {
        this.service = analyticsService;
        this.event = event;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        // zzb runs before zzK, and zzB receives the returned event rather than the original event
        // field.
        zzas processedEvent = service.zzb(event, appInfo);
        zzgd.zzw(service).zzK();
        zzgd.zzw(service).zzB(processedEvent, appInfo);
    }
}
