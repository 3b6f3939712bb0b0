/*
 * Forwards the AtomicReference, name, value and flag to zzq on host.zzx.zzy(); since run returns
 * nothing, a result can reach the caller only through the reference.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzhn;

import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertyBoolTask implements Runnable {
  public final zzhn host;
  public final AtomicReference reference;
  public final String name;
  public final String value;
  public final boolean flag;

  public UserPropertyBoolTask(zzhn host, AtomicReference reference, String name, String value, boolean flag) {
    this.host = host;
    this.reference = reference;
    this.name = name;
    this.value = value;
    this.flag = flag;
  }

  @Override
  public final void run() {
    // The second argument is always null; only the name, value and flag vary.
    host.zzx.zzy().zzq(reference, null, name, value, flag);
  }
}
