/*
 * Fetches the zzc().zzj result for FeatureFlags.testLongFlag, keyed by zzA().zzi(), and publishes
 * it through the shared AtomicReference to a waiting thread.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzhn;

import java.util.concurrent.atomic.AtomicReference;

public final class SyncFetchTask implements Runnable {
  public final zzhn host;
  public final AtomicReference reference;

  public SyncFetchTask(zzhn host, AtomicReference reference) {
    this.host = host;
    this.reference = reference;
  }

  @Override
  public final void run() {
    // notify needs this monitor held, and the waiter reads the value after it reacquires the lock.
    synchronized (reference) {
      try {
        reference.set(host.zzx.zzc().zzj(host.zzx.zzA().zzi(), FeatureFlags.testLongFlag));
        return;
      } finally {
        // Wake the thread waiting on the reference for the result.
        reference.notify();
      }
    }
  }
}
