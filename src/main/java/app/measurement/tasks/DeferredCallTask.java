/*
 * Runnable that, when run, passes the service, name and timestamp captured at construction to the
 * static zzd.zzd.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzd;

public final class DeferredCallTask implements Runnable {
  public final zzd service;
  public final String name;
  public final long timestamp;

  @Override
  public final void run() {
    zzd.zzd(service, name, timestamp);
  }

  public DeferredCallTask(zzd service, String name, long timestamp) {
    this.service = service;
    this.name = name;
    this.timestamp = timestamp;
  }
}
