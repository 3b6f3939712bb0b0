/*
 * Stores the zzc().zzm result for FeatureFlags.testDoubleFlag, keyed by zzA().zzi(), in the shared
 * AtomicReference and wakes a thread waiting on it.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzhn;

import java.util.concurrent.atomic.AtomicReference;

public final class CountLookupTask implements Runnable {
  public final zzhn host;
  public final AtomicReference reference;

  public CountLookupTask(zzhn host, AtomicReference reference) {
    this.host = host;
    this.reference = reference;
  }

  @Override
  public final void run() {
    // notify requires holding this monitor, so the caller must wait on the same reference object.
    synchronized (reference) {
      try {
        reference.set(host.zzx.zzc().zzm(host.zzx.zzA().zzi(), FeatureFlags.testDoubleFlag));
      } finally {
        // Wake the thread waiting on the reference for the result.
        reference.notify();
      }
    }
  }
}
