/*
 * Callable that queries zzi() of the service's zzgd.zzw object by appId, origin and name.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzgd;

import java.util.concurrent.Callable;

public final class EventQueryCallable implements Callable {
    public final zzgd service;
    public final String appId;
    public final String origin;
    public final String name;

    public EventQueryCallable(zzgd service, String appId, String origin, String name) {
        this.service = service;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() throws Exception {
        zzgd.zzw(this.service).zzK();
        // zzK runs first on every call; zzq's result is returned as a plain Object because the
        // Callable is raw.
        return zzgd.zzw(this.service).zzi().zzq(this.appId, this.origin, this.name);
    }
}
