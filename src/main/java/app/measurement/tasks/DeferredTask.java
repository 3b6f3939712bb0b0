/*
 * Runnable that, when run, passes owner and request to the static zzfl.zzO, then hands the
 * request's payload to the owner's zza, in that order.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzfl;

public final class DeferredTask implements Runnable {
    public final zzfl owner;

    public final MeasurementRequest request;

    public DeferredTask(zzfl owner, MeasurementRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        zzfl.zzO(this.owner, this.request);
        this.owner.zza(this.request.payload);
    }
}
