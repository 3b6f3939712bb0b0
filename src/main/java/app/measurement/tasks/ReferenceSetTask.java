/*
 * Forwards the shared AtomicReference and the flag to host.zzx.zzy().zzt; since run returns
 * nothing, the caller must read any result from that reference.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzhn;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceSetTask implements Runnable {
  public final zzhn host;
  public final AtomicReference reference;
  public final boolean flag;

  public ReferenceSetTask(zzhn host, AtomicReference reference, boolean flag) {
    this.host = host;
    this.reference = reference;
    this.flag = flag;
  }

  @Override
  public final void run() {
    host.zzx.zzy().zzt(reference, flag);
  }
}
