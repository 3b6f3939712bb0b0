/*
 * Calls zzK on the service's zzw object, then returns zzi().zzl(key); because this is a Callable,
 * any exception reaches whoever calls call.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzgd;

import java.util.concurrent.Callable;

public final class ServiceValueCallable implements Callable {
  public final zzgd service;
  public final String key;

  public ServiceValueCallable(zzgd service, String key) {
    this.service = service;
    this.key = key;
  }

  @Override
  public final Object call() throws Exception {
    zzgd.zzw(service).zzK();
    return zzgd.zzw(service).zzi().zzl(key);
  }
}
