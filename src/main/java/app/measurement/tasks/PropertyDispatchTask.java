/*
 * Runnable that carries a listener, an app id and an origin and, when run, passes them to zzo on
 * the object that the service's zza.zzy() returns. The service's zza field is read when the task
 * runs, not when it is built.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.callbacks.BundleListener;

public final class PropertyDispatchTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final BundleListener listener;
    public final String appId;
    public final String origin;

    public PropertyDispatchTask(AppMeasurementDynamiteService appMeasurementDynamiteService, BundleListener bundleListener, String str, String str2) {
        this.service = appMeasurementDynamiteService;
        this.listener = bundleListener;
        this.appId = str;
        this.origin = str2;
    }

    @Override
    public final void run() {
        this.service.zza.zzy().zzo(this.listener, this.appId, this.origin);
    }
}
