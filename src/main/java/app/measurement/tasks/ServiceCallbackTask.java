/*
 * Hands the BundleListener to zzx on service.zza.zzy() on whichever thread executes the task, so
 * the call waits until run rather than happening in the constructor.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.callbacks.BundleListener;

public final class ServiceCallbackTask implements Runnable {
  public final AppMeasurementDynamiteService service;
  public final BundleListener callback;

  public ServiceCallbackTask(AppMeasurementDynamiteService service, BundleListener callback) {
    this.service = service;
    this.callback = callback;
  }

  @Override
  public final void run() {
    service.zza.zzy().zzx(callback);
  }
}
