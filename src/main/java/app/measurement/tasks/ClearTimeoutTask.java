/*
 * Runnable that passes its timestamp to service.zzx.zzB().zzc and then sets service.zza to null.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzib;

public final class ClearTimeoutTask implements Runnable {
  public final zzib service;
  public final long timestamp;

  public ClearTimeoutTask(zzib service, long timestamp) {
    this.service = service;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    service.zzx.zzB().zzc(timestamp);
    // Runs after the zzc call, so zza is null once the task finishes.
    service.zza = null;
  }
}
