/*
 * Forwards one zzn request, when run, to zzI on the object returned by zzk() of the service's zza
 * field; that field is read at run time, not when the runnable is built.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzn;

/**
 * Explanation: Runnable that hands a request to the service's measurement instance.
 */
public final class ServiceDispatchRunnable implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final zzn request;

    public ServiceDispatchRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, zzn zzn) {
        this.service = appMeasurementDynamiteService;
        this.request = zzn;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.service.zza.zzk().zzI(this.request);
    }
}
