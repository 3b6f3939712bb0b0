/*
 * Callable that, when called, runs zzK on the object zzgd.zzw returns, then returns the result of
 * zzm on its zzi() with the three stored strings.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzgd;

import java.util.concurrent.Callable;

public final class UserPropertyCallable implements Callable {

    public final zzgd service;
    public final String packageName;
    public final String eventName;
    public final String origin;

    public UserPropertyCallable(zzgd service, String packageName, String eventName, String origin) {
        this.service = service;
        this.packageName = packageName;
        this.eventName = eventName;
        this.origin = origin;
    }

    @Override
    public final Object call() throws Exception {
        zzgd.zzw(service).zzK();
        // The class implements the raw Callable, so the result comes back as a plain Object and
        // callers must cast it.
        return zzgd.zzw(service).zzi().zzm(packageName, eventName, origin);
    }
}
