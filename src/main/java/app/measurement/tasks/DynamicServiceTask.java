/*
 * Runnable that, when run, forwards its BundleListener callback, zzas event and name, in that
 * order, to service.zza.zzy().zzG. It holds only the four values given to its constructor.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzas;

import app.callbacks.BundleListener;

public final class DynamicServiceTask implements Runnable {
  public final BundleListener callback;
  public final zzas event;
  public final String name;
  public final AppMeasurementDynamiteService service;

  public DynamicServiceTask(AppMeasurementDynamiteService service, BundleListener callback, zzas event, String name) {
    this.service = service;
    this.callback = callback;
    this.event = event;
    this.name = name;
  }

  @Override
  public final void run() {
    service.zza.zzy().zzG(callback, event, name);
  }
}
