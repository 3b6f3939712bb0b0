/*
 * Runnable that, when run, stores the result of zzib.zzx(service) into service.zza.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzib;

public final class InitTask implements Runnable {
  public final zzib service;

  public InitTask(zzib service) {
    this.service = service;
  }

  @Override
  public final void run() {
    service.zza = zzib.zzx(service);
  }
}
