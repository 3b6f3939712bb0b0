/*
 * Calls host.zzG with the timestamp and true, then passes zzv a new AtomicReference that this task
 * keeps no handle to, so nothing here reads what zzv stores.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzhn;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionResetTask implements Runnable {
  public final zzhn host;
  public final long timestamp;

  public SessionResetTask(zzhn host, long timestamp) {
    this.host = host;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    host.zzG(timestamp, true);
    host.zzx.zzy().zzv(new AtomicReference<>());
  }
}
