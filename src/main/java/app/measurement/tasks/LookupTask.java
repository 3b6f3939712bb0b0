/*
 * Stores the zzc().zzk result for FeatureFlags.testIntFlag, keyed by zzA().zzi(), in the shared
 * AtomicReference for a thread blocked on that object.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzhn;

import java.util.concurrent.atomic.AtomicReference;

public final class LookupTask implements Runnable {
  public final zzhn host;
  public final AtomicReference reference;

  public LookupTask(zzhn host, AtomicReference reference) {
    this.host = host;
    this.reference = reference;
  }

  @Override
  public final void run() {
    synchronized (reference) {
      try {
        reference.set(host.zzx.zzc().zzk(host.zzx.zzA().zzi(), FeatureFlags.testIntFlag));
        // The finally block still runs before this return, so success and failure both notify.
        return;
      } finally {
        // Wake the thread waiting on the reference for the result.
        reference.notify();
      }
    }
  }
}
