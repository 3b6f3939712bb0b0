/*
 * Works like UserPropertyBoolTask without the flag: forwards the AtomicReference, name and value
 * to zzn on host.zzx.zzy() with a null second argument.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzhn;

import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertyTask implements Runnable {
  public final zzhn host;
  public final AtomicReference reference;
  public final String name;
  public final String value;

  public UserPropertyTask(zzhn host, AtomicReference reference, String name, String value) {
    this.host = host;
    this.reference = reference;
    this.name = name;
    this.value = value;
  }

  @Override
  public final void run() {
    host.zzx.zzy().zzn(reference, null, name, value);
  }
}
