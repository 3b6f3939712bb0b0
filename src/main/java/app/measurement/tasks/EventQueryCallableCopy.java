/*
 * Callable whose call queries zzi() on the object zzgd.zzw gives for the service, passing appId,
 * origin and name.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzgd;

import java.util.concurrent.Callable;

public final class EventQueryCallableCopy implements Callable {
    public final zzgd service;
    public final String appId;
    public final String origin;
    public final String name;

    public EventQueryCallableCopy(zzgd service, String appId, String origin, String name) {
        this.service = service;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() throws Exception {
        // zzK precedes the query on each call, and the raw Callable type returns zzq's result as
        // an Object.
        zzgd.zzw(this.service).zzK();
        return zzgd.zzw(this.service).zzi().zzq(this.appId, this.origin, this.name);
    }
}
