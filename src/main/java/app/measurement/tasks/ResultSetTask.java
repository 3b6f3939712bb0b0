/*
 * Runnable that fills a shared AtomicReference with a value looked up through host.zzx using
 * Flags.testStringFlag.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzhn;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultSetTask implements Runnable {
  public final zzhn host;
  public final AtomicReference result;

  @Override
  public final void run() {
    // The reference is used as the monitor here, so a thread waiting on it sees the value once it
    // wakes. The notify sits in finally so the waiter is still woken if the lookup throws, in
    // which case the reference stays unset.
    synchronized (result) {
      try {
        result.set(host.zzx.zzc().zzi(host.zzx.zzA().zzi(), Flags.testStringFlag));
      } finally {
        result.notify();
      }
    }
  }

  public ResultSetTask(zzhn host, AtomicReference result) {
    this.host = host;
    this.result = result;
  }
}
