/*
 * Carries a callback, two strings and a flag so they can be forwarded together to zzy().zzr on the
 * dynamite service's zza when the task runs.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.callbacks.BundleListener;

public final class EventDispatchTask3 implements Runnable {

    public final String name;
    public final String param;
    public final BundleListener callback;
    public final AppMeasurementDynamiteService service;
    public final boolean enabled;

    public EventDispatchTask3(AppMeasurementDynamiteService service, BundleListener callback,
            String name, String param, boolean enabled) {
        this.service = service;
        this.callback = callback;
        this.name = name;
        this.param = param;
        this.enabled = enabled;
    }

    public final void run() {
        // Arguments go out as callback, name, param, enabled, which differs from the constructor's
        // order.
        service.zza.zzy().zzr(callback, name, param, enabled);
    }
}
